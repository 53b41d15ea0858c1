/*
 * Checks the expiry boundary: a time one past the expiry counts as expired, while the same time or
 * an earlier one does not.
 */
package io.fabric.sdk.android.services.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsDataTest {

    @Test
    public void trueOnlyForLaterTime() {
        // isExpired reads only the expiry, so every section can be null.
        SettingsData item = new SettingsData(100L, null, null, null, null, null, null, 0, 0);
        assertTrue(item.isExpired(101L));
        assertFalse(item.isExpired(100L));
        assertFalse(item.isExpired(99L));
    }
}

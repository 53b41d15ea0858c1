package i.a.a.a.n.g;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class tTest {

    @Test
    public void trueOnlyForLaterTime() {
        t item = new t(100L, null, null, null, null, null, null, 0, 0);
        assertTrue(item.a(101L));
        assertFalse(item.a(100L));
        assertFalse(item.a(99L));
    }
}

/*
 * Checks that fields written under ids 1 to 4 in one parcel come back through readField and the
 * typed readers, in the order they were written.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides a working Parcel when the test runs on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelBackedVersionedParcelTest {

    @Test
    public void fieldsReadBackInOrder() {
        Parcel parcel = Parcel.obtain();
        ParcelBackedVersionedParcel out = new ParcelBackedVersionedParcel(parcel);
        out.setOutputField(1);
        out.writeLong(42L);
        out.setOutputField(2);
        out.writeString("s");
        out.setOutputField(3);
        out.writeDouble(1.5);
        out.setOutputField(4);
        Bundle bundle = new Bundle();
        bundle.putInt("n", 9);
        out.writeBundle(bundle);
        // The last field has no later setOutputField to close it, so this call writes its size.
        out.closeField();
        // Rewinding to 0 lets the reading instance cover all the written data, because its
        // constructor starts at the current position and ends at dataSize.
        parcel.setDataPosition(0);
        ParcelBackedVersionedParcel in = new ParcelBackedVersionedParcel(parcel);
        // Each readField scans forward from the previous header, so the ids are requested in
        // increasing order.
        assertTrue(in.readField(1));
        assertEquals(42L, in.readLong());
        assertTrue(in.readField(2));
        assertEquals("s", in.readString());
        assertTrue(in.readField(3));
        assertEquals(1.5, in.readDouble(), 0);
        assertTrue(in.readField(4));
        assertEquals(9, in.readBundle().getInt("n"));
    }
}

/*
 * Checks that a ParcelableResultReceiver written to a Parcel and read back through CREATOR still
 * delivers results to the original's onReceiveResult.
 */
package support.result;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableResultReceiverTest {

    @Test
    public void resultSentThroughReadCopyReachesOriginal() throws Exception {
        // One-element arrays let the anonymous subclass record the code and bundle, since it can
        // only capture effectively final locals.
        Bundle[] got = new Bundle[1];
        int[] code = {0};
        Parcel empty = Parcel.obtain();
        ParcelableResultReceiver receiver = new ParcelableResultReceiver(empty) {
            @Override
            protected void onReceiveResult(int i, Bundle bundle) {
                code[0] = i;
                got[0] = bundle;
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // Rewinding to 0 makes createFromParcel read from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        ParcelableResultReceiver copy = ParcelableResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // A result sent through the copy's binder with code 7 must show up in the fields set by
        // the original's onReceiveResult, so the copy delivers to the original.
        copy.binder.onResult(7, bundle);
        assertEquals(7, code[0]);
        assertEquals("v", got[0].getString("k"));
    }
}

/*
 * Carries a result callback across processes as a Parcelable, in the manner of Android's
 * ResultReceiver. writeToParcel lazily creates one BinderCallback stub and writes its binder;
 * createFromParcel rebuilds a receiver holding whatever asInterface returns for that binder,
 * meaning the local stub in the same process or a proxy in another. Results arriving at the stub
 * reach onReceiveResult, which does nothing here and is meant to be overridden.
 */
package support.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ParcelableResultReceiver implements Parcelable {
    // Used by Android's parceling to rebuild instances; createFromParcel reads back the strong
    // binder that writeToParcel wrote.
    public static final Creator<ParcelableResultReceiver> CREATOR = new Creator<ParcelableResultReceiver>() {

        @Override // android.os.Parcelable.Creator
        public ParcelableResultReceiver createFromParcel(Parcel parcel) {
            return new ParcelableResultReceiver(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelableResultReceiver[] newArray(int size) {
            return new ParcelableResultReceiver[size];
        }
    };
    ResultReceiverInterface binder;
    // Always null, so BinderCallback never posts and onReceiveResult runs directly on whatever
    // thread calls onResult.
    final Handler handler = null;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    class BinderCallback extends ResultReceiverInterface.ResultReceiverStub {
        BinderCallback() {
        }

        @Override // support.result.ResultReceiverInterface
        public void onResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ReceiveTask(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ReceiveTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ParcelableResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    ParcelableResultReceiver(Parcel parcel) {
        // asInterface returns null when the parcel held a null binder, leaving binder unset until
        // the next writeToParcel creates a callback.
        this.binder = ResultReceiverInterface.ResultReceiverStub.asInterface(parcel.readStrongBinder());
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writes create a single BinderCallback, so every parcel from
        // this instance carries the same binder.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new BinderCallback();
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}

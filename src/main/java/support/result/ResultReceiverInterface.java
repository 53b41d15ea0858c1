package support.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract that delivers one result code and an optional Bundle, across processes if
 * needed.
 */
public interface ResultReceiverInterface extends IInterface {
    void onResult(int i, Bundle bundle) throws RemoteException;

    public static abstract class ResultReceiverStub extends Binder implements ResultReceiverInterface {
        /**
         * Both sides must use the same descriptor, because writeInterfaceToken and
         * enforceInterface compare it. Changing it breaks exchange with peers that use this
         * string.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public ResultReceiverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose stub lives in this process returns that stub,
         * so calls skip parceling; any other binder gets a proxy.
         */
        public static ResultReceiverInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverInterface)) {
                return new ResultReceiverProxy(iBinder);
            }
            return (ResultReceiverInterface) queryLocalInterface;
        }

        public static ResultReceiverInterface getDefaultImpl() {
            return ResultReceiverProxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Code 1 is onResult. 1598968902 is IBinder.INTERFACE_TRANSACTION and is answered with
            // the descriptor; all other codes go to Binder.
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // Reads in the order the proxy writes: the result code, then a 0/1 flag, then the
            // Bundle only when the flag is nonzero.
            onResult(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
            return true;
        }

        private static class ResultReceiverProxy implements ResultReceiverInterface {
            public static ResultReceiverInterface sDefaultImpl;
            private IBinder mRemote;

            ResultReceiverProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // support.result.ResultReceiverInterface
            public void onResult(int i, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ResultReceiverStub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so the call does not wait and there is no reply
                    // parcel. The default implementation is called locally only when transact
                    // returns false and one is set.
                    if (this.mRemote.transact(1, obtain, null, 1) || ResultReceiverStub.getDefaultImpl() == null) {
                        return;
                    } else {
                        ResultReceiverStub.getDefaultImpl().onResult(i, bundle);
                    }
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even when transact
                    // throws.
                    obtain.recycle();
                }
            }
        }
    }
}

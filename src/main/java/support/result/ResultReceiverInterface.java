/*
 * Defines a one-method Binder interface for delivering an int result code and an optional Bundle,
 * with both ends of the call. ResultReceiverStub is the receiving Binder: it registers itself
 * under DESCRIPTOR and, in onTransact, decodes the incoming parcel into an onResult call.
 * ResultReceiverProxy is the sending side: it writes the interface token, the code, a 1 or 0
 * presence flag and the Bundle, then sends a one-way transaction. asInterface chooses between
 * them, returning the stub itself when it lives in the same process and a proxy otherwise, so
 * callers use both the same way. The two sides must agree on the token, the transaction code and
 * the field order; changing one side without the other breaks decoding.
 */
package support.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    public static abstract class ResultReceiverStub extends Binder implements ResultReceiverInterface {
        /**
         * Serves as the interface token checked by enforceInterface and as the key for
         * queryLocalInterface, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public ResultReceiverStub() {
            // Registering this object lets queryLocalInterface on the same binder return it, which
            // is how asInterface skips the proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null rather than a proxy.
         */
        public static ResultReceiverInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverInterface)) {
                // Reached for a binder from another process, whose queryLocalInterface finds
                // nothing, so calls must be marshalled.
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION is onResult. INTERFACE_TRANSACTION is answered with the
            // descriptor; all other codes go to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // enforceInterface throws SecurityException when the token written by the caller
            // differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Reads in the proxy's write order: code, then a presence flag, then the Bundle only
            // when the flag is nonzero, so a flag of 0 gives null.
            onResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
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
                // Returns the remote binder, so parceling a proxy again passes on the original
                // binder rather than this wrapper.
                return this.mRemote;
            }

            @Override // support.result.ResultReceiverInterface
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ResultReceiverStub.DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        // The 1 or 0 flag lets the stub tell a null Bundle from an empty one.
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY: the call does not wait and there is no reply parcel. The default
                    // implementation is called locally only when transact returns false and one is
                    // set.
                    if (this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY) || ResultReceiverStub.getDefaultImpl() == null) {
                        return;
                    } else {
                        ResultReceiverStub.getDefaultImpl().onResult(resultCode, resultData);
                    }
                } finally {
                    // Runs in finally, so the parcel goes back to the pool even when transact or
                    // the default implementation throws.
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Defines a Binder interface that delivers a caller-ID query result to a callback, which may live
 * in another process. Proxy packs the call into a Parcel and transacts it to the remote binder,
 * and Stub.onTransact unpacks the same layout and calls onQueryComplete on the local
 * implementation. The layout is the interface token, a 1 or 0 presence flag for the detail, the
 * detail's fields when present, and then the isLocal flag, and both sides must keep this order.
 */
package mitara.app.numberassistant;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQueryCallerIdCallback extends IInterface {
    void onQueryComplete(CallerIdDetail info, boolean isLocal) throws RemoteException;

    static abstract class Stub extends Binder implements IQueryCallerIdCallback {

        /**
         * This is the first user transaction code and the only one this interface defines.
         */
        static final int TRANSACTION_onQueryComplete = (IBinder.FIRST_CALL_TRANSACTION + 0);

        private static final String DESCRIPTOR = "mitara.app.numberassistant.IQueryCallerIdCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub object when the binder lives in this process, so calls skip
         * parcelling, and otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static IQueryCallerIdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IQueryCallerIdCallback) {
                return ((IQueryCallerIdCallback) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onQueryComplete:
                    // Rejects a transaction whose token does not match DESCRIPTOR before any data
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    CallerIdDetail detail = null;
                    if (data.readInt() != 0) {
                        detail = CallerIdDetail.CREATOR.createFromParcel(data);
                    }
                    // Any nonzero int reads as true here.
                    boolean isLocal = data.readInt() != 0 ? true : false;
                    this.onQueryComplete(detail, isLocal);
                    reply.writeNoException();
                    return true;
            }
            // Codes that this interface does not define fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IQueryCallerIdCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onQueryComplete(CallerIdDetail detail, boolean isLocal)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The leading 1 or 0 lets the stub tell a null detail apart from one whose
                    // fields follow.
                    if (detail != null) {
                        data.writeInt(1);
                        detail.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(isLocal ? 1 : 0);
                    // Flags 0 make this a two-way call that blocks until the stub replies, and
                    // readException then rethrows any exception the other side reported.
                    mRemote.transact(Stub.TRANSACTION_onQueryComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling both parcels in finally returns them to the pool even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

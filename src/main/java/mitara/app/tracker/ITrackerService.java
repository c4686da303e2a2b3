/*
 * Defines a one-method Binder interface for pushing arrays of Bundles to a tracker service, with a
 * Stub for the receiving side and a Proxy for callers in another process. Stub.asInterface picks
 * between them, and the DESCRIPTOR token written by the Proxy is checked by Stub.onTransact before
 * the array is unmarshalled.
 */
package mitara.app.tracker;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITrackerService extends IInterface {
    public abstract void onTransport(Bundle[] bundles) throws RemoteException;

    public abstract static class Stub extends Binder implements ITrackerService {
        private static final String DESCRIPTOR = "mitara.app.tracker.ITrackerService";

        static final int TRANSACTION_onTransport = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself when the binder lives in this process, so calls skip
         * marshalling; otherwise it wraps the remote binder in a Proxy. A null binder yields null.
         */
        public static ITrackerService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITrackerService) {
                return (ITrackerService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTransport:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the array the Proxy wrote with writeTypedArray; no reply is written
                    // because the call is one-way.
                    Bundle[] array = data.createTypedArray(Bundle.CREATOR);
                    onTransport(array);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITrackerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onTransport(Bundle[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedArray(data, 0);
                    // FLAG_ONEWAY makes transact return without waiting for the service, which is
                    // why a null reply parcel is passed and exceptions thrown by the remote
                    // onTransport do not come back to the caller.
                    mRemote.transact(Stub.TRANSACTION_onTransport, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

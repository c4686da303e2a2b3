/*
 * Binder interface for a remote service that reports a device identifier and whether that is
 * supported, laid out like an AIDL-generated stub. asInterface returns the local implementation
 * when the binder lives in this process. Otherwise it wraps the binder in Proxy2, which writes
 * each call into a Parcel, sends it by transaction code and reads the result from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ZuiDeviceIdInterface extends IInterface {

    public String getDeviceId() throws android.os.RemoteException;

    public boolean isSupported() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ZuiDeviceIdInterface {

        /**
         * Written as the interface token before every call; the service checks it, so it must
         * equal the descriptor the service uses.
         */
        private static final java.lang.String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

        /**
         * Transaction codes must match the ones the service side dispatches on.
         */
        static final int TRANSACTION_getDeviceId = 1;

        static final int TRANSACTION_isSupported = 3;

        /**
         * A null binder yields null. A local object that already implements this interface is used
         * directly, which skips Parcel marshalling.
         */
        public static ZuiDeviceIdInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ZuiDeviceIdInterface))) {
                return ((ZuiDeviceIdInterface) iin);
            }
            return new ZuiDeviceIdInterface.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements ZuiDeviceIdInterface {

            public android.os.IBinder remote;

            public Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public java.lang.String getDeviceId() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getDeviceId, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupported() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int; any nonzero value reads as true.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}

/*
 * Defines a Binder interface with one call that sends a package name across processes and returns
 * a string. asInterface returns a same-process implementation directly and otherwise wraps the
 * binder in Proxy2, which marshals the call into Parcels and can fall back to the static
 * sDefaultImpl.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdManager extends IInterface {
    String getIdentifier(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdManager {
        private static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";

        public static DeviceIdManager getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static DeviceIdManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process object registered under DESCRIPTOR is used directly, which skips
            // Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin == null) || !(iin instanceof DeviceIdManager))) {
                return new Proxy2(obj);
            } else {
                return ((DeviceIdManager) iin);
            }
        }

        private static class Proxy2 implements DeviceIdManager {
            public static DeviceIdManager sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getIdentifier(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // The call is served by the default only when the remote does not handle code
                    // 2 and a default is set.
                    if ((!remote.transact(2, data, reply, 0)) &&
                            (Stub.getDefaultImpl() != null)) {
                        return Stub.getDefaultImpl().getIdentifier(packageName);
                    }
                    // Rethrows any exception the remote wrote into the reply before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}

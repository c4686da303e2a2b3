// Stand-in for the vendor OS's mitara.view.extendscreen.IExtendScreenManager (binder interface of the
// "extend_screen" system service, not in android-all); in-process calls only.
package mitara.view.extendscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IExtendScreenManager extends IInterface {
    byte getExtendScreenState() throws RemoteException;

    boolean setExtendScreenState(byte state) throws RemoteException;

    void registerStateObserver(IExtendScreenObserver observer) throws RemoteException;

    void unregisterStateObserver(IExtendScreenObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements IExtendScreenManager {
        static final String DESCRIPTOR = "mitara.view.extendscreen.IExtendScreenManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here; an AIDL-generated Stub would wrap it in a proxy
         * instead.
         */
        public static IExtendScreenManager asInterface(IBinder obj) {
            return obj == null ? null : (IExtendScreenManager) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

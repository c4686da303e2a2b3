// Stand-in for the vendor OS's mitara.view.extendscreen.IExtendScreenObserver (binder interface of
// the extend_screen service's observers, not in android-all); in-process calls only.
package mitara.view.extendscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IExtendScreenObserver extends IInterface {
    void onExtendScreenStateEnter(byte state) throws RemoteException;

    void onExtendScreenStateExit() throws RemoteException;

    void onExtendScreenStateChanged(byte newState) throws RemoteException;

    abstract class Stub extends Binder implements IExtendScreenObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for the vendor OS's "extend_screen" system service: holds the extend-screen state
// (0 = off) and tells the registered observers when it is entered, changed or left.
package mitara.view.extendscreen;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class ExtendScreenServiceStandIn extends IExtendScreenManager.Stub {
    private final List<IExtendScreenObserver> mObservers = new ArrayList<>();
    private byte mState;

    @Override
    public synchronized byte getExtendScreenState() {
        return mState;
    }

    @Override
    public synchronized boolean setExtendScreenState(byte state) throws RemoteException {
        if (state < 0) {
            return false;
        }
        byte old = mState;
        mState = state;
        for (IExtendScreenObserver observer : mObservers) {
            if (old == 0 && state != 0) {
                observer.onExtendScreenStateEnter(state);
            } else if (old != 0 && state == 0) {
                observer.onExtendScreenStateExit();
            } else if (old != state) {
                observer.onExtendScreenStateChanged(state);
            }
        }
        return true;
    }

    @Override
    public synchronized void registerStateObserver(IExtendScreenObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterStateObserver(IExtendScreenObserver observer) {
        mObservers.remove(observer);
    }
}

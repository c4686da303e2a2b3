// Stand-in for the vendor OS's mitara.view.extendscreen.ExtendScreenManager (framework interface of
// the extend-screen client, not in android-all): what ExtendScreenManagerImpl offers.
package mitara.view.extendscreen;

import android.os.Handler;

public interface ExtendScreenManager {
    boolean init();

    byte getExtendScreenState();

    void registerStateObserver(ExtendScreenObserver observer, Handler handler);

    void unregisterStateObserver(ExtendScreenObserver observer);

    boolean sendCommand(String pkg, String params);

    boolean setExtendScreenState(byte state);
}

// Stand-in for the vendor OS's mitara.view.extendscreen.ExtendScreenObserver (framework interface,
// not in android-all): what a client hears when the extend screen is entered, left or changed.
package mitara.view.extendscreen;

public interface ExtendScreenObserver {
    void onExtendScreenStateEnter(byte state);

    void onExtendScreenStateExit();

    void onExtendScreenStateChanged(byte newState);
}

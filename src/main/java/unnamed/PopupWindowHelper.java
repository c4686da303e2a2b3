package unnamed;

import android.widget.PopupWindow;

public class PopupWindowHelper {

    /**
     * Keeps the popup inside the screen bounds when clip is true.
     */
    public static void setClipToScreen(PopupWindow popupWindow, boolean clip) {
        popupWindow.setIsClippedToScreen(clip);
    }
}

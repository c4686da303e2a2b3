/*
 * Calls PopupWindow's setClipToScreenEnabled through reflection; any lookup or call failure only
 * prints a stack trace.
 */
package unnamed;

import android.widget.PopupWindow;

public class PopupWindowCompat {
    public static void setClipToScreen(PopupWindow popupWindow, boolean enabled) {
        try {
            popupWindow.getClass().getMethod("setClipToScreenEnabled", new Class[]{Boolean.TYPE}).invoke(popupWindow, new Object[]{Boolean.valueOf(enabled)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

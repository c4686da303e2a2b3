/*
 * Writes the given cutout mode straight into the window's layout params, with no checks.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutUtils {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}

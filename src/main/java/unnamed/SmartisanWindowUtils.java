/*
 * Checks for thumb mode by reflectively calling a window-manager singleton from the device
 * platform. Any exception returns false, including a missing class or method, or a null result
 * that fails to unbox.
 */
package unnamed;

import android.view.WindowManager;

public class SmartisanWindowUtils {
    /**
     * 拇指模式
     *
     * @return 是否是拇指模式
     */
    public static boolean isInThumbMode(WindowManager windowManager) {
        try {
            Class<?> clazz = Class.forName("mitara.api.WindowManagerSmt");
            Object wmSmt = clazz.getMethod("getInstance").invoke(null);
            return (Boolean) clazz.getMethod("isWindowInthumbMode", WindowManager.class).invoke(wmSmt, windowManager);
        } catch (Exception e) {
            return false;
        }
    }

}

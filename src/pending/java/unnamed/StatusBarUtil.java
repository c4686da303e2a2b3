/*
 * Configures the Android status bar for an Activity or a bare Window: transparency, top padding,
 * background colour and icon contrast. The padding and dark-mode entry points pad the view by the
 * status bar height, then set standard system UI flags. They also try the MIUI and Meizu hooks by
 * reflection; each hook reports false where it does not apply. Below API 23, when icon colour
 * cannot be switched, the background gets a tinted colour from darkenColor instead.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    public static boolean hasSmartBar() {
        try {
            // Class.getMethod throws instead of returning null when Build has no public method of
            // this name, so a missing method ends in the catch and yields false.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method == null) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void setTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isSupported()) {
            setTranslucentFlags(activity);
        } else {
            WindowFlags.addActivitySystemUiFlags(activity, 256);
        }
    }

    /**
     * The flag z is passed to setStatusBarDarkMode as the dark-mode switch. Top padding equals the
     * status bar height, so content starts below a transparent bar.
     */
    public static void applyPaddingForActivity(Activity activity, View view, boolean z) {
        if (view != null && activity != null) {
            if (isSupported()) {
                view.setPadding(0, getStatusBarHeight(activity), 0, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            setStatusBarDarkMode(activity, z);
        }
    }

    /**
     * Despite its name, paddingTop only selects dark mode. Padding is applied whatever its value.
     */
    public static void applyPaddingForWindow(Window window, View view, boolean paddingTop) {
        if (view != null && window != null) {
            if (isSupported()) {
                view.setPadding(0, getStatusBarHeight(window.getContext()), 0, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            setStatusBarDarkModeForWindow(window, paddingTop);
        }
    }

    // Scales each RGB channel by (1 - i2 / 255) and returns the result as an opaque color.
    public static int darkenColor(int i, int i2) {
        // Worked example: i2 = 51 gives f = 1 - 51/255 = 0.8. White (-1) then maps to 255 * 0.8 +
        // 0.5 = 204 per channel, giving 0xFFCCCCCC. Black keeps 0 per channel, giving 0xFF000000.
        // The alpha is forced to 0xFF.
        float f = 1.0f - (((float) i2) / 255.0f);
        return ((int) ((((float) (i & 255)) * f) + 0.5d)) | -16777216 | (((int) ((((float) ((i >> 16) & 255)) * f) + 0.5d)) << 16) | (((int) ((((float) ((i >> 8) & 255)) * f) + 0.5d)) << 8);
    }

    private static void setTranslucentFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(0);
            View decorView = window.getDecorView();
            // ORs the layout bits into the existing visibility, keeping earlier bits.
            // setWindowDarkMode instead replaces them.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | getLayoutFlags());
        }
    }

    public static boolean isSupported() {
        // Returns a constant true. Every supported/unsupported branch in this class depends on it.
        return true;
    }

    private static int getLayoutFlags() {
        if (isSupported()) {
            // 1280 is 1024 + 256, so this value contains every bit of the 256 fallback.
            return 1280;
        }
        return 256;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        try {
            // The cast truncates the float pixel size. An unknown identifier (0) makes
            // getDimension throw, and the catch returns 0.
            int result = (int) context.getResources().getDimension(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            if (result < 0) {
                return 0;
            }
            return result;
        } catch (Exception exp) {
            exp.printStackTrace();
            return 0;
        }
    }

    public static boolean isMiui() {
        // False only when all three properties are null. Any single one being set is enough.
        if (System.getProperty("ro.miui.ui.version.code", null) == null && System.getProperty("ro.miui.ui.version.name", null) == null && System.getProperty("ro.miui.internal.storage", null) == null) {
            return false;
        }
        return true;
    }

    private static boolean setMeizuDarkIconForActivity(Activity activity, boolean darkMode) {
        return setMeizuDarkIcon(activity.getWindow(), darkMode);
    }

    private static boolean setMeizuDarkIcon(Window window, boolean darkMode) {
        if (window == null || !hasSmartBar()) {
            return false;
        }
        try {
            WindowManager.LayoutParams attr = window.getAttributes();
            Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field field1 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            field1.setAccessible(true);
            // The flag value is read from a static field (hence the null receiver). The current
            // flags are read from this window's attributes, one bit is set or cleared, and
            // setAttributes pushes the change back to the window.
            int value = field.getInt(null);
            int flags = field1.getInt(attr);
            if (darkMode) {
                flags |= value;
            } else {
                flags &= ~value;
            }
            field1.setInt(attr, flags);
            window.setAttributes(attr);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean setMiuiDarkIcon(Window window, boolean darkMode) {
        boolean result = false;
        if (window != null) {
            try {
                if (isMiui()) {
                    Class<? extends Window> clazz = window.getClass();
                    Class class2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    int darkModeFlag = class2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(class2);
                    // Passes the flag (or 0) as the value and the flag again as the mask, so only
                    // that one extra flag bit changes.
                    clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(window, new Object[]{Integer.valueOf(darkMode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
                    // Set before the API-level branch, so success means only that the reflective
                    // setExtraFlags call worked.
                    result = true;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (darkMode) {
                            WindowFlags.addWindowSystemUiFlags(window, 9216);
                        } else {
                            // 9216 is 8192 + 1024, so clearing 8192 removes only the extra bit and
                            // leaves 1024 set.
                            WindowFlags.clearWindowSystemUiFlags(window, 8192);
                        }
                    }
                }
            } catch (Throwable th) {
                // not a MIUI window, ignored
            }
        }
        return result;
    }

    private static boolean setMiuiDarkIconForActivity(Activity activity, boolean darkMode) {
        return setMiuiDarkIcon(activity.getWindow(), darkMode);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            setWindowStatusBarColor(activity.getWindow(), color);
        }
    }

    public static void setDarkStatusIcon(Activity activity, boolean darkMode) {
        // Below API 23 nothing changes here. A null activity or decor view also makes the call
        // return early.
        if (Build.VERSION.SDK_INT >= 23 && activity != null && activity.getWindow().getDecorView() != null) {
            if (darkMode) {
                WindowFlags.addActivitySystemUiFlags(activity, 9216);
            } else {
                WindowFlags.clearActivitySystemUiFlags(activity, 8192);
            }
            setMiuiDarkIconForActivity(activity, darkMode);
            setMeizuDarkIconForActivity(activity, darkMode);
        }
    }

    public static void setWindowStatusBarColor(Window window, int color) {
        if (window != null) {
            // Skips the call when the colour already matches, which makes repeated calls cheap.
            if (window.getStatusBarColor() == color) {
                return;
            }
            window.setStatusBarColor(color);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity != null) {
            int statusbarColor = 0;
            if (Build.VERSION.SDK_INT < 23) {
                // Icons keep their colour below API 23, so the background is tinted instead. Dark
                // mode gives 0xFFCCCCCC and light mode gives 0xFF000000. From API 23 on the colour
                // stays 0, which is transparent.
                statusbarColor = darkenColor(darkMode ? -1 : -16777216, 51);
            }
            setDarkStatusIcon(activity, darkMode);
            setStatusBarColor(activity, statusbarColor);
        }
    }

    @TargetApi(23)
    public static void setWindowDarkMode(Window window, boolean darkMode) {
        // Clears this flag and adds the MIN_VALUE one, so the colour set next is drawn instead of
        // a translucent overlay.
        window.clearFlags(67108864);
        // Overwrites every earlier visibility bit with LAYOUT_FULLSCREEN, plus LIGHT_STATUS_BAR when
        // darkMode is set; the vendor calls below may then change icons according to darkMode.
        window.getDecorView().setSystemUiVisibility(darkMode ? 9216 : 1024);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        setMiuiDarkIcon(window, darkMode);
        setMeizuDarkIcon(window, darkMode);
    }

    public static void setStatusBarDarkModeForWindow(Window window, boolean darkMode) {
        if (window != null) {
            int statusbarColor = 0;
            if (Build.VERSION.SDK_INT < 23) {
                statusbarColor = darkenColor(darkMode ? -1 : -16777216, 51);
            }
            setWindowDarkMode(window, darkMode);
            // From API 23 the colour is 0, which setWindowDarkMode already set, so this call
            // returns early. Below 23 it replaces the 0 with the tinted colour.
            setWindowStatusBarColor(window, statusbarColor);
        }
    }
}

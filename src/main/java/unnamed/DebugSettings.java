/*
 * Reads debug switches from the app-private SharedPreferences file named by prefsName. Each switch
 * is on only when its stored string is exactly "true".
 */
package unnamed;

import android.content.Context;

public class DebugSettings {
    private static String prefsName = "melveren_debug_setting";

    private static String keyLogSwitcher = "log_switcher";

    private static String keyX86Support = "x86_support";

    /**
     * A null context returns null, and so does a missing key, so both switches read as off in
     * either case.
     */
    private static String getDebugString(Context context, String key) {
        if (context != null) {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        }
        return null;
    }

    public static boolean isLogSwitchOn(Context context) {
        return "true".equals(getDebugString(context, keyLogSwitcher));
    }

    public static boolean isX86Supported(Context context) {
        return "true".equals(getDebugString(context, keyX86Support));
    }
}

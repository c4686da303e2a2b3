/*
 * Reads two debug flags stored as strings in one private SharedPreferences file; each flag is on
 * only when its stored text is exactly "true".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class MelveRenDebugSettings {

    private static String prefsName = "melveren_debug_setting";
    private static String logSwitcherKey = "log_switcher";
    private static String x86SupportKey = "x86_support";

    /**
     * Returns null both when context is null and when the key is absent, so callers cannot tell
     * the two apart.
     */
    private static String readStringSetting(Context context, String key) {
        String ret = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            ret = sp.getString(key, null);
        }
        return ret;
    }

    public static boolean isLogSwitcherEnabled(Context context) {
        String ret = readStringSetting(context, logSwitcherKey);
        // Comparing from the literal side keeps a null result from throwing and makes it count as
        // off.
        return "true".equals(ret);
    }

    public static boolean isX86Supported(Context context) {
        String ret = readStringSetting(context, x86SupportKey);
        return "true".equals(ret);
    }
}

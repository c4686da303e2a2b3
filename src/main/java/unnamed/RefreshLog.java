/*
 * Logs info and error messages under the RefreshLayout tag, but only while the static enabled
 * flag, initially false, is on.
 */
package unnamed;

import android.util.Log;

public final class RefreshLog {
    private static boolean enabled = false;

    public static void logInfo(String message) {
        if (enabled) {
            Log.i("RefreshLayout", message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e("RefreshLayout", message);
        }
    }
}

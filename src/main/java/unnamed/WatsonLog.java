/*
 * Thin wrapper around android.util.Log with a default tag, where debug output is gated by a flag
 * and info, warn and error messages always go to logcat.
 */
package unnamed;

import android.util.Log;

public class WatsonLog {
    private static final String TAG = "watson_assist";

    /**
     * Read once when the class loads, so changing this tag's log level later has no effect on
     * debug output until the process restarts.
     */
    private static boolean isDebug = Log.isLoggable(TAG, Log.DEBUG);


    public static void debug(String message) {
        debugTagged(TAG, message);
    }
    public static void debugTagged(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }


    public static void error( String message) {
        errorTagged(TAG, message);
    }
    public static void errorTagged(String tag, String message) {
        Log.e(tag, message);
    }

    public static void infoTagged(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String message) {
        infoTagged(TAG, message);
    }

    public static void warn(String message) {
        warnTagged(TAG, message);
    }

    public static void warnTagged(String tag, String message) {
        Log.w(tag, message);
    }
}

/*
 * Static debug logger that drops null messages and forwards to Log.d only while the shared level
 * is 3 or lower, so the default of 4 silences it.
 */
package unnamed;

import android.util.Log;

public class Logger5 {
    static int logLevel = 4;

    public Logger5() {
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= 3) {
            Log.d(tag, msg);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

}

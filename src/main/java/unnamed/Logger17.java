package unnamed;

import android.util.Log;

public class Logger17 {
    static int level = Log.INFO;

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // The default level INFO hides debug output until setLevel lowers it to DEBUG or below.
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void setLevel(int level) {
        Logger17.level = level;
    }
}

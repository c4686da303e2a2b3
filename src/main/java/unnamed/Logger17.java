package unnamed;

import android.util.Log;

public class Logger17 {
    static int level = 4;

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // The default level 4 hides debug output until setLevel lowers it to 3 or below.
        if (level <= 3 /*Log.DEBUG*/) {
            Log.d(tag, msg);
        }
    }

    public static void setLevel(int level) {
        Logger17.level = level;
    }
}

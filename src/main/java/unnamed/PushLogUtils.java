package unnamed;

import android.util.Log;

/**
 * Log of the push channel: what a push message carried, one line a call, under the caller's tag.
 */
public class PushLogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

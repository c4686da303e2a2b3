package unnamed;

import android.util.Log;

/**
 * Debug trace of the app's start-up steps: trace() logs the calling method, log() a message;
 * warn() logs a warning under the caller's tag.
 */
public class NotesTraceLog {
    private static final String TAG = "Notes";

    public static void trace() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

/*
 * Writes debug and error messages to Android's Log, adding the prefix FeedbackSDK_ to every tag.
 * Any message, even null, becomes text through String.valueOf, and the two-argument forms pass a
 * null Throwable.
 */
package unnamed;

import android.util.Log;

public class FeedbackLogger {

    public static void logDebug(String tag, Object message) {
        logDebugWithError(tag, String.valueOf(message), null);
    }

    public static void logDebugWithError(String tag, Object message, Throwable error) {
        String logTag = "FeedbackSDK_" + tag;
        String logMessage = String.valueOf(message);
        Log.d(logTag, logMessage, error);
    }

    public static void logError(String tag, Object message) {
        logErrorWithError(tag, String.valueOf(message), null);
    }

    public static void logErrorWithError(String tag, Object message, Throwable error) {
        String logTag = "FeedbackSDK_" + tag;
        String logMessage = String.valueOf(message);
        Log.e(logTag, logMessage, error);
    }
}

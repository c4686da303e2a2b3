/*
 * Writes debug log messages and cuts long ones into consecutive 3072-character entries.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

    // Splits messages longer than 3072 characters into several log entries
    public static void logLong(String tag, String message) {
        // A null or empty tag or message logs nothing.
        if (null == tag || tag.length() == 0 || null == message || message.length() == 0) {
            return;
        }
        if (message.length() > 3072) {
            // For example, a 7000-character message logs chunks of 3072, then 3072, then 856
            // characters.
            while (message.length() > 3072){
                String logContent = message.substring(0, 3072);
                message = message.substring(3072);
                Log.d(tag, logContent);
            }
            Log.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}

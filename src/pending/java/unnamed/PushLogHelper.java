package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.message.log.PushLog;

/**
 * Helper class for push event logging.
 */
public class PushLogHelper {

    /**
     * Log event V3.
     * @param context context.
     * @param tag the event tag.
     * @param params params
     */
    public static void logEventV3(Context context, String tag, Bundle params) {
        try {
            // Any Throwable from the push logging library is swallowed, so logging can never crash
            // the caller.
            PushLog.onEventV3Bundle(context, tag, params);
        } catch (Throwable t) {
            // Failures of the logging call are ignored.
        }
    }
}

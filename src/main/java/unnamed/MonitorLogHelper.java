/*
 * Routes tagged log calls through one static MonitorLogger, which by default joins the message
 * parts and writes them to Android's Log. Each public method forwards to a fixed logger method:
 * logDebug to logInfo (Log.d), logInfo to logDebug (Log.i), logError to logVerbose (Log.e),
 * logWarn to logWarning (Log.w), and logErrorWithThrowable to logError. Every public method does
 * nothing while the logger is null.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用来打印log
 */
public class MonitorLogHelper {
    /**
     * Default Android-backed logger; its logError appends two spaces and the throwable's stack
     * trace after the joined message.
     */
    private static MonitorLogger defaultLogger = new MonitorLogger() {
        @Override
        public void logDebug(String tag, String... msgs) {
            String message = joinMessage(msgs);
            Log.i(tag, message);
        }

        @Override
        public void logError(String tag, Throwable e, String... msgs) {
            String message = joinMessage(msgs);
            Log.e(tag, (message == null ? "" : message) + "  " + Log.getStackTraceString(e));
        }

        @Override
        public void logInfo(String tag, String... msgs) {
            String message = joinMessage(msgs);
            Log.d(tag, message);
        }

        @Override
        public void logWarning(String tag, String... msgs) {
            String message = joinMessage(msgs);
            Log.w(tag, message);
        }

        @Override
        public void logVerbose(String tag, String... msgs) {
            String message = joinMessage(msgs);
            Log.e(tag, message);
        }
    };

    private static MonitorLogger logger = defaultLogger;

    /**
     * Concatenates the parts with no separator, so ("a", "b") logs "ab"; a null part appends the
     * text "null". The 400 is only the starting capacity.
     */
    private static String joinMessage(String... strings) {
        StringBuilder sb = new StringBuilder(400);
        for (String i : strings) sb.append(i);
        return sb.toString();
    }

    public static void logWarn(String tag, String... strings) {
        if (logger != null)
            logger.logWarning(tag, strings);
    }

    public static void logDebug(String tag, String... strings) {
        // Reads the static field once into a local, so the null check and the call use the same
        // instance.
        MonitorLogger logger = MonitorLogHelper.logger;
        if (logger != null) {
            logger.logInfo(tag, strings);
        }
    }

    public static void logError(String tag, String... strings) {
        MonitorLogger logger = MonitorLogHelper.logger;
        if (logger != null) {
            logger.logVerbose(tag, strings);
        }
    }

    public static void logInfo(String tag, String... strings) {
        if (logger != null) {
            logger.logDebug(tag, strings);
        }
    }

    public static void logErrorWithThrowable(String tag, Throwable t, String... strings) {
        if (logger != null)
            logger.logError(tag, t, strings);
    }

    /**
     * @param parameters
     * 参数格式：key, value
     */
    public static void logJson(String tag, Object... parameters) {

        if (logger != null) {
            JSONObject json = new JSONObject();
            int length = parameters.length;
            // Parameters must alternate key, value. An odd count throws, but only when a logger is
            // set, since the check sits inside the null guard.
            if (length % 2 != 0) throw new IllegalArgumentException();
            int pos = 0;
            try {
                while (pos < length) {
                    // Each pair consumes two positions, and both sides go through String.valueOf,
                    // so logJson(tag, "a", 1, "b", null) builds {"a":"1","b":"null"}. A later
                    // duplicate key overwrites the earlier one.
                    json.put(String.valueOf(parameters[pos++]), String.valueOf(parameters[pos++]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON text goes to the logger's logDebug, which the default implementation writes
            // with Log.i.
            logger.logDebug(tag, json.toString());
        }
    }


}

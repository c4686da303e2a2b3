/*
 * Builds JSON result objects that carry a success flag, a code and optional exception details.
 * Also writes log lines, only in debug mode, through MonitorLogHelper.
 */
package unnamed;

import org.json.JSONObject;

public class ResultJsonUtils {
    public static JSONObject buildResult(boolean success, int code, Exception exc, JSONObject result) {
        // A null result gets a fresh object, so callers may pass either null or an object to
        // extend. Existing success, code and exception keys are overwritten.
        if (result == null) {
            result = new JSONObject();
        }
        try {
            result.put("success", success);
            result.put("code", code);
            if (exc != null) {
                // The message is followed by a stack trace from LimitedStackTraceFormatter, and
                // the exception object itself is stored alongside it.
                result.put("exception", exc.getMessage() + LimitedStackTraceFormatter.formatStackTrace(exc));
                result.put("exception_object", exc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void log(String message) {
        logWithThrowable(message, null);
    }

    public static void logWithThrowable(String message, Throwable throwable) {
        if (AppRuntime.isDebugEnabled()) {
            // Logs only when debug is enabled; a null throwable is logged as an empty string.
            MonitorLogHelper.logInfo("AlogUploadTag", message, throwable != null ? throwable.getMessage() : "");
        }
    }
}

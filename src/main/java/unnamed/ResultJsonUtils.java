package unnamed;

import org.json.JSONObject;

public class ResultJsonUtils {
    /**
     * Fills the given object, or a new one when it is null. A failed put is printed, not thrown,
     * so the result may lack some keys.
     */
    public static JSONObject buildResult(boolean z, int i, Exception exc, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        try {
            jSONObject.put("success", z);
            jSONObject.put("code", i);
            if (exc != null) {
                // Message and formatted trace are joined, so a null message shows up as the text
                // "null".
                jSONObject.put("exception", exc.getMessage() + LimitedStackTraceFormatter.formatStackTrace(exc));
                jSONObject.put("exception_object", exc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public static void log(String str) {
        logWithThrowable(str, null);
    }

    public static void logWithThrowable(String str, Throwable th) {
        // Logs only when debug is enabled; the throwable adds just its message.
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("AlogUploadTag", str, th != null ? th.getMessage() : "");
        }
    }
}

/*
 * Reports messages and throwables through EnsureManager when it has an implementation, and
 * otherwise builds a JSON exception header locally and hands it to MonitorLogManager under the log
 * type core_exception_monitor. The local path captures the current thread's stack and takes the
 * element at index 3 as the reporting location. Throwables are first screened by shouldReport.
 * Both header builders cut messages to 1024 characters, attach optional custom key/value pairs
 * under custom, and catch every failure, so reporting does not throw to the caller.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ExceptionReporter2 {
    public static void logMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(ExceptionReporter2.class.getSimpleName(), msg);
        }
    }

    /**
     * When customData is null, the method returns before header is touched, so no custom key
     * appears; a failure while copying also leaves header without custom.
     */
    private static void putCustomData(Map<String, String> customData, JSONObject header) {
        try {
            JSONObject custom = new JSONObject();
            if (customData == null) {
                return;
            }
            for (String key : customData.keySet()) {
                custom.put(key, customData.get(key));
            }
            header.put("custom", custom);
        } catch (Throwable t) {
            //no-op
        }
    }

    public static void reportMessage(String msg) {
        if (EnsureManager.getEnsureImpl() != null) {
            EnsureManager.ensureNotReachHere(msg);
        } else {
            reportMessageLocally(msg);
        }
    }

    public static void reportThrowable(Throwable e, String msg) {
        if (EnsureManager.getEnsureImpl() != null) {
            EnsureManager.ensureThrowableWithMessage(e, msg);
        } else {
            reportThrowableLocally(e, msg);
        }
    }

    private static void reportMessageLocally(String stack) {
        // The element at index 3 of this trace becomes class_ref, method and line_num, so adding
        // or removing a wrapper method between the public caller and here changes which frame is
        // reported.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        reportStackException(3, stackTraceElements, stack, true, null);
    }

    private static boolean shouldReport(Throwable throwable) {
        // With network-exception filtering enabled, throwables that NetworkExceptionChecker
        // classifies as network errors are dropped; with it disabled, every throwable is reported.
        if (MonitorLogManager.getInstance().isNetworkExceptionEnabled()) {
            return !NetworkExceptionChecker.isNetworkException(throwable);
        }
        return true;
    }

    private static void reportThrowableLocally(Throwable throwable, String stack) {
        if (!shouldReport(throwable)) {
            return;
        }
        reportThrowableException(3, Thread.currentThread().getStackTrace(), throwable, stack, true, true, null);
    }

    private static void reportStackException(int adjust, StackTraceElement[] stackTraceElements, String message, boolean isCore, Map<String, String> customData) {
        try {
            // The trace must hold more than adjust + 1 elements, e.g. at least 5 for adjust 3, or
            // nothing is logged.
            if (stackTraceElements != null && stackTraceElements.length > adjust + 1) {
                StackTraceElement stack = stackTraceElements[adjust];
                if (stack == null) {
                    return;
                }
                String classRef = stack.getClassName();
                String method = stack.getMethodName();
                int lineNum = stack.getLineNumber();
                String stackStr = StackTraceFormatter.formatStackTraceElements(stackTraceElements);

                JSONObject header = new JSONObject();
                header.put("event_type", "exception");
                header.put("timestamp", System.currentTimeMillis());
                header.put("class_ref", classRef);
                header.put("method", method);
                header.put("line_num", lineNum);
                header.put("stack", stackStr);
                // exception_type 1 marks a stack-only report, as opposed to 0 on the throwable
                // path. is_core is written as 1 whatever isCore holds; isCore only reaches addLog.
                header.put("exception_type", 1);
                header.put("is_core", 1);
                if (!TextUtils.isEmpty(message)) {
                    // A 3000-character message is cut to its first 1024 characters in the header,
                    // while addLog still receives the full message as its third argument.
                    if (message.length() > 1024) {
                        header.put("message", message.substring(0, 1024));
                    } else {
                        header.put("message", message);
                    }
                }
                putCustomData(customData, header);
                MonitorLogManager.getInstance().addLog("core_exception_monitor", header.toString(), message, isCore);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void reportThrowableException(int adjust, StackTraceElement[] stackTraceElements, Throwable throwable, String message, boolean isReport, boolean isCore, Map<String, String> customData) {
        if (throwable == null) {
            return;
        }
        try {
            // The index is read with no length check; an out-of-range index is caught by the
            // handler below and the report is skipped.
            StackTraceElement stack = stackTraceElements[adjust];
            String classRef = stack.getClassName();
            String method = stack.getMethodName();
            int lineNum = stack.getLineNumber();
            // The stack field is built from the throwable and its causes. stackTraceElements only
            // supplies the location fields above it.
            String stackStr = StackTraceFormatter.formatThrowableWithCauses(throwable);

            JSONObject header = new JSONObject();
            header.put("event_type", "exception");
            header.put("timestamp", System.currentTimeMillis());
            header.put("class_ref", classRef);
            header.put("method", method);
            header.put("line_num", lineNum);
            header.put("stack", stackStr);
            header.put("exception_type", 0);
            if (isCore) {
                header.put("is_core", 1);
            } else {
                header.put("is_core", 0);
            }
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 1024) {
                    header.put("message", message.substring(0, 1024));
                } else {
                    header.put("message", message);
                }
            }
            putCustomData(customData, header);
            // isReport, not isCore, is what addLog receives as its last argument here.
            MonitorLogManager.getInstance().addLog("core_exception_monitor", header.toString(), message, isReport);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Thin wrappers over ALog at debug, info, warn and error levels. Untagged forms log under
 * "NotesLog", and the plain-message ones prefix the calling class's simple name, read from a fixed
 * depth of the current thread's stack. Tag forms pass tag and message straight through. flushLogs
 * asks ALog to flush asynchronously.
 */
package unnamed;

import com.ss.android.agilelogger.ALog;

/**
 * 记录日志类
 */
public class NoteLog {

    public static void logDebug(String message) {
        ALog.d("NotesLog", callerClassName() + ": " + message);
    }

    public static void logDebugTag(String tag, String message) {
        ALog.d(tag, message);
    }

    public static void logError(String message) {
        ALog.e("NotesLog", callerClassName() + ": " + message);
    }

    public static void logErrorTag(String tag, String message) {
        ALog.e(tag, message);
    }

    public static void logErrorTag(String tag, String message, Throwable e) {
        ALog.e(tag, message, e);
    }

    public static void logErrorThrowable(String message, Throwable e) {
        ALog.e("NotesLog", message, e);
    }
    public static void logThrowable(Throwable e) {
        ALog.e("NotesLog", e);
    }

    public static void logCallerInfo() {
        ALog.d("NotesLog", callerClassName() + ": " + callerMethodName());
    }

    /**
     * Frame 4 is taken as the code that called the public logging method, which holds only while
     * that method calls this helper directly; an extra wrapper shifts it. Fewer than five frames
     * gives "".
     */
    private static String callerClassName() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length < 5) {
            return "";
        }
        String callingClass = stackTraceElements[4].getClassName();
        // "a.b.Notes" becomes "Notes"; with no dot, lastIndexOf is -1, so the whole name stays.
        callingClass = callingClass.substring(callingClass.lastIndexOf(".") + 1);
        return callingClass;
    }

    private static String callerMethodName() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length < 5) {
            return "";
        }
        // Uses the same frame depth as callerClassName.
        String methodName = stackTraceElements[4].getMethodName();
        return methodName;
    }

    /**
     * 获取 StackTrace
     */
    public static String getStackTraceString() {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                stringBuilder.append(stackTraceElement);
                // Each frame ends with a newline and six spaces, indenting the next.
                stringBuilder.append("\n      ");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void logInfo(String message) {
        ALog.i("NotesLog", callerClassName() + ": " + message);
    }

    public static void logInfoTag(String tag, String message) {
        ALog.i(tag, message);
    }

    public static void logWarn(String message) {
        ALog.w("NotesLog", callerClassName() + ": " + message);
    }

    public static void logWarnTag(String tag, String message) {
        ALog.w(tag, message);
    }

    public static void flushLogs() {
        ALog.asyncFlush();
    }


}

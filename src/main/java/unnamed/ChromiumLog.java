/*
 * Static logging helpers that forward to android.util.Log under tags that tagFor rewrites to carry
 * a "cr_" prefix. Each public log method first takes a trailing Throwable out of the varargs with
 * extractThrowable. It then builds the text with formatMessage and hands any Throwable to Log as a
 * separate argument. debug and verbose also prefix the caller's file and line through
 * buildMessage, but both return early because isVerboseEnabled returns false. The class holds no
 * state and cannot be instantiated.
 */
package unnamed;

import android.util.Log;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.util.Locale;

public class ChromiumLog {
    private ChromiumLog() {
    }

    /**
     * While verbose is disabled, levels up to Log.INFO are never loggable, whatever
     * Log.isLoggable reports.
     */
    public static boolean isLoggable(String tag, int level) {
        if (!isVerboseEnabled() && level <= Log.INFO) {
            return false;
        }
        return Log.isLoggable(tag, level);
    }

    @CheckDiscard("crbug.com/1231625")
    public static void debug(String tag, String message, Object... args) {
        if (!isVerboseEnabled()) {
            return;
        }
        Throwable extractThrowable = extractThrowable(args);
        String buildMessage = buildMessage(message, extractThrowable, args);
        if (extractThrowable != null) {
            Log.d(tagFor(tag), buildMessage, extractThrowable);
        } else {
            Log.d(tagFor(tag), buildMessage);
        }
    }

    public static void error(String tag, String message, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        String formatMessage = formatMessage(message, extractThrowable, args);
        if (extractThrowable != null) {
            Log.e(tagFor(tag), formatMessage, extractThrowable);
        } else {
            Log.e(tagFor(tag), formatMessage);
        }
    }

    /**
     * Returns message unchanged when there are no args, or when the only arg is the extracted
     * Throwable; otherwise it formats with Locale.US. For example ("took %d ms", 12) gives "took
     * 12 ms" and ("failed", ex) gives "failed". With two or more args formatting always runs, and
     * a trailing Throwable is just one more argument.
     */
    private static String formatMessage(String message, Throwable th, Object... args) {
        if (args == null) {
            return message;
        }
        return ((th != null || args.length <= 0) && args.length <= 1) ? message : String.format(Locale.US, message, args);
    }

    private static String buildMessage(String message, Throwable th, Object... args) {
        return "[" + getCallerLocation() + "] " + formatMessage(message, th, args);
    }

    /**
     * Returns the last vararg only when it is a Throwable, else null; earlier elements are not
     * inspected.
     */
    private static Throwable extractThrowable(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object lastArg = args[args.length - 1];
        if (!(lastArg instanceof Throwable)) {
            return null;
        }
        return (Throwable) lastArg;
    }

    @CheckDiscard("crbug.com/1231625")
    private static String getCallerLocation() {
        int callerIndex;
        // The first frame of this class is getCallerLocation itself, and the offset of three then
        // skips buildMessage and debug or verbose to reach the logger's caller. That offset holds
        // only for calls that arrive through buildMessage.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = ChromiumLog.class.getName();
        int i = 0;
        while (true) {
            if (i >= stackTrace.length) {
                callerIndex = -1;
                break;
            } else if (stackTrace[i].getClassName().equals(name)) {
                callerIndex = i + 3;
                break;
            } else {
                i++;
            }
        }
        return stackTrace[callerIndex].getFileName() + ":" + stackTrace[callerIndex].getLineNumber();
    }

    public static void info(String tag, String message, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        String formatMessage = formatMessage(message, extractThrowable, args);
        if (extractThrowable != null) {
            Log.i(tagFor(tag), formatMessage, extractThrowable);
        } else {
            Log.i(tagFor(tag), formatMessage);
        }
    }

    /**
     * Always false here, so debug and verbose never reach Log.
     */
    private static boolean isVerboseEnabled() {
        return false;
    }

    /**
     * A leading "cr." is replaced rather than kept under the new prefix: "cr.Net" and "Net" both
     * become "cr_Net", and "cr_Net" is returned as is. A null tag throws NullPointerException.
     */
    public static String tagFor(String tag) {
        if (tag.startsWith("cr_")) {
            return tag;
        }
        String substring = tag.substring(tag.startsWith("cr.") ? 3 : 0, tag.length());
        return "cr_" + substring;
    }

    @CheckDiscard("crbug.com/1231625")
    public static void verbose(String tag, String message, Object... args) {
        if (!isVerboseEnabled()) {
            return;
        }
        Throwable extractThrowable = extractThrowable(args);
        String buildMessage = buildMessage(message, extractThrowable, args);
        if (extractThrowable != null) {
            Log.v(tagFor(tag), buildMessage, extractThrowable);
        } else {
            Log.v(tagFor(tag), buildMessage);
        }
    }

    public static void warn(String tag, String message, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        String formatMessage = formatMessage(message, extractThrowable, args);
        if (extractThrowable != null) {
            Log.w(tagFor(tag), formatMessage, extractThrowable);
        } else {
            Log.w(tagFor(tag), formatMessage);
        }
    }
}

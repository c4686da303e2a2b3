package unnamed;

import android.util.Log;

import com.melveren.org.chromium.base.annotations.CheckDiscard;

import java.util.Locale;

public class ChromiumLog {
    private ChromiumLog() {
    }

    /**
     * While verbose is disabled, levels up to Log.INFO (4) are never loggable, whatever
     * Log.isLoggable reports.
     */
    public static boolean isLoggable(String str, int i) {
        if (!isVerboseEnabled() && i <= 4) {
            return false;
        }
        return Log.isLoggable(str, i);
    }

    @CheckDiscard("crbug.com/1231625")
    public static void debug(String str, String str2, Object... objArr) {
        // isVerboseEnabled always returns false, so debug and verbose return before any
        // formatting.
        if (!isVerboseEnabled()) {
            return;
        }
        Throwable extractThrowable = extractThrowable(objArr);
        String buildMessage = buildMessage(str2, extractThrowable, objArr);
        if (extractThrowable != null) {
            Log.d(tagFor(str), buildMessage, extractThrowable);
        } else {
            Log.d(tagFor(str), buildMessage);
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        Throwable extractThrowable = extractThrowable(objArr);
        String formatMessage = formatMessage(str2, extractThrowable, objArr);
        if (extractThrowable != null) {
            Log.e(tagFor(str), formatMessage, extractThrowable);
        } else {
            Log.e(tagFor(str), formatMessage);
        }
    }

    private static String formatMessage(String str, Throwable th, Object... objArr) {
        if (objArr == null) {
            return str;
        }
        // Formats when any argument besides a trailing throwable exists. A lone throwable leaves
        // the message as given, so '%' stays literal. Locale.US keeps number formatting
        // independent of the device locale.
        return ((th != null || objArr.length <= 0) && objArr.length <= 1) ? str : String.format(Locale.US, str, objArr);
    }

    private static String buildMessage(String str, Throwable th, Object... objArr) {
        return "[" + getCallerLocation() + "] " + formatMessage(str, th, objArr);
    }

    private static Throwable extractThrowable(Object[] objArr) {
        if (objArr == null || objArr.length == 0) {
            return null;
        }
        // Only the last argument can supply the throwable. It is still passed to format, which
        // ignores surplus arguments.
        Object obj = objArr[objArr.length - 1];
        if (!(obj instanceof Throwable)) {
            return null;
        }
        return (Throwable) obj;
    }

    @CheckDiscard("crbug.com/1231625")
    private static String getCallerLocation() {
        int i;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = ChromiumLog.class.getName();
        int i2 = 0;
        while (true) {
            if (i2 >= stackTrace.length) {
                i = -1;
                break;
            } else if (stackTrace[i2].getClassName().equals(name)) {
                // Offset 3 skips getCallerLocation, buildMessage and debug or verbose to reach
                // their caller. It holds only for that call path.
                i = i2 + 3;
                break;
            } else {
                i2++;
            }
        }
        return stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber();
    }

    public static void info(String str, String str2, Object... objArr) {
        Throwable extractThrowable = extractThrowable(objArr);
        String formatMessage = formatMessage(str2, extractThrowable, objArr);
        if (extractThrowable != null) {
            Log.i(tagFor(str), formatMessage, extractThrowable);
        } else {
            Log.i(tagFor(str), formatMessage);
        }
    }

    private static boolean isVerboseEnabled() {
        return false;
    }

    /**
     * "cr.net" and "net" both become "cr_net", and "cr_net" is returned unchanged.
     */
    public static String tagFor(String str) {
        if (str.startsWith("cr_")) {
            return str;
        }
        String substring = str.substring(str.startsWith("cr.") ? 3 : 0, str.length());
        return "cr_" + substring;
    }

    @CheckDiscard("crbug.com/1231625")
    public static void verbose(String str, String str2, Object... objArr) {
        if (!isVerboseEnabled()) {
            return;
        }
        Throwable extractThrowable = extractThrowable(objArr);
        String buildMessage = buildMessage(str2, extractThrowable, objArr);
        if (extractThrowable != null) {
            Log.v(tagFor(str), buildMessage, extractThrowable);
        } else {
            Log.v(tagFor(str), buildMessage);
        }
    }

    public static void warn(String str, String str2, Object... objArr) {
        Throwable extractThrowable = extractThrowable(objArr);
        String formatMessage = formatMessage(str2, extractThrowable, objArr);
        if (extractThrowable != null) {
            Log.w(tagFor(str), formatMessage, extractThrowable);
        } else {
            Log.w(tagFor(str), formatMessage);
        }
    }
}

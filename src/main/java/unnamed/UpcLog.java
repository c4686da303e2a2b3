/*
 * Static logging facade that forwards debug, info, error and stack-trace messages under one fixed
 * tag to a printer, but only while the debug flag is on.
 */
package unnamed;

import android.util.Log;

public class UpcLog {

    private static UpcLogPrinter logPrinter = new DefaultLogPrinter();

    /**
     * Off by default, so every log call does nothing until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;

    public static void logDebug(String msg) {
        if (debugEnabled && logPrinter != null) {
            logPrinter.d("UpcSDKLog", msg);
        }
    }

    public static void logError(String msg) {
        if (debugEnabled && logPrinter != null) {
            logPrinter.e("UpcSDKLog", msg);
        }
    }

    public static void logStackTrace(Throwable t) {
        if (debugEnabled && logPrinter != null) {
            logPrinter.e("UpcSDKLog", Log.getStackTraceString(t));
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled && logPrinter != null) {
            logPrinter.i("UpcSDKLog", msg);
        }
    }

    public static void setDebugEnabled(boolean newDebugEnabled) {
        debugEnabled = newDebugEnabled;
    }
}

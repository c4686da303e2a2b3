/*
 * Forwards error, warn and info logs to the printer held by AppLog. It drops them quietly when
 * that printer is null.
 */
package unnamed;

public class LogUtil {
    /**
     * Captured once when this class initialises, so a printer assigned to AppLog later is not seen
     * here.
     */
    private static AppLog.LogPrinter printer = AppLog.printer;

    public static void error(String TAG, String message, Object... args) {
        if (printer != null) {
            printer.error(TAG, message, args);
        }
    }

    public static void warn(String TAG, String message, Object... args) {
        if (printer != null) {
            printer.warn(TAG, message, args);
        }
    }

    public static void info(String TAG, String message, Object... args) {
        if (printer != null) {
            printer.info(TAG, message, args);
        }
    }
}

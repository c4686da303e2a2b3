/*
 * Static logging facade that forwards each call to one InitConfigLogger held in a private field.
 * Every call does nothing while that logger is null.
 */
package unnamed;

public class InstallLogFacade {

    /**
     * Public and mutable. Only isDebugEnabled reads it; it does not gate any forwarding method
     * here.
     */
    public static boolean debugEnabled;
    private static InitConfigLogger logger;
    public static final int logLevel;

    static {
        // Assigned once when the class loads and final afterwards.
        logLevel = DeviceRegisterHelper.getVersionCode();
    }

    public static void info(String message) {
        // Reads the field into a local once, so a concurrent change cannot null it between the
        // check and the call.
        InitConfigLogger current = logger;
        if (current != null) {
            current.debug(message, null);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void error(String message) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.e(message, null);
        }
    }

    public static void error(String message, Throwable throwable) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.e(message, throwable);
        }
    }

    /**
     * debug forwards to InitConfigLogger.info, info forwards to InitConfigLogger.debug, and debug with a throwable
     * forwards to wtf.
     */
    public static void debug(String message) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.info(message, null);
        }
    }

    public static void debug(String message, Throwable throwable) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.wtf(message, throwable);
        }
    }

    public static void warn(String message, Throwable throwable) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.w(message, throwable);
        }
    }

    /**
     * Always logs the throwable under the same fixed message text.
     */
    public static void logError(Throwable throwable) {
        InitConfigLogger current = logger;
        if (current != null) {
            current.e("U SHALL NOT PASS!", throwable);
        }
    }
}

/*
 * Gives crash and event reporting one static entry point. Events go straight to ExceptionReporter.
 * Throwables go to one shared EnsureReporter, created when the class loads and also returned by
 * getReporter, so callers can reach the same instance directly.
 */
package unnamed;

import java.util.Map;

/**
 * Static bridge for reporting events and throwables.
 */
public class CrashReporter {

    private static final EnsureReporter reporter = new EnsureReporter();

    public static void reportEvent(String ensureName, String type, String category, String msg,
                                   Map<String, String> customData) {
        // Passes null as the first argument and forwards every other argument unchanged.
        ExceptionReporter.reportEnsureNotReachByType(null, ensureName, type, category, msg, customData);
    }

    public static void reportError(Throwable t, String ensureName) {
        reporter.reportThrowable(t, ensureName);
    }

    public static void reportErrorWithExtras(Throwable t, String ensureName, Map<String, String> extraData) {
        reporter.reportThrowableWithExtras(t, ensureName, extraData);
    }

    public static EnsureReporter getReporter() {
        return reporter;
    }
}

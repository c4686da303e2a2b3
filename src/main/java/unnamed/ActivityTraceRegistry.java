package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONArray;

/**
 * Holds where a crash report gets the recent activity trace from.
 */
public final class ActivityTraceRegistry {
    private static volatile Callable<JSONArray> traceSupplier;

    public static void setTraceSupplier(Callable<JSONArray> supplier) {
        traceSupplier = supplier;
    }

    /** The recent activity trace, or null when none is registered or it fails. */
    public static JSONArray getTrace() {
        Callable<JSONArray> supplier = traceSupplier;
        try {
            return supplier == null ? null : supplier.call();
        } catch (Exception e) {
            return null;
        }
    }
}

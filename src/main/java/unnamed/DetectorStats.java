package unnamed;

/**
 * Counts how CPU exception detection windows ended: idle (nothing abnormal), reported, or stopped
 * by a lifecycle change.
 */
public class DetectorStats {
    private static int idle;
    private static int reports;
    private static int stops;

    public static synchronized void recordIdle() {
        idle++;
    }

    public static synchronized void recordReport() {
        reports++;
    }

    public static synchronized void recordStop() {
        stops++;
    }

    public static synchronized String summary() {
        return "idle=" + idle + " reports=" + reports + " stops=" + stops;
    }
}

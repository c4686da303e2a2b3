/*
 * Global mutable static fields for the current session's id, name and lifecycle timestamps.
 */
package unnamed;

public final class Metrics {

    public static String sessionId;
    public static String sessionName;

    public static long launchTime;
    public static long resumeTime;
    public static long pauseTime;
    public static long stopTime;


}

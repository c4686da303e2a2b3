/*
 * Holds process-wide timing and limit settings in static fields that any caller can read through
 * the getters and overwrite through the setters. Each setter's value is what every later getter
 * call returns, and the defaults below apply until a setter runs.
 */
package unnamed;

public class IntervalConfig {
    /**
     * Default is 2 * 60 * 1000 = 120000 ms.
     */
    private static long pollIntervalMs = 2 * 60 * 1000; //2min
    /**
     * Unlike the other durations, this one has no Ms suffix, and its setter takes an int that is
     * widened to long.
     */
    private static long ackTimeout = 5;
    /**
     * Default is 240000 ms.
     */
    private static long sessionTimeoutMs = 4 * 60 * 1000; //120s * 2
    private static int maxRetries = 5;
    /**
     * Default is 120000 ms, the same as the poll interval.
     */
    private static long heartbeatIntervalMs = 2 * 60 * 1000; //2min
    private static int maxConnections = 10;
    private static int retryLimit = 5;
    /**
     * Default is 4 * 60 * 1000 = 240000 ms, the same as the session timeout.
     */
    private static long idleTimeoutMs = 4 * 60 * 1000; //4min

    public static void setMaxConnections(int maxConnections) {
        IntervalConfig.maxConnections = maxConnections;
    }

    public static int getMaxConnections() {
        return maxConnections;
    }

    public static long getHeartbeatIntervalMs() {
        return heartbeatIntervalMs;
    }

    public static long getPollIntervalMs() {
        return pollIntervalMs;
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    public static long getAckTimeout() {
        return ackTimeout;
    }

    public static long getIdleTimeoutMs() {
        return idleTimeoutMs;
    }

    public static long getSessionTimeoutMs() {
        return sessionTimeoutMs;
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    public static void setHeartbeatIntervalMs(long heartbeatIntervalMs) {
        IntervalConfig.heartbeatIntervalMs = heartbeatIntervalMs;
    }

    public static void setPollIntervalMs(long pollIntervalMs) {
        IntervalConfig.pollIntervalMs = pollIntervalMs;
    }

    public static void setRetryLimit(int retryLimit) {
        IntervalConfig.retryLimit = retryLimit;
    }

    /**
     * The int argument is widened into the long field.
     */
    public static void setAckTimeout(int ackTimeout) {
        IntervalConfig.ackTimeout = ackTimeout;
    }

    public static void setIdleTimeoutMs(long idleTimeoutMs) {
        IntervalConfig.idleTimeoutMs = idleTimeoutMs;
    }

    public static void setSessionTimeoutMs(long sessionTimeoutMs) {
        IntervalConfig.sessionTimeoutMs = sessionTimeoutMs;
    }

    public static void setMaxRetries(int maxRetries) {
        IntervalConfig.maxRetries = maxRetries;
    }
}

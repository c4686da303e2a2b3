// Stands for the APM SDK's method-trace recorder (per-method begin/end records gathered by its
// build-time instrumentation, which this build does not run). The stand-in never runs: it
// records nothing and gives empty stacks.
package unnamed;

public class TimeUtil {
    private static final TimeUtil INSTANCE = new TimeUtil();

    public static TimeUtil getInstance() {
        return INSTANCE;
    }

    public static class TraceSession {
    }

    public static void recordBegin(int methodId, long time) {
    }

    public static void recordEnd(int methodId, long time) {
    }

    public static TraceSession beginTrace(String name, long time) {
        return new TraceSession();
    }

    public static long getTimeOffset() {
        return 0L;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isRunning() {
        return false;
    }

    public long[] getStack(TraceSession session) {
        return new long[0];
    }

    public String buildEvilMethod(long start, long end) {
        return "";
    }
}

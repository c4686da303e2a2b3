// Stands for the APM SDK's performance logger and its options. The stand-in's options are off.
package unnamed;

public class PerformanceLogger {
    private static final PerformanceLogger INSTANCE = new PerformanceLogger();
    private final Options options = new Options();

    public static PerformanceLogger getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        public boolean isEnabled() {
            return false;
        }
    }
}

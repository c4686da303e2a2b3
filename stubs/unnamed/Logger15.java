// Stands for the APM SDK's performance logger and its options. The stand-in's options are off.
package unnamed;

public class Logger15 {
    private static final Logger15 INSTANCE = new Logger15();
    private final Options options = new Options();

    public static Logger15 getInstance() {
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

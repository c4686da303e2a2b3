package unnamed;

/**
 * Decides which logcat lines go into a crash report.
 */
public interface LogFilter {
    boolean accept(String line);
}

/*
 * Logging contract with three levels; only error takes a Throwable.
 */
package unnamed;

public interface Logger2 {
    void debug(String message);
    void info(String message);
    void error(String message, Throwable error);
}

/*
 * A callback with no arguments and no result, run for its side effects.
 */
package unnamed;

public interface Callback4 {
    void run();
}

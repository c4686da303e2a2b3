/*
 * Holds one static method that takes no arguments and does nothing.
 */
package unnamed;

public class NoOpHelper2 {
    public static void noop() {
    }
}

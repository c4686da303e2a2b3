/*
 * Holds a single static method that does nothing when called.
 */
package unnamed;

public class Placeholder2 {
    public static void noop() {
    }
}

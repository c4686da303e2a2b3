/*
 * Holds one static method that returns at once with no side effects.
 */
package unnamed;

public final class EmptyHelper {
    public static void doNothing() {
        // Do nothing
    }
}

/*
 * Provides warmUp, a static method that does nothing.
 */
package unnamed;

public final class Placeholder {
    public static void warmUp() {
        // Intentionally empty.
    }
}

/*
 * Provides one static method with an empty body, so calling it has no effect.
 */
package unnamed;

public final class NoOpUtils {

    public static void doNothing() {
    }
}

/*
 * Offers a static warmUp entry point whose body does nothing when called.
 */
package unnamed;

public final class WarmUp {

    public static void warmUp() {
    }
}

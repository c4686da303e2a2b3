/*
 * Offers a static init that does nothing when called.
 */
package unnamed;

public final class EmptyInitializer {

    public static void init() {
        // no op
    }
}

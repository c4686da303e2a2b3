/*
 * Provides an init entry point that does nothing.
 */
package unnamed;

public final class Placeholder5 {

    public static void init() {
        // do nothing
    }

}

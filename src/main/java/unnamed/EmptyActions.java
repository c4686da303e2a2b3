/*
 * Holds a static no-op method for callers needing an empty action.
 */
package unnamed;

public final class EmptyActions {

    /**
     * Do nothing.
     */
    public static void doNothing() {
    }
}

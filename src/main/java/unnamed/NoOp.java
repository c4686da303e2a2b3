package unnamed;

/**
 * This class holds one empty static method. Calling doNothing has no effect.
 */
public final class NoOp {

    /**
     * Does nothing (no-op).
     */
    public static void doNothing() {
        // no-op
    }

}

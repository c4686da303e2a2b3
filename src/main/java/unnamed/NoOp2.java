package unnamed;

/*unnamed.NoOp2*/
public final class NoOp2 {

    // Intentionally empty.
    public static void doNothing() {
    }
}

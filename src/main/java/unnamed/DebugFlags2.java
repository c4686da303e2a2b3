package unnamed;

/**
 * Global switches with no synchronization; both start false until set.
 */
public class DebugFlags2 {

    public static boolean verbose;

    public static boolean enabled;
}

package unnamed;

/**
 * Whether the debug-only paths of the network layer run; off in this build.
 */
public class DebugConfig {
    public static boolean enabled = false;
}

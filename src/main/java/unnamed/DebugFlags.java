package unnamed;

public class DebugFlags {

    public static void checkDebugFlag(boolean isEnabled) {
        boolean enabled = DebugConfig.enabled;
    }

    /**
     * Whether the debug-only paths run (see DebugConfig); off in this build.
     */
    public static boolean isEnabled() {
        return DebugConfig.enabled;
    }

    public static boolean isDebug() {
        return DebugConfig.enabled;
    }
}

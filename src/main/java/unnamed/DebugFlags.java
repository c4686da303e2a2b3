package unnamed;

public class DebugFlags {

    public static void checkDebugFlag(boolean isEnabled) {
        boolean enabled = DebugConfig.enabled;
    }
}

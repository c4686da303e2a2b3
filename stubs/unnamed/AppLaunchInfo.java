// Stands for the APM SDK's launch-monitor settings. The stand-in says launch tracing is off.
package unnamed;

public class AppLaunchInfo {
    public static boolean isLaunchTraceEnabled() {
        return false;
    }
}

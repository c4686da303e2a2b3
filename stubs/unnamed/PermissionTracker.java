// Stand-in for the privacy-monitor SDK's hook that is told when a screen gets its permission
// results; no monitor runs here, so it records nothing.
package unnamed;

public final class PermissionTracker {
    private PermissionTracker() {}

    public static void onPermissionsResult() {
    }
}

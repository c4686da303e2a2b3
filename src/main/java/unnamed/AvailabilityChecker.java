/*
 * Reports availability by returning the blocked state of the shared LooperMessageMonitor instance.
 */
package unnamed;

public class AvailabilityChecker {
    public static boolean isAvailable() {
        return LooperMessageMonitor.getInstance().isBlocked();
    }
}

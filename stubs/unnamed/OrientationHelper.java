// Stand-in for one optional start-up step of the crash SDK (OrientationHelper), run once from NpthCore's
// background init; its SDK-side work is not part of this app, so the step does nothing.
package unnamed;

public final class OrientationHelper {
    public static void initialize() {
    }
}

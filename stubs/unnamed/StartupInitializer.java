// Stand-in for one optional start-up step of the crash SDK (StartupInitializer), run once from NpthCore's
// background init; its SDK-side work is not part of this app, so the step does nothing.
package unnamed;

public final class StartupInitializer {
    public static void initialize() {
    }
}

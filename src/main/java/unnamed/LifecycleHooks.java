/*
 * Lifecycle callbacks keyed by a platform code; every body is empty, so calls do nothing.
 */
package unnamed;

public class LifecycleHooks {
    public static void onStart(int platform) {
    }

    public static void onStop(int platform) {
    }

    public static void onPause(int platform) {
    }
}

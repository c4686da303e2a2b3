/*
 * Adds a single onPause notification on top of LifecycleListener.
 */
package unnamed;

public interface PausableCallback extends LifecycleListener {
    void onPause();
}

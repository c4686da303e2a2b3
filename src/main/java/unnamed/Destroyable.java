/*
 * Lifecycle listener that adds a single onDestroy callback.
 */
package unnamed;

public interface Destroyable extends LifecycleListener {
    void onDestroy();
}

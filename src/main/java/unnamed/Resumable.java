/*
 * Lifecycle listener that also receives a resume callback.
 */
package unnamed;

public interface Resumable extends LifecycleListener {
    void onResume();
}

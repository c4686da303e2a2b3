/*
 * Lifecycle listener that additionally receives a pause callback.
 */
package unnamed;

public interface PausableLifecycle extends LifecycleListener {
   void onPause();
}

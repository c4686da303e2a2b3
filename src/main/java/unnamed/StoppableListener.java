/*
 * A LifecycleListener that also receives an onStop callback.
 */
package unnamed;

public interface StoppableListener extends LifecycleListener {

  void onStop();
}

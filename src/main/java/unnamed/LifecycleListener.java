package unnamed;

/**
 * Marker for the listeners LifecycleDispatcher forwards to; each sub-interface adds the one
 * callback it wants.
 */
public interface LifecycleListener {
}

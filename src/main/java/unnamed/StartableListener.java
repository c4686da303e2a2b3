package unnamed;

/**
 * A LifecycleListener that also receives onStart.
 */
public interface StartableListener extends LifecycleListener {
    void onStart();
}

package unnamed;

/**
 * Exposes a foreground flag, a name, and adding or removing of ActivityLifecycleListener2 instances.
 */
public interface ForegroundController {

    boolean isForeground();
    void addListener(ActivityLifecycleListener2 listener);
    void removeListener(ActivityLifecycleListener2 listener);
    String getName();
}

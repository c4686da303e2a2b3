package unnamed;

/**
 * Exposes a foreground flag, a name, and adding or removing of ForegroundLifecycleListener instances.
 */
public interface ForegroundController {

    boolean isForeground();
    void addListener(ForegroundLifecycleListener listener);
    void removeListener(ForegroundLifecycleListener listener);
    String getName();
}

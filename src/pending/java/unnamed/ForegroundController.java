package unnamed;

/**
 * Exposes a foreground flag, a name, and adding or removing of ActivityStateListener instances.
 */
public interface ForegroundController {

    boolean isForeground();
    void addListener(ActivityStateListener listener);
    void removeListener(ActivityStateListener listener);
    String getName();
}

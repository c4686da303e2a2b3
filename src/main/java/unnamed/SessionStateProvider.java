package unnamed;

/**
 * Supplies the SessionState2 that implementers expose as their config.
 */
public interface SessionStateProvider {
    SessionState2 getConfig();
}

package unnamed;

/**
 * Supplies the SessionState2 that implementers expose as their config.
 */
public interface ConfigProvider3 {
    SessionState2 getConfig();
}

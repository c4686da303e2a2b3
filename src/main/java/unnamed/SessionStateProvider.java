package unnamed;

/**
 * Supplies the MemoryMonitorConfig that implementers expose as their config.
 */
public interface SessionStateProvider {
    MemoryMonitorConfig getConfig();
}

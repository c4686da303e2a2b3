package unnamed;

/**
 * The queues monitoring work runs on: CPU checks, file and network work, and light bookkeeping.
 */
public enum MonitorType {
    CPU,
    IO,
    LIGHT_WEIGHT
}

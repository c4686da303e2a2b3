package unnamed;

/**
 * One event of the monitoring log, as DebugFlags3.logEvent takes it.
 */
public class EventData2 {
}

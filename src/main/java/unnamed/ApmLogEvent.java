package unnamed;

/**
 * One event of the monitoring log, as ApmDebugLog.logEvent takes it.
 */
public class ApmLogEvent {
}

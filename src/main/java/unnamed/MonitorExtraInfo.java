package unnamed;

/**
 * Extra facts a monitoring report may carry; AppRuntime gives none.
 */
public class MonitorExtraInfo {
}

package unnamed;

/**
 * Configuration handed to ApmDebugLog.setConfig; only its presence matters there.
 */
public class ConfigHolder2 {
}

package unnamed;

/**
 * Configuration handed to DebugFlags3.setConfig; only its presence matters there.
 */
public class ConfigHolder2 {
}

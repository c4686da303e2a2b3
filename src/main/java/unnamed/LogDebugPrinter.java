package unnamed;

import org.json.JSONObject;

/**
 * Debug print of one monitoring log and whether it was sampled.
 */
public class LogDebugPrinter {
    public static void print(String logType, JSONObject data, boolean sampled) {
        LogFacade.debug("APM-Log", logType + (sampled ? " (sampled): " : " (not sampled): ") + data);
    }
}

package unnamed;

import org.json.JSONObject;

/**
 * Writes a monitoring log that was not sampled to the debug log, so it can still be seen while
 * debugging.
 */
public class EventDebugRecorder {
    public static void record(String logType, JSONObject data, boolean sampled) {
        LogFacade.debug("APM-Debug", (sampled ? "sampled " : "unsampled ") + logType + ": " + data);
    }
}

package unnamed;

import org.json.JSONObject;

/**
 * One trace log on its way to the reporter: its data, optional extra data, whether it was forced
 * to be sampled, and its type ("tracing" or "batch_tracing").
 */
public class TracingEvent {
    private final JSONObject data;
    private final JSONObject extra;
    private final boolean forceSampled;
    private final String logType;

    public TracingEvent(JSONObject data, JSONObject extra, boolean forceSampled, String logType) {
        this.data = data;
        this.extra = extra;
        this.forceSampled = forceSampled;
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public boolean isForceSampled() {
        return forceSampled;
    }
}

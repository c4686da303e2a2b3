/*
 * Pairs the fixed tag applog_trace with one JSON record of trace data supplied at construction.
 */
package unnamed;

import org.json.JSONObject;

public class AppLogTrace {

    /**
     * 触点数据tag
     */
    public String traceTag = "applog_trace";

    /**
     * 本条触点数据
     */
    public JSONObject data;

    public AppLogTrace(JSONObject data) {
        this.data = data;
    }
}

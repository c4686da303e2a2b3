/*
 * Reports the outcome of a frontier-settings update as an update_frontier_setting monitor event:
 * success carries status 0, errors carry the code and a log message, and both carry the elapsed
 * time as a metric. Events go to a MonitorService fetched lazily from UgBusFramework, with a log
 * copy when HookLogger is enabled.
 */
package unnamed;

import com.ss.android.ug.bus.UgBusFramework;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontierMonitor implements MonitorCallback{
    private MonitorService monitorService;

    @Override
    public void onComplete(long time) {
        JSONObject categoryJson = new JSONObject();
        putLong(categoryJson, "status", 0);
        JSONObject metricJson = new JSONObject();
        putLong(metricJson, "time_consuming", time);

        sendEvent("update_frontier_setting", categoryJson, metricJson, null);
    }

    @Override
    public void onError(int code, String message, long time) {
        JSONObject categoryJson = new JSONObject();
        putLong(categoryJson, "status", code);
        JSONObject extraJson = new JSONObject();
        putString(extraJson, "log", message);
        JSONObject metricJson = new JSONObject();
        putLong(metricJson, "time_consuming", time);

        sendEvent("update_frontier_setting",categoryJson, metricJson, extraJson);
    }

    /**
     * JSON errors are printed and swallowed so a failed put does not stop the event from being
     * sent.
     */
    public void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        // The lookup repeats on each call until it returns a service, after which the service is
        // cached; while none is available the event is dropped.
        if (monitorService == null) {
            monitorService = UgBusFramework.getService(MonitorService.class);
        }
        if (monitorService == null) {
            return;
        }
        // The log copy is built only when logging is on, and any failure while building it is
        // ignored.
        if (HookLogger.isEnabled()) {
            try {
                JSONObject eventLog = new JSONObject();
                eventLog.put("event_name", eventName);
                eventLog.put("category", category);
                eventLog.put("metric", metric);
                eventLog.put("extra", extra);
                HookLogger.infoWithTag("FrontierMonitor", "onMonitorEvent：" + eventLog.toString());
            } catch (Throwable t) {
                // ignore
            }
        }
        monitorService.monitorEvent(eventName, category, metric, extra);
    }

}

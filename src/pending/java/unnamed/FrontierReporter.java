/*
 * Reports frontier-setting update results as monitor events. Each report builds category, metric
 * and extra JSON objects, with status under category and time_consuming under metric.
 * sendMonitorEvent lazily looks up a MonitorService from UgBusFramework, optionally logs the
 * event, then forwards it. When no service can be found, the event is silently dropped.
 */
package unnamed;

import com.ss.android.ug.bus.UgBusFramework;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontierReporter implements DataStore2 {
    /**
     * Cached after the first successful lookup; while it is null, every send retries the lookup.
     */
    private MonitorService monitorService;

    @Override
    public void reportUpdateStatus(int status, String message, long tc) {
        JSONObject cjsonObject = new JSONObject();
        putLong(cjsonObject, "status", status);

        JSONObject extraJsonObject = new JSONObject();
        putString(extraJsonObject, "log", message);

        JSONObject metriajsonObject = new JSONObject();
        putLong(metriajsonObject, "time_consuming", tc);
        sendMonitorEvent("update_frontier_setting", cjsonObject, metriajsonObject, extraJsonObject);
    }

    @Override
    public void reportTimeConsuming(long tc) {
        JSONObject cjsonObject = new JSONObject();
        // Always reported as status 0, with no extra object.
        putLong(cjsonObject, "status", 0);

        JSONObject metriajsonObject = new JSONObject();
        putLong(metriajsonObject, "time_consuming", tc);
        sendMonitorEvent("update_frontier_setting", cjsonObject, metriajsonObject, null);
    }

    /**
     * A JSONException from put is printed and swallowed, so a failed put simply leaves the key
     * out.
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

    public void sendMonitorEvent(String eventName, JSONObject cjsonObject, JSONObject metriajsonObject, JSONObject extraJsonObject) {
        if (monitorService == null) {
            monitorService = UgBusFramework.getService(MonitorService.class);
        }
        if (monitorService == null) {
            return;
        }
        // When forced logging is on, the whole event is mirrored into the log. Any failure while
        // building or logging it is ignored, so the event is still sent below.
        if (Logger8.isForceLog()) {
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("event_name", eventName);
                eventJson.put("category", cjsonObject);
                eventJson.put("metric", metriajsonObject);
                eventJson.put("extra", extraJsonObject);
                Logger8.logInfoWithTag("FrontierMonitor", "onMonitorEvent：" + eventJson.toString());
            } catch (Throwable ignored) {
            }
        }

        this.monitorService.monitorEvent(eventName, cjsonObject, metriajsonObject, extraJsonObject);
    }
}

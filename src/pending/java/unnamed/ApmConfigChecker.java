/*
 * Gates memory and custom-event monitoring on remote config, and reports memory-dump events to the
 * APM agent. isConfigEnabled looks up a JSON config by key, then a category object inside it. A
 * feature counts as on only when its value is exactly 1, and debug mode forces it on. The three
 * report methods share one pattern: check the memory_dump_event switch, log the decision in debug
 * builds, then send the event name through the agent. They differ only in where the value goes.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.slardar.config.IConfigManager;

import org.json.JSONObject;

public class ApmConfigChecker {
    public static boolean isServiceAllowed(String serviceName) {
        return isConfigEnabled("custom_event_settings", "allow_service_name", serviceName);
    }

    public static boolean isConfigEnabled(String configKey, String categoryKey, String featureKey) {
        // Any empty key disables the feature, even in debug mode, because this check runs first.
        if (TextUtils.isEmpty(configKey) || TextUtils.isEmpty(categoryKey) || TextUtils.isEmpty(featureKey)) {
            return false;
        }
        if (ApmEnvironment.getInstance().isDebugMode()) {
            return true;
        }
        try {
            IConfigManager configManager = NetworkServiceLocator.getService(IConfigManager.class);
            if (configManager != null) {
                JSONObject json = configManager.getConfigJSON(configKey);
                if (json != null) {
                    JSONObject categoryJson = json.optJSONObject(categoryKey);
                    if (categoryJson != null) {
                        // Example: {"allow_service_name": {"upload": 1}} under
                        // custom_event_settings makes isServiceAllowed("upload") true; a value of
                        // 2 or a missing key gives false.
                        return categoryJson.optInt(featureKey, 0) == 1;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            // Any exception during the lookup is printed and treated as disabled.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMemoryMonitorEnabled(String featureKey) {
        // The extra debug check also covers an empty featureKey, which isConfigEnabled rejects
        // before its own debug check.
        return isConfigEnabled("performance_modules", "memory", featureKey) || ApmEnvironment.getInstance().isDebugMode();
    }

    public static void reportMemoryDump(String eventName) {
        boolean enabled = isMemoryMonitorEnabled("memory_dump_event");

        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("memory", "memory_dump_event : " + enabled);
        }

        // Empty event names are dropped only after the log line, so the log reflects the switch
        // alone.
        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            IApmAgent agent = NetworkServiceLocator.getService(IApmAgent.class);
            if (agent != null) {
                JSONObject eventJson = new JSONObject();
                eventJson.put(eventName, 1);
                // Reports a count of 1 under the event name, passed as the second argument of
                // monitorEvent.
                agent.monitorEvent("memory_dump_event", eventJson, (JSONObject) null, (JSONObject) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportMemoryDumpValue(String eventName, long eventValue) {

        boolean enabled = isMemoryMonitorEnabled("memory_dump_event");

        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("memory", "memory_dump_event : " + enabled);
        }


        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            IApmAgent agent = NetworkServiceLocator.getService(IApmAgent.class);
            if (agent != null) {
                JSONObject eventJson = new JSONObject();
                eventJson.put(eventName, eventValue);
                // Same gate as reportMemoryDump, but the given value goes in the third argument
                // instead of a fixed 1 in the second.
                agent.monitorEvent("memory_dump_event", (JSONObject) null, eventJson, (JSONObject) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event as reportMemoryDump, built through ModelRequestParams with the enabled flag
     * set.
     */
    public static void reportMemoryDumpWithBuilder(String eventName) {

        boolean enabled = isMemoryMonitorEnabled("memory_dump_event");

        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("memory", "memory_dump_event : " + enabled);
        }

        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            IApmAgent agent = NetworkServiceLocator.getService(IApmAgent.class);
            if (agent != null) {
                JSONObject eventJson = new JSONObject();
                eventJson.put(eventName, 1);
                agent.monitorEvent(ModelRequestParams.builder().setServiceName("memory_dump_event").setCategory(eventJson).setEnabled(true).isStreaming());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

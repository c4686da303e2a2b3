/*
 * Keeps one settings JSON per aid in a shared static map and answers per-aid questions from it:
 * whether exception upload, a log type or a service name is allowed, and how often settings should
 * be fetched again. Entries enter the map through the constructor, which update calls for a new
 * aid, while a known aid has its JSON swapped in place. Each swap recomputes the exception flag,
 * but the log-type and service-name allow lists are read from the JSON on first use and then kept.
 * Static readers fall back to defaults when an aid has no entry.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AidSettings {

    /**
     * Registry shared by all instances, keyed by aid; a later constructor call for the same aid
     * replaces the earlier entry.
     */
    protected static HashMap<String, AidSettings> aidMap = new HashMap<>();
    protected JSONObject settings;
    protected boolean exceptionEnabled;
    private final String aid;
    private JSONObject logTypeSettings;
    private JSONObject serviceNameSettings;

    /**
     * The settings and exception flag are set before the instance is put in aidMap, so a
     * registered entry already has its flag computed.
     */
    public AidSettings(JSONObject settings, String aid) {
        this.aid = aid;
        setSettings(settings);
        aidMap.put(aid, this);
        NpthLog.infoObject("after update aid " + aid);
    }

    /**
     * Defaults to 3,600,000 ms (one hour) and keeps that default when the aid is unknown or when
     * reading the interval throws for any reason, such as a missing key or a non-numeric value.
     */
    public static long getUpdateIntervalMs(String aid) {
        long updateIntervalMs = 60 * 60 * 1000;
        AidSettings settings = aidMap.get(aid);
        if (settings != null) {
            try {
                updateIntervalMs = settings.getUpdateIntervalMs();
            } catch (Throwable ignore) {
            }
        }
        return updateIntervalMs;
    }

    /**
     * An unknown aid counts as allowed; a known one uses the flag computed from its latest
     * settings.
     */
    public static boolean isExceptionAllowed(String aid) {
        AidSettings settingsByAppId = aidMap.get(aid);
        return settingsByAppId == null || settingsByAppId.exceptionEnabled;
    }

    @Nullable
    public static AidSettings getByObject(Object object) {
        return getByAid(CrashModuleRegistry.getAid(object));
    }

    @Nullable
    public static AidSettings getByAid(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return null;
        }

        return aidMap.get(aid);
    }

    /**
     * Builds one single-key object per registered aid, with the aid as key and its settings JSON
     * as value, in HashMap iteration order, which is not fixed.
     */
    @Nullable
    public static JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        Set<Map.Entry<String, AidSettings>> entries = aidMap.entrySet();
        for (Map.Entry<String, AidSettings> entry : entries) {
            JSONObject wrapper = new JSONObject();
            JsonUtils.putIfNotNull(wrapper, entry.getKey(), entry.getValue().getSettings());
            array.put(wrapper);
        }
        return array;
    }

    @Nullable
    public static JSONObject getSettingsJson(String aid) {
        AidSettings aidSettings = aidMap.get(aid);
        if (aidSettings == null) {
            return null;
        }
        return aidSettings.getSettings();
    }

    public static boolean hasAid(String aid) {
        return aidMap.get(aid) != null;
    }

    /**
     * A known aid keeps its instance and only gets new JSON; otherwise the constructor both
     * creates and registers the instance, so the result of new is not needed here.
     */
    public static void update(String aid, JSONObject jsonObject) {

        AidSettings settingsByAppId = aidMap.get(aid);
        if (settingsByAppId != null) {
            settingsByAppId.setSettings(jsonObject);
            return;
        }

        new AidSettings(jsonObject, aid);
    }

    /**
     * Only the exception flag is recomputed here; the cached log-type and service-name objects are
     * left as they are.
     */
    private void setSettings(JSONObject jsonObject) {
        settings = jsonObject;
        exceptionEnabled = parseExceptionEnabled(jsonObject);
    }

    @Nullable
    public JSONObject getSettings() {
        return settings;
    }

    /**
     * Reads exception_modules.exception.enable_upload with a default of 0; only the value 1
     * enables, so 2 or a missing key both give false.
     */
    protected boolean parseExceptionEnabled(@Nullable JSONObject settings) {
        if (settings == null) {
            return false;
        }
        final int exceptionEnabledDefault = 0;
        int exceptionEnabled = JsonUtils.getIntWithDefault(settings, exceptionEnabledDefault, "exception_modules", "exception", "enable_upload");
        return exceptionEnabled == 1;
    }

    /**
     * Reads over_all.get_settings_interval as a string in seconds and scales it to milliseconds:
     * "1800" gives 1,800,000. Long.decode also accepts forms such as "0x708", and a null or
     * unparsable value throws.
     */
    public long getUpdateIntervalMs() {
        JSONObject settings = getSettings();
        String intervalInSeconds = JsonUtils.getString(settings, "over_all", "get_settings_interval");
        return Long.decode(intervalInSeconds) * 1000L;
    }

    public boolean isLogTypeAllowed(String logType) {
        if (AutomationTestConfig.isAllExceptionCollected()) {
            return true;
        }
        //settings为空则什么日志都不允许打
        if (settings == null) {
            return false;
        }

        // block_monitor is looked up under the name caton_monitor.
        if (TextUtils.equals(logType, "block_monitor")) {
            logType = "caton_monitor";
        }
        // core_exception_monitor ignores the allow list and follows the exception upload flag.
        if (TextUtils.equals(logType, "core_exception_monitor")) {
            return exceptionEnabled;
        }
        // The allow-list object is found once and kept; when it is missing, an empty object is
        // cached, so every other log type is refused because optInt then gives 0.
        if (logTypeSettings == null) {
            logTypeSettings = JsonUtils.getNestedObject(settings, "custom_event_settings", "allow_log_type", "test");
            if (logTypeSettings == null) {
                logTypeSettings = new JSONObject();
            }
        }
        return logTypeSettings.optInt(logType) == 1;
    }

    /**
     * Same lookup and caching as isLogTypeAllowed, under allow_service_name, but with no
     * automation-test bypass and no name aliasing.
     */
    public boolean isServiceAllowed(String serviceName) {
        if (settings == null) {
            return false;
        }
        if (serviceNameSettings == null) {
            serviceNameSettings = JsonUtils.getNestedObject(settings, "custom_event_settings", "allow_service_name", "test");
            if (serviceNameSettings == null) {
                serviceNameSettings = new JSONObject();
            }
        }
        return serviceNameSettings.optInt(serviceName) == 1;
    }
}

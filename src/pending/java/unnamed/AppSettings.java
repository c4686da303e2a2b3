/*
 * Keeps the settings JSON for each app id in a static registry that every constructor fills, and
 * answers queries from it. Static lookups find the instance by aid. Instance methods read fields
 * out of the JSON, caching the log-type and service allow lists on first use. applySettings is the
 * one place that stores new JSON and recomputes the exception flag; it runs at construction and in
 * updateSettings for an aid already registered.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSettings {
    private final String appId;
    @Nullable
    protected JSONObject settings;
    protected boolean exceptionEnabled;
    /**
     * Keyed by aid; a second construction for the same aid replaces the earlier instance.
     */
    protected static HashMap<String, AppSettings> instances = new HashMap<>();

    public AppSettings(JSONObject settings, String aid) {
        this.appId = aid;
        applySettings(settings);
        instances.put(aid, this);
        ExceptionUtils.log("after update aid " + aid);
    }

    /**
     * Returns the configured interval, or one hour (3,600,000 ms) when the aid is unknown or
     * reading the interval throws.
     */
    public static long getIntervalByAid(String aid) {
        AppSettings settings = instances.get(aid);
        try {
            if (settings != null)
                return settings.getSettingsIntervalMs();
        } catch (Throwable ignored) {

        }
        return 60 * 60 * 1000L;
    }


    /**
     * True when the aid has no instance; otherwise the parsed exception flag, unchanged.
     */
    public static boolean isExceptionDisabled(String aid) {
        AppSettings settings = instances.get(aid);
        return settings == null || settings.exceptionEnabled;

    }

    public static @Nullable
    AppSettings getByObject(Object data) {
        String aid = ExceptionContext.getAid(data);
        return getByAid(aid);
    }

    public static @Nullable
    AppSettings getByAid(String aid) {
        // An empty or null aid returns null without a lookup.
        if (TextUtils.isEmpty(aid)) return null;
        return instances.get(aid);
    }

    public static @Nullable
    JSONArray getAllSettings() {
        // Builds one single-key object per aid, {aid: settings}, in HashMap order, which is
        // unspecified.
        JSONArray array = new JSONArray();

        for (Map.Entry<String, AppSettings> entry : instances.entrySet()) {
            JSONObject object = new JSONObject();
            JsonUtils2.put(object, entry.getKey(), entry.getValue().getSettings());
            array.put(object);
        }

        return array;
    }

    public static JSONObject getSettingsJson(String aid) {
        AppSettings appSettings = instances.get(aid);
        return appSettings != null ? appSettings.getSettings() : null;
    }

    public static boolean hasSettings(String aid) {
        return instances.get(aid) != null;
    }

    public static void updateSettings(String aid, JSONObject serverTimeResponse) {
        AppSettings settings = instances.get(aid);

        if (settings != null) {
            settings.applySettings(serverTimeResponse);
        } else {
            // An unknown aid goes to SettingsRecord instead of being updated in place.
            new SettingsRecord(serverTimeResponse, aid);
        }
    }

    private void applySettings(JSONObject settings) {
        this.settings = settings;
        this.exceptionEnabled = parseExceptionEnabled(settings);
    }

    public @Nullable
    JSONObject getSettings() {
        return settings;
    }

    protected boolean parseExceptionEnabled(JSONObject json) {
        // True only when exception_modules.exception.enable_upload is exactly 1; a missing path
        // defaults to 0.
        return json != null &&
                JsonUtils2.optIntByPath(json, 0, "exception_modules", "exception", "enable_upload") == 1;
    }

    public long getSettingsIntervalMs() {
        JSONObject set = getSettings();
        String inte = JsonUtils2.optStringByPath(set, "over_all", "get_settings_interval");
        // The value is seconds as a string, decoded by Long.decode: "1800" gives 1,800,000 ms, and
        // "0x10" gives 16,000. A non-numeric value throws.
        return Long.decode(inte) * 1000;
    }

    @Nullable
    private JSONObject logTypeSettings;
    @Nullable
    private JSONObject serviceSettings;

    public boolean isLogTypeAllowed(String logType) {
        if (DebugFlags.isDebug()) {
            return true;
        }
        // 本地没有 settings 缓存, 返回默认配置(不允许)
        if (settings == null) return false;

        // block_monitor is looked up under the caton_monitor key.
        if (TextUtils.equals(logType, "block_monitor")) {
            logType = "caton_monitor";
        }
        // This type ignores the allow list and follows the exception flag.
        if (TextUtils.equals(logType, "core_exception_monitor")) {
            return exceptionEnabled;
        }
        // Read once from custom_event_settings.allow_log_type.test. When that path is absent, an
        // empty object is cached, so every type except the special cases above is refused.
        if (logTypeSettings == null) {
            logTypeSettings = JsonUtils2.optJsonObjectByPath(settings, "custom_event_settings", "allow_log_type", "test");

            if (logTypeSettings == null)
                logTypeSettings = new JSONObject();
        }
        // optInt gives 0 for a missing key, so only an explicit 1 allows the type.
        return logTypeSettings.optInt(logType) == 1;
    }

    public boolean isServiceAllowed(String serviceName) {
        if (settings == null) return false;
        // Same lazy caching, read from allow_service_name.test. Missing names give 0 and are
        // refused, and debug mode is not checked here.
        if (serviceSettings == null) {
            serviceSettings = JsonUtils2.optJsonObjectByPath(settings, "custom_event_settings", "allow_service_name", "test");

            if (serviceSettings == null)
                serviceSettings = new JSONObject();
        }
        return serviceSettings.optInt(serviceName) == 1;
    }
}

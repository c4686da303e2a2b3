/*
 * Reads an automation-test JSON file from the app's external data directory and caches it in
 * static fields. getConfig builds the path and parses the file lazily, caching an empty object
 * when reading or parsing fails. loadConfig must run first for isConfigLoaded, isCoreDumpEnabled
 * and isAllExceptionCollected to report anything other than their defaults, which come from the
 * "slardar_filter" object. mergeFilters and copyConfigFields split the same config into a dest
 * object: the filter object goes into dest's "filters", and every other top-level key is copied
 * across.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动化测试配置管理
 */
public class AutomationTestConfig {
    /**
     * 配置文件路径
     */
    private static String automationConfigPath = null;
    /**
     * Null until the first getConfig call; afterwards it holds the parsed file, or an empty object
     * when the file could not be read or parsed.
     */
    private static JSONObject automationConfig = null;
    /**
     * 是否已加载自动化测试配置
     */
    private static boolean configLoaded = false;
    /**
     * Raw strings from slardar_filter; a missing key gives "" through optString, which
     * isCoreDumpEnabled treats as off.
     */
    private static String coreDumpSwitch = null;
    private static String gwpAsanSwitch = null;
    private static boolean allExceptionCollected = false;

    /**
     * 如果testinfo存在，进入auto test模式
     */
    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * 如果All Exception Collected开启，所有exception都可以收上来
     *
     * @return true if it is
     */
    public static boolean isAllExceptionCollected() {
        return allExceptionCollected;
    }

    public static void loadConfig() {
        getConfig();
        if (JsonUtils.isEmptyObject(automationConfig)) {
            return;
        }
        // Set as soon as the config passes the emptiness check, even when it has no slardar_filter
        // entry.
        configLoaded = true;
        Iterator<String> iterator = automationConfig.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if ("slardar_filter".equals(key)) {
                JSONObject slardarFilter = automationConfig.optJSONObject(key);
                // A slardar_filter that is not a JSON object ends loading here, leaving every
                // switch at its default.
                if (slardarFilter == null) {
                    NpthLog.debug("bytest config is null");
                    return;
                }
                coreDumpSwitch = slardarFilter.optString("core_dump_switch");
                gwpAsanSwitch = slardarFilter.optString("gwp_asan_switch");
                // optString turns a JSON boolean true into "true", so both true and "true" enable
                // collection; any other value disables it.
                allExceptionCollected = "true".equals(slardarFilter.optString("is_all_exception_collected"));
                //从自动化测试筛选器的配置文件中获取开关
            }
        }
    }

    public static void mergeFilters(JSONObject dest) {
        if (dest == null) {
            return;
        }

        // Every throwable is swallowed, so a failure can leave dest holding a newly added empty
        // filters object.
        try {
            mergeSlardarFilters(dest);
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * 将自动化测试配置中的 slardar_filter 合并到 dest 的 filters 中
     *
     * @param dest 目标 JSONObject
     */
    private static void mergeSlardarFilters(JSONObject dest) {
        getConfig();
        JSONObject config = automationConfig;
        if (config == null) {
            return;
        }

        JSONObject slardar_filter = config.optJSONObject("slardar_filter");
        if (JsonUtils.isEmptyObject(slardar_filter)) {
            return;
        }

        JSONObject filters = dest.optJSONObject("filters");
        // optJSONObject also yields null when "filters" exists but is not an object; that value is
        // then replaced by a new empty one.
        if (filters == null) {
            filters = new JSONObject();
            try {
                dest.put("filters", filters);
            } catch (JSONException e) {
                //ignore
            }
        }
        CrashJsonBuilder.mergeJson(filters, slardar_filter);
    }

    /**
     * core dump 开关
     */
    public static boolean isCoreDumpEnabled() {
        return "true".equals(coreDumpSwitch);
    }

    public static void copyConfigFields(final JSONObject dest) {
        if (dest == null) {
            return;
        }

        try {
            copyNonFilterFields(dest);
        } catch (Throwable t) {
            // ignored
        }
    }


    private static void copyNonFilterFields(final JSONObject dest) {
        getConfig();
        JSONObject config = automationConfig;
        if (config == null) {
            return;
        }

        Iterator<String> iterator = config.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The filter object is left to mergeFilters; each remaining key overwrites any
            // same-named key in dest.
            if ("slardar_filter".equals(key)) {
                continue;
            }
            Object value = automationConfig.opt(key);
            if (value == null) {
                continue;
            }
            try {
                dest.put(key, value);
            } catch (JSONException e) {
                //ignore
            }
        }
    }

    @NonNull
    public static JSONObject getConfig() {
        // The path is built once from the external storage root and the package name, so
        // CrashRuntime's context must be available on the first call.
        if (automationConfigPath == null) {
            automationConfigPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + CrashRuntime.getContext().getPackageName() + "/AutomationTestInfo.json";
        }
        if (automationConfig == null) {

            try {
                automationConfig = new JSONObject(CrashFileUtils.readFile(automationConfigPath));
            } catch (JSONException | IOException e) {
                automationConfig = new JSONObject();
            }
        }
        return automationConfig;
    }
}

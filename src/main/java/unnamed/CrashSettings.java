/*
 * Reads crash-reporting switches and limits from the settings JSON kept for the current reporter's
 * aid, and applies remote configuration lists to AidSettings. Most getters walk the path
 * custom_event_settings, npth_simple_setting, then a key, through JsonUtils. Boolean getters are
 * true only when that value is exactly 1. applyRemoteConfig stores each aid's block, calls
 * notifyListeners when the current aid changes, and may persist the whole set. The static listener
 * queue and the initialized flag are shared between addListener and notifyListeners.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.crash.NpthCore;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashSettings
{
    /**
     * Becomes true after the first notifyListeners and stays true; it decides whether listeners
     * still need onInit.
     */
    private static boolean initialized;
    /**
     * A concurrent queue, so listeners can be added while notifyListeners is iterating.
     */
    private static final ConcurrentLinkedQueue<ConfigListener> listeners;

    static {
        listeners = new ConcurrentLinkedQueue<>();
    }

    /**
     * The -1 default passed by getIntSetting(String...) differs from 1, so a flag that cannot be
     * read counts as off.
     */
    public static boolean isAnrWithTracesTxtEnabled() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "anr_with_traces_txt") == 1;
    }

    /**
     * n is the default value handed to JsonUtils.getInt, together with the settings of the current
     * process.
     */
    public static int getAnrAttributeLongMessageTime(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "anr_atribute_long_message_time");
    }

    public static boolean isDisableCrashWithCustomFiles() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "disable_crash_with_custom_files") == 1;
    }

    public static boolean isDisableForceAnrBlock() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "disable_force_anr_block") == 1;
    }

    public static boolean isDisableLooperMonitor() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "disable_looper_monitor") == 1;
    }

    public static boolean isEnableAllThreadStackNative() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_all_thread_stack_native") == 1;
    }

    public static boolean isDisableNativeHeapTrack() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "disable_native_heap_track") == 1;
    }

    public static boolean isEnableAnrAllProcessTrace() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_anr_all_process_trace") == 1;
    }

    public static boolean isEnableAnrDumpForJavaCrash() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_anr_dump_for_java_crash") == 1;
    }

    public static boolean isEnableBackgroundKilledAnr() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_background_killed_anr") == 1;
    }

    public static boolean isEnableHprofAllJavaCrash() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_hprof_all_java_crash") == 1;
    }

    public static boolean isEnableKilledAnr() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_killed_anr") == 1;
    }

    public static boolean isUploadCoreDump() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "upload_core_dump") == 1;
    }

    public static boolean isEnableNativeHeapMemInfo() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "enable_native_heap_mem_info") == 1;
    }

    public static boolean isUploadCrashCrash() {
        return getIntSetting("custom_event_settings", "npth_simple_setting", "upload_crash_crash") == 1;
    }

    /**
     * Asks AidSettings whether exceptions are allowed for the aid of the current reporter.
     */
    public static boolean hasCurrentProcessSettings() {
        return AidSettings.isExceptionAllowed(CrashRuntime.getReporter().getAid());
    }

    @Nullable
    public static JSONObject getCurrentProcessSettings() {
        return AidSettings.getSettingsJson(CrashRuntime.getReporter().getAid());
    }

    /**
     * Searches an array whose elements are objects keyed by aid, and returns the first element's
     * value stored under key s. Returns null if the array is null or empty, or if no element holds
     * s.
     */
    @Nullable
    public static JSONObject findSettingsForProcess(final JSONArray jsonArray, final String s) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject optJSONObject;
            if ((optJSONObject = jsonArray.optJSONObject(i).optJSONObject(s)) != null) {
                return optJSONObject;
            }
        }
        return null;
    }

    public static int getCrashFileSizeLimit(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "crash_file_size_limit");
    }

    public static int getNativeHeapCollectSizeMb(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "native_heap_collect_size_mb");
    }

    /**
     * Shared by the numeric getters: the caller's n is the fallback, and array is the key path
     * into the current process settings.
     */
    public static int getIntSetting(final int n, final String... array) {
        return JsonUtils.getInt(getCurrentProcessSettings(), n, array);
    }

    public static int getCrashInnerLimit(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "crash_inner_limit");
    }

    /**
     * False when AidSettings has no entry for o; otherwise the answer comes from isLogTypeAllowed
     * for the log type s.
     */
    public static boolean hasSetting(final Object o, final String s) {
        final AidSettings byObject = AidSettings.getByObject(o);
        return byObject != null && byObject.isLogTypeAllowed(s);
    }

    @Nullable
    public static JSONArray getMaxUtmThreadIgnore() {
        return JsonUtils.getArray(getCurrentProcessSettings(), "custom_event_settings", "npth_simple_setting", "max_utm_thread_ignore");
    }

    public static int getNativeHeapWaterLineMb(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "native_heap_water_line_mb");
    }

    public static int getNativeHeapPollSeconds(final int n) {
        return getIntSetting(n, "custom_event_settings", "npth_simple_setting", "native_heap_poll_seconds");
    }

    /**
     * Reads exception_modules.npth from the given JSON. Returns null when the object or
     * exception_modules is missing; otherwise optString decides the result.
     */
    @Nullable
    public static String getNpthModuleName(@Nullable final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final JSONObject optJSONObject = jsonObject.optJSONObject("exception_modules");
        return (optJSONObject == null) ? null : optJSONObject.optString("npth");
    }

    /**
     * Like hasSetting, but checks isServiceAllowed for the service s.
     */
    public static boolean hasFlag(final Object o, final String s) {
        final AidSettings byObject = AidSettings.getByObject(o);
        return byObject != null && byObject.isServiceAllowed(s);
    }

    /**
     * Uses -1 as the default, which the boolean getters compare against 1.
     */
    public static int getIntSetting(final String... array) {
        return JsonUtils.getInt(getCurrentProcessSettings(), -1, array);
    }

    /**
     * True only when NpthCore is initialized and settings exist for the current aid.
     */
    public static boolean isNpthEnabled() {
        return NpthCore.isInitialized() && getCurrentProcessSettings() != null;
    }

    /**
     * Each listener gets onInit before onChanged only on the first call. The flag is set after the
     * loop, so every listener present during that first pass sees onInit.
     */
    public static void notifyListeners() {
        final Iterator<ConfigListener> iterator = CrashSettings.listeners.iterator();
        while (iterator.hasNext()) {
            final ConfigListener configListener = iterator.next();
            if (!CrashSettings.initialized) {
                configListener.onInit();
            }
            configListener.onChanged();
        }
        CrashSettings.initialized = true;
    }

    /**
     * A listener added after the first notification would otherwise never see onInit. It is
     * replayed onInit and onChanged right away.
     */
    public static void addListener(final ConfigListener e) {
        CrashSettings.listeners.add(e);
        if (CrashSettings.initialized) {
            e.onInit();
            e.onChanged();
        }
    }

    /**
     * Each element is an object whose first key is an aid, mapped to that aid's settings. Every
     * entry is stored in AidSettings and its fetch time is updated with b. Listeners run only for
     * the current aid. An entry that throws is skipped, and the rest are still applied.
     */
    public static void applyRemoteConfig(final JSONArray jsonArray, final boolean b) {
        if (jsonArray == null) {
            return;
        }
        NpthLog.info("apmconfig", "fromnet " + b + " : " + jsonArray);
        final String currentKey = CrashRuntime.getReporter().getAid();
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                final JSONObject optJSONObject = jsonArray.optJSONObject(i);
                // Only the first key of each element is read; any further keys in the same object
                // are ignored.
                final String s = optJSONObject.keys().next();
                final JSONObject optJSONObject2 = optJSONObject.optJSONObject(s);
                NpthLog.infoObject("update config " + s + " : " + optJSONObject2);
                AidSettings.update(s, optJSONObject2);
                if (TextUtils.equals(currentKey, s)) {
                    notifyListeners();
                }
                ApmConfigManager.updateAidTime(s, b);
            }
            catch (Throwable t) {}
        }
        // Runs once after the loop, with the current aid's block, or with null if the array has
        // none.
        NpthConfigManager.updateConfig(findSettingsForProcess(jsonArray, String.valueOf(CrashRuntime.getReporter().getAid())));
        // The merged settings are saved when b is true, or when ApmConfigManager reports that a
        // fetch is needed.
        if (b || ApmConfigManager.needsFetch()) {
            ApmConfigManager.saveConfig(false, AidSettings.toJsonArray());
        }
    }

    public interface ConfigListener
    {
        void onInit();

        void onChanged();
    }
}

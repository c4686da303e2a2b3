/*
 * Assembles a crash report as a JSON object that the builder wraps and changes in place. Static
 * factories start Java, Dart or game reports with time, process name and payload. Instance methods
 * then attach header, filters, custom fields, storage, plugin, patch and SDK data, and most of
 * them return the builder for chaining. When the root's data field is an array, custom and filter
 * values go into its first object instead of the root. Static helpers merge JSON, bucket byte
 * sizes and record stack traces of internal errors.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.util.NativeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashJsonBuilder {
    /**
     * The report being built, either supplied by the caller or created empty; every put method
     * writes into it directly.
     */
    private final JSONObject root;
    /**
     * Cached header, created lazily by getHeader or set through setHeader; setHeaderObject writes
     * JSON only and leaves this field unchanged.
     */
    private Header header;

    /**
     * Stores an array under name inside the root's custom_long object, creating that object on
     * first use.
     */
    private CrashJsonBuilder addCustomLongArray(String name, JSONArray json) {
        JSONObject customLong = getRoot().optJSONObject("custom_long");
        if (customLong == null) {
            customLong = new JSONObject();
            putValue("custom_long", customLong);
        }
        JsonUtils.putIfNotNull(customLong, name, json);
        return this;
    }

    // Merges addition into base: nested objects are merged recursively, arrays are appended.
    public static void mergeJson(JSONObject base, JSONObject addition) {
        // Keys missing from base are copied as they are, a key whose base value is an object is
        // merged recursively, and a scalar is overwritten. For arrays, a one-element object array
        // merges with the incoming first object, and otherwise incoming items are appended, e.g.
        // [1] plus [2,3] gives [1,2,3]. A JSONException, such as an object meeting a non-object,
        // stops the loop and leaves later keys unmerged.
        if (base != null && addition != null && addition.length() > 0) {
            try {
                Iterator<String> keys = addition.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object existing = base.opt(key);
                    if (existing == null) {
                        base.put(key, addition.opt(key));
                    } else {
                        if (existing instanceof JSONObject) {
                            mergeJson(base.getJSONObject(key), addition.getJSONObject(key));
                        } else if (existing instanceof JSONArray) {
                            JSONArray incoming = addition.optJSONArray(key);
                            if (incoming != null) {
                                JSONArray target = (JSONArray) existing;
                                // A single-object array is treated like an object, so nested
                                // fields merge instead of the element being duplicated.
                                if (target.length() == 1 && target.opt(0) instanceof JSONObject && incoming.opt(0) instanceof JSONObject) {
                                    mergeJson(target.getJSONObject(0), incoming.getJSONObject(0));
                                } else {
                                    for (int i = 0; i < incoming.length(); i++) {
                                        target.put(incoming.get(i));
                                    }
                                }
                            }
                        } else {
                            base.put(key, addition.opt(key));
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Compares against the limit supplied by CrashLogParser; null never counts as too long.
     */
    public static boolean isDetailTooLong(String value) {
        return value != null && value.length() > CrashLogParser.getDetailLimit();
    }

    /**
     * Fixed limits: a summary is too long over 960 characters and a title over 350, and null is
     * within both.
     */
    public static boolean isSummaryTooLong(String value) {
        return value != null && value.length() > 960;
    }

    public static boolean isTitleTooLong(String value) {
        return value != null && value.length() > 350;
    }

    /**
     * Finds or creates the object under key, looking in the first element of an array-valued data
     * field or else in the root. A newly created object is written to the root with putValue. A
     * detached empty object is returned when data's first element is not an object.
     */
    private JSONObject getDataObject(String key) {
        Object data = getRoot().opt("data");
        JSONObject root;
        if (data instanceof JSONArray) {
            root = ((JSONArray) data).optJSONObject(0);
        } else {
            root = getRoot();
        }
        if (root == null) {
            return new JSONObject();
        }
        JSONObject result = root.optJSONObject(key);
        if (result == null) {
            result = new JSONObject();
            putValue(key, result);
        }
        return result;
    }

    // Maps a byte count to a coarse size bucket label.
    private static String formatSizeRange(long size) {
        // Boundaries are inclusive, so 1024 gives "0 - 1K" and 2000 gives "1K - 64K"; anything
        // above 64M gives "64M - ".
        return size <= 1024L ? "0 - 1K" : size <= 65536L ? "1K - 64K" : size <= 524288L ? "64K - 512K" : size <= 1048576L ? "512K - 1M" : size <= 67108864L ? "1M - 64M" : "64M - ";
    }

    /**
     * Copies every entry as a string field; the first failure ends the copy and is swallowed,
     * keeping the entries already written.
     */
    public static void putAllStrings(JSONObject target, Map<? extends String, ? extends String> source) {
        if (source != null) {
            try {
                for (Map.Entry<? extends String, ? extends String> entry : source.entrySet()) {
                    target.put(entry.getKey(), entry.getValue());
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Stores the storage object, then adds bucketed labels for its three free-space counts under
     * filters; a missing count reads as 0 and lands in "0 - 1K".
     */
    public static void putStorageInfo(JSONObject target, JSONObject storage) {
        JsonUtils.putIfNotNull(target, "storage", storage);
        long inner = storage.optLong("inner_free");
        long sdcard = storage.optLong("sdcard_free");
        long innerReal = storage.optLong("inner_free_real");
        putNestedValue(target, "filters", "inner_free", formatSizeRange(inner));
        putNestedValue(target, "filters", "inner_free_real", formatSizeRange(innerReal));
        putNestedValue(target, "filters", "sdcard_free", formatSizeRange(sdcard));
    }

    /**
     * Writes value under target[parentKey][childKey], creating the parent object when it is
     * absent; a null target is ignored.
     */
    public static void putNestedValue(JSONObject target, String parentKey, String childKey, Object value) {
        if (target == null) {
            return;
        }
        JSONObject child = target.optJSONObject(parentKey);
        if (child == null) {
            child = new JSONObject();
            JsonUtils.putIfNotNull(target, parentKey, child);
        }
        JsonUtils.putIfNotNull(child, childKey, value);
    }

    /**
     * The first trace goes under npth_err_info and later ones under npth_err_info0 to
     * npth_err_info4, so at most six traces are kept and any more are dropped. Failures while
     * formatting or storing a trace are ignored.
     */
    public static void putNpthErrorInfo(JSONObject target, Throwable error) {
        if (target.opt("npth_err_info") != null) {
            for (int i = 0; i < 5; i++) {
                if (target.opt("npth_err_info" + i) == null) {
                    try {
                        target.put("npth_err_info" + i, StackTraceFormatter.getStackTraceString(error));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
            }
            return;
        }
        try {
            target.put("npth_err_info", StackTraceFormatter.getStackTraceString(error));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Dart reports carry an is_dart marker and the caller's raw data string, followed by context
     * details appended by CrashContextUtils.
     */
    public static CrashJsonBuilder createDartCrash(long time, Context context, String data) {
        CrashJsonBuilder builder = new CrashJsonBuilder();
        builder.putValue("is_dart", 1);
        builder.putValue("crash_time", time);
        builder.putValue("process_name", ProcessNameUtils.getProcessName(context));
        builder.putValue("data", data);
        CrashContextUtils.appendContextInfo(context, builder.getRoot());
        return builder;
    }

    /**
     * Game reports use the current time and set crash_type to the GAME type name.
     */
    public static CrashJsonBuilder createGameCrash(Context context, String name, String reason, String data) {
        CrashJsonBuilder builder = new CrashJsonBuilder();
        builder.putValue("crash_time", System.currentTimeMillis());
        builder.putValue("process_name", ProcessNameUtils.getProcessName(context));
        builder.putValue("crash_name", name);
        builder.putValue("crash_reason", reason);
        builder.putValue("data", data);
        builder.putValue("crash_type", CrashType.GAME.getName());
        CrashContextUtils.appendContextInfo(context, builder.getRoot());
        return builder;
    }

    public static CrashJsonBuilder createJavaCrash(long time, Context context, @Nullable Thread thread, @NonNull Throwable throwable) {
        // A time of 0 means the caller has none, so the current time is used.
        long crashTime = time == 0L ? System.currentTimeMillis() : time;
        CrashJsonBuilder builder = new CrashJsonBuilder();
        builder.putValue("isJava", 1);
        builder.putValue("data", StackTraceFormatter.getStackTraceString(throwable));
        builder.putValue("crash_time", crashTime);
        builder.putValue("process_name", ProcessNameUtils.getProcessName(context));
        // Only crashes outside the main process get the remote_process marker.
        if (!ProcessNameUtils.isMainProcess(context)) {
            builder.putValue("remote_process", 1);
        }
        String threadName = thread == null ? null : thread.getName();
        if (threadName != null) {
            builder.putValue("crash_thread_name", threadName);
        }
        return builder;
    }

    /**
     * Creates the header from the runtime context on first use and writes its JSON into the report
     * through setHeader.
     */
    public Header getHeader() {
        if (header == null) {
            setHeader(header = new Header(CrashRuntime.getContext()));
        }
        return header;
    }

    public CrashJsonBuilder addCustom(String key, String value) {
        putNestedValue(getDataOrRoot(), "custom", key, value);
        return this;
    }

    /**
     * A null list leaves the report unchanged; otherwise the strings are stored in order as an
     * array under custom_long.
     */
    public CrashJsonBuilder addCustomLongList(String key, List<String> events) {
        if (events == null) {
            return this;
        }
        JSONArray json = new JSONArray();
        for (String event : events) {
            json.put(event);
        }
        addCustomLongArray(key, json);
        return this;
    }

    public CrashJsonBuilder addFilter(String key, String value) {
        putNestedValue(getDataOrRoot(), "filters", key, value);
        return this;
    }

    /**
     * Merges into the wrapped root with mergeJson, so existing arrays grow and nested objects
     * combine.
     */
    public void mergeData(@NonNull JSONObject json) {
        mergeJson(root, json);
    }

    /**
     * Records three ABI facts as "true" or "false" filter strings.
     */
    public void putAbiFlags() {
        addFilter("is_64_devices", String.valueOf(Header.is64BitDevice()));
        addFilter("is_64_runtime", String.valueOf(NativeTools.OooOO0O().OooOo0o()));
        addFilter("is_x86_devices", String.valueOf(Header.isX86Device()));
    }

    /**
     * Returns the first element of an array-valued data field, or the root otherwise. It returns
     * null when that element is not an object, and addCustom and addFilter then write nothing.
     */
    public JSONObject getDataOrRoot() {
        Object data = getRoot().opt("data");
        return data instanceof JSONArray ? ((JSONArray) data).optJSONObject(0) : getRoot();
    }

    public JSONObject getRoot() {
        return this.root;
    }

    /**
     * These three checks test the length of the runtime session id against the summary, detail and
     * title limits.
     */
    public boolean checkSummaryLimit() {
        return isSummaryTooLong(CrashRuntime.getSessionId());
    }

    public boolean checkDetailLimit() {
        return isDetailTooLong(CrashRuntime.getSessionId());
    }

    public boolean checkTitleLimit() {
        return isTitleTooLong(CrashRuntime.getSessionId());
    }

    public void putValue(@NonNull String path, @Nullable Object value) {
        JsonUtils.putIfNotNull(this.root, path, value);
    }

    /**
     * app_start_up_time is written only when nonzero. The readable form follows
     * yyyy_MM_dd_HH_mm_ss in the default locale, and a formatting error is printed while the
     * builder is still returned.
     */
    public CrashJsonBuilder putAppStartTime(long appStartTime, long appStartUpTime) {
        try {
            putValue("app_start_time", appStartTime);
            if (appStartUpTime != 0L) {
                putValue("app_start_up_time", appStartUpTime);
            }
            putValue("app_start_time_readable", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date(appStartTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Stores the resumed activity as activity_trace and the tracker's records under custom_long as
     * activity_track.
     */
    public CrashJsonBuilder putActivityTrace(ActivityLifecycleTracker activityLifecycleTracker) {
        putValue("activity_trace", activityLifecycleTracker.getResumedActivity());
        addCustomLongArray("activity_track", activityLifecycleTracker.getRecordsJson());
        return this;
    }

    /**
     * Writes the header's JSON and keeps the object, so getHeader returns it without building a
     * new one.
     */
    public CrashJsonBuilder setHeader(Header header) {
        putValue("header", header.getJson());
        this.header = header;
        return this;
    }

    /**
     * Adds entries to the filters object found by getDataObject, then writes that object under the
     * root's filters. When data is an array, the same object may end up referenced from both
     * places.
     */
    public CrashJsonBuilder putFilters(Map<? extends String, ? extends String> filters) {
        if (filters != null) {
            JSONObject target = getDataObject("filters");
            for (Map.Entry<? extends String, ? extends String> entry : filters.entrySet()) {
                JsonUtils.putIfNotNull(target, entry.getKey(), entry.getValue());
            }
            putValue("filters", target);
        }
        return this;
    }

    public CrashJsonBuilder setHeaderObject(JSONObject header) {
        putValue("header", header);
        return this;
    }

    /**
     * Always writes patch_info, as an empty array when the list is null or empty.
     */
    public CrashJsonBuilder putPatchInfo(List<String> patchList) {
        JSONArray json = new JSONArray();
        if (patchList == null || patchList.isEmpty()) {
            putValue("patch_info", json);
            return this;
        }
        for (String patch : patchList) {
            json.put(patch);
        }
        putValue("patch_info", json);
        return this;
    }

    public CrashJsonBuilder putMiniappInfo(int appId, String name) {
        JsonUtils.putIfNotNull(this.root, "miniapp_id", appId);
        JsonUtils.putIfNotNull(this.root, "miniapp_version", name);
        return this;
    }

    /**
     * mira_init records whether AppStateHolder reports a started state. Only then is an array
     * built, preferring the holder's pending events and otherwise making package_name and
     * version_code objects from the common params. A failure there is recorded as a key holding
     * the stack trace, with value 0.
     */
    public CrashJsonBuilder putPluginInfo(ICommonParams commonParams) {
        boolean appStarted = AppStateHolder.isStarted();
        JsonUtils.putIfNotNull(this.root, "mira_init", appStarted);
        JSONArray arr = null;
        if (appStarted) {
            arr = AppStateHolder.getPendingEvents();
            if (arr == null) {
                try {
                    Map<String, Integer> pluginInfo = commonParams.getPluginInfo();
                    if (pluginInfo != null) {
                        arr = new JSONArray();
                        for (Map.Entry<String, Integer> entry : pluginInfo.entrySet()) {
                            JSONObject json = new JSONObject();
                            json.put("package_name", entry.getKey());
                            json.put("version_code", entry.getValue());
                            arr.put(json);
                        }
                    }
                } catch (Throwable th) {
                    try {
                        this.root.put("Code err:\n" + StackTraceFormatter.getStackTraceString(th), 0);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        JsonUtils.putIfNotNull(this.root, "plugin_info", arr);
        return this;
    }

    /**
     * Integer keys become string field names; nothing is written for a null or empty map.
     */
    public CrashJsonBuilder putSdkInfo(Map<Integer, String> sdkInfo) {
        JSONObject json;
        if (sdkInfo != null && sdkInfo.size() > 0) {
            json = new JSONObject();
            for (Integer key : sdkInfo.keySet()) {
                JsonUtils.putIfNotNull(json, String.valueOf(key), sdkInfo.get(key));
            }
            JsonUtils.putIfNotNull(this.root, "sdk_info", json);
        }
        return this;
    }

    /**
     * Null or empty ids are skipped, so an earlier session_id is kept.
     */
    public CrashJsonBuilder putSessionId(@NonNull String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            putValue("session_id", sessionId);
        }
        return this;
    }

    /**
     * Wraps the given object without copying, so the caller sees every change.
     */
    public CrashJsonBuilder(JSONObject root) {
        this.root = root;
    }

    public CrashJsonBuilder() {
        this.root = new JSONObject();
    }

    /**
     * Delegates to putStorageInfo, which reads the storage object's fields and so needs it
     * non-null.
     */
    public CrashJsonBuilder putStorage(JSONObject storageInfo) {
        putStorageInfo(this.root, storageInfo);
        return this;
    }
}

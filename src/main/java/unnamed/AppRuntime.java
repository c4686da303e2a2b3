/*
 * Holds process-wide monitoring state in static fields: the application context, a config JSON,
 * common request parameters, an HTTP service, and several startup timestamps and flags.
 * initConfigJson fills the config with device and package details and copies them into the shared
 * ApmLogParams. initCommonParams then builds the request parameter map, taking aid, device_id,
 * version and channel from the config when the provider lacks them, so it should run after
 * initConfigJson. The network helpers delegate to the current IHttpService, which starts as
 * DefaultHttpServiceImpl and can be replaced. Methods touching logParams, commonParams and the
 * extra-params provider are synchronized on the class; most other fields are read and written
 * without locking.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.apm.net.DefaultHttpServiceImpl;
import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRuntime {
    private static Context context;
    /**
     * Starts as an empty object. initConfigJson replaces it with the caller's object, and
     * putConfigValue writes into whichever object is current.
     */
    private static JSONObject configJson = new JSONObject();
    private static ParamsProvider paramsProvider = new EmptyRequestParams();
    /**
     * An immutable empty map until initCommonParams swaps in a mutable one, so nothing may put
     * into it before that call.
     */
    private static Map<String, String> commonParams = Collections.emptyMap();
    private static IHttpService httpService = new DefaultHttpServiceImpl();
    /**
     * -1 marks the session time as unset; getSessionTime fixes it on the first call.
     */
    private static long sessionTime = -1;
    private static boolean localDebug = false;
    /**
     * Stays -1 until initConfigJson reads a numeric aid or setAppId is called.
     */
    private static volatile int appId = -1;
    private static boolean initialized = false;
    private static boolean realtimeEnabled = false;
    private static boolean mainProcess = false;
    /**
     * Null until initCommonParams or initConfigJson creates it on demand.
     */
    private static ApmLogParams logParams;

    private static long lastReportTime = 0L;
    private static boolean debugMode = false;
    private static boolean enabled = true;
    private static boolean uploadEnabled = true;
    private static String sessionId;
    private static String processName;
    private static boolean localTest;
    private static boolean verbose = false;

    private static long bootTime;
    private static long updateTime;
    static long coldStart;
    static long warmStartTime;
    static long hotStartTime;
    static long resumeTime;
    private static long phoneStartTime;
    private static long launchTime;
    private static long minStartTime;
    private static long minEventTime;
    private static boolean startedFlag;
    private static long lastCheckTime;
    private static List<String> filterList;
    private static ExtraParamsProvider extraParamsProvider = null;

    public static String getProcessName() {
        // Null and empty both trigger a pid lookup, so an empty lookup result is retried on every
        // call rather than cached.
        if (TextUtils.isEmpty(processName)) {
            processName = ProcessInfoUtils.getProcessName(Process.myPid());
        }
        return processName;
    }

    public static MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress) throws Exception {
        return httpService.buildMultipartUpload(url, filePartName, needCompress);
    }

    public static MultipartBuilder buildMultipartUploadWithHeaders(String url, String filePartName, boolean needCompress, Map<String, String> headers) throws Exception {
        return httpService.buildMultipartUpload(url, filePartName, needCompress, headers);
    }

    public static ApmHttpResponse doGet(String url, Map<String, String> headers) throws Exception {
        return httpService.doGet(url, headers);
    }

    public static ApmHttpResponse doPost(String url, byte[] content, Map<String, String> headers) throws Exception {
        return httpService.doPost(url, content, headers);
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static boolean putConfigValue(String key, String value) {
        if (configJson == null) {
            return false;
        }
        try {
            configJson.put(key, value);
            return true;
        } catch (JSONException e) {
            //skip 
        }
        return false;
    }

    public static long getMinEventTime() {
        return minEventTime;
    }

    public static Context getContext() {
        return context;
    }

    public static ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public static JSONObject getConfigJson() {
        return configJson;
    }

    public static IHttpService getHttpService() {
        return httpService;
    }

    public static long getBootTime() {
        return bootTime;
    }

    public static long getUpdateTime() {
        return updateTime;
    }

    public static long getColdStart() {
        return coldStart;
    }

    public static long getWarmStartTime() {
        return warmStartTime;
    }

    public static long getResumeTime() {
        return resumeTime;
    }

    public static long getHotStartTime() {
        return hotStartTime;
    }


    public static long getPhoneStartTime() {
        // 0 means unset: the first read fixes the current wall-clock time, and
        // setPhoneStartTime(0) re-arms this.
        if (phoneStartTime == 0) {
            phoneStartTime = System.currentTimeMillis();
        }
        return phoneStartTime;
    }

    /**
     * Keys from the extra provider override stored keys in a fresh copy, e.g. common {aid:1,
     * channel:a} plus extra {channel:b} gives {aid:1, channel:b}. With no provider or an empty or
     * null extra map, the stored map itself is returned.
     */
    public synchronized static Map<String, String> getMergedCommonParams() {
        if (extraParamsProvider != null) {
            Map<String, String> tmpMap = extraParamsProvider.getExtraParams();
            if (tmpMap != null && tmpMap.size() > 0) {
                Map<String, String> copyCommonParams = new HashMap<>(commonParams);
                copyCommonParams.putAll(tmpMap);
                return copyCommonParams;
            }
        }
        return commonParams;
    }

    public synchronized static ApmLogParams getLogParams() {
        return logParams;
    }

    public static int getAppId() {
        return appId;
    }


    /**
     * Same merge as getMergedCommonParams, but the base is the snapshot held by logParams. When
     * logParams has no map, the extra map is returned as is. The result is null when there are no
     * extras and no logParams.
     */
    public synchronized static Map<String, String> getMergedParams() {
        if (extraParamsProvider != null) {
            Map<String, String> tmpMap = extraParamsProvider.getExtraParams();
            if (tmpMap != null && tmpMap.size() > 0) {
                if (logParams != null && logParams.getCommonParams() != null) {
                    Map<String, String> copyCommonParams = new HashMap<>(logParams.getCommonParams());
                    copyCommonParams.putAll(tmpMap);
                    return copyCommonParams;
                } else {
                    return tmpMap;
                }
            }
        }
        if (logParams != null) {
            return logParams.getCommonParams();
        }
        return null;
    }

    public static MonitorExtraInfo getExtraInfo() {
        return null;
    }


    public static long getSessionTime() {
        // The first caller's timestamp becomes the session time for the rest of the process;
        // initConfigJson stores it as "sid".
        if (sessionTime == -1) {
            return sessionTime = System.currentTimeMillis();
        }
        return sessionTime;
    }

    public static long getMinStartTime() {
        return minStartTime;
    }


    // Buckets the time elapsed since the phone start time.
    public static String getDurationBucket(long startTime) {
        // Reads the field directly rather than getPhoneStartTime, so an unset start time of 0
        // makes elapsed equal startTime. Each bound is an exclusive upper limit: 45000 ms gives
        // "30s - 1min", exactly 60000 gives "1min - 2min", and a negative elapsed falls into "0 -
        // 30s".
        long elapsed = startTime - phoneStartTime;
        if (elapsed < 30000L) {
            return "0 - 30s";
        } else if (elapsed < 60000L) {
            return "30s - 1min";
        } else if (elapsed < 120000L) {
            return "1min - 2min";
        } else if (elapsed < 300000L) {
            return "2min - 5min";
        } else if (elapsed < 600000L) {
            return "5min - 10min";
        } else if (elapsed < 1800000L) {
            return "10min - 30min";
        } else {
            // 3600000 ms (one hour) or more yields the open-ended "1h - " bucket.
            return elapsed < 3600000L ? "30min - 1h" : "1h - ";
        }
    }


    public static boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugMode || localDebug;
    }

    public static boolean isLocalTest() {
        return localTest;
    }

    public static boolean isLocalChannel() {
        // optString returns an empty string for a missing key, so only the null check on
        // configJson can lead to false here. Any channel containing "local", such as "local_test",
        // matches.
        if (configJson != null &&configJson.optString("channel") != null) {
            return configJson.optString("channel").contains("local");
        }
        return false;
    }

    /**
     * Puts directly into the map the provider returns, so that map must accept put. Provider
     * values win for every key except "os", which is always overwritten with "Android". Missing
     * config keys become empty strings through optString.
     */
    public synchronized static void initCommonParams(ParamsProvider params) {
        paramsProvider = params;
        commonParams = params.getCommonParams();
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        if (!commonParams.containsKey("aid")) commonParams.put("aid", configJson.optString("aid"));
        if (!commonParams.containsKey("device_id")) commonParams.put("device_id", configJson.optString("device_id"));
        if (!commonParams.containsKey("device_platform")) commonParams.put("device_platform", "android");
        commonParams.put("os", "Android");
        if (!commonParams.containsKey("update_version_code")) commonParams.put("update_version_code", configJson.optString("update_version_code"));
        if (!commonParams.containsKey("version_code")) commonParams.put("version_code", configJson.optString("version_code"));
        if (!commonParams.containsKey("channel")) commonParams.put("channel", configJson.optString("channel"));
        if (!commonParams.containsKey("os_api")) commonParams.put("os_api", "" + Build.VERSION.SDK_INT);

        // Checked only at this moment, so switching debug mode on later does not add _log_level.
        if (isDebugEnabled() && !commonParams.containsKey("_log_level")) {
            commonParams.put("_log_level", "debug");
        }
        if (logParams == null) {
            logParams = new ApmLogParams();
        }
        // logParams gets its own copy, so later changes to commonParams do not reach
        // getMergedParams.
        logParams.setCommonParams(new HashMap<String, String>(commonParams));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isMainProcess() {
        // Only a true result is cached; a false result is recomputed on every call.
        if (mainProcess) {
            return true;
        }
        if (context == null) {
            return isMainProcessLoose();
        }
        final String processName = getProcessName();
        // A name with a colon marks a secondary process; otherwise the name must equal the package
        // name exactly.
        if (processName != null && processName.contains(":")) {
            mainProcess = false;
        } else {
            mainProcess = processName != null && processName.equals(context.getPackageName());
        }
        return mainProcess;
    }

    public static boolean isMainProcessLoose() {
        if (mainProcess) {
            return true;
        }
        // Without a context this cannot compare against the package name, so a null name or any
        // name without a colon counts as the main process.
        final String processName = getProcessName();
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setSessionId(String sessionId) {
        AppRuntime.sessionId = sessionId;
    }

    public static void updateMinEventTime(long timestamp) {
        // Keeps the smallest positive timestamp seen, with 0 meaning none yet: 500, then 300, then
        // 0 leaves 300.
        if (timestamp <= 0) {
            return;
        }
        if (minEventTime == 0 || timestamp < minEventTime) {
            minEventTime = timestamp;
        }
    }

    public static void setProcessName(String processName) {
        AppRuntime.processName = processName;
    }

    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        // Stores whatever ProcessInfoUtils.getApplication derives from the given context; a null
        // argument leaves the previous context in place.
        AppRuntime.context = ProcessInfoUtils.getApplication(context);
    }

    public static void setDebugMode(boolean debug) {
        AppRuntime.debugMode = debug;
        // Passes the combined flag, so localDebug alone still keeps ApmApplicationHolder enabled
        // after setDebugMode(false).
        ApmApplicationHolder.setEnabled(isDebugEnabled());
    }


    public static void setRealtimeEnabled(boolean realtimeEnabled) {
        AppRuntime.realtimeEnabled = realtimeEnabled;
    }

    public static void setColdStart(long coldStart) {
        AppRuntime.coldStart = coldStart;
    }

    public static void setHttpService(IHttpService service) {
        // A null argument is ignored, which keeps the service non-null for every delegating call.
        if (service != null) {
            httpService = service;
        }
    }

    /**
     * Mutates the caller's object and then adopts it as the current config. The device fields
     * overwrite any values the caller supplied. Version and package fields come from
     * PackageManager only when absent. That lookup needs setContext to have run; otherwise the
     * exception ends the first block early and skips the remaining puts.
     */
    public synchronized static void initConfigJson(JSONObject configJson) {
        try {
            if (logParams == null) {
                logParams = new ApmLogParams();
            }
            configJson.put("os", "Android");
            configJson.put("device_platform", "android");
            configJson.put("os_version", Build.VERSION.RELEASE);
            configJson.put("os_api", Build.VERSION.SDK_INT);
            configJson.put("device_model", Build.MODEL);
            configJson.put("device_brand", Build.BRAND);
            configJson.put("device_manufacturer", Build.MANUFACTURER);
            //process name
            configJson.put("process_name", ProcessInfoUtils.getProcessName(Process.myPid()));
            // Calling getSessionTime here fixes the session time if nothing has read it yet.
            configJson.put("sid", getSessionTime());
            configJson.put("phone_startup_time", getPhoneStartTime());
            configJson.put("verify_info", SlardarProperties.getReleaseBuild());
            configJson.put("rom_version", RomUtils2.getRomVersion());

            PackageInfo packageInfo = null;
            // packageInfo is fetched at most once and reused for version_code when both keys are
            // missing.
            if (!configJson.has("version_name")) {
                packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                configJson.put("version_name", packageInfo.versionName);
            }
            // An empty or missing app_version falls back to version_name, which may itself be
            // empty.
            if (TextUtils.isEmpty(configJson.optString("app_version"))) {
                configJson.put("app_version", configJson.optString("version_name"));
            }
            if (!configJson.has("version_code")) {
                if (packageInfo == null) {
                    packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                }
                configJson.put("version_code", packageInfo.versionCode);
            }
            // package name
            if (TextUtils.isEmpty(configJson.optString("package"))) {
                configJson.put("package", getContext().getPackageName());
            }
            configJson.put("monitor_version", "null");
        } catch (Exception e) {
            //skip 
        }

        // Runs even when the first block failed, copying whatever the config holds by now.
        logParams.setProcessName(configJson.optString("process_name"));
        logParams.setDeviceId(configJson.optString("device_id"));
        try {
            // getInt throws when aid is missing or non-numeric, and the catch then skips every
            // field below, including channel and the version codes.
            int aid = configJson.getInt("aid");
            logParams.setAid(aid);
            setAppId(aid);
            logParams.setChannel(configJson.optString("channel"));
            if (configJson.has("update_version_code")) {
                // Version codes may arrive as strings or numbers. A non-numeric string makes
                // Integer.valueOf throw, which also abandons the remaining fields.
                Object update_version_code = configJson.get("update_version_code");
                if (update_version_code instanceof String) {
                    logParams.setUpdateVersionCode(Integer.valueOf(configJson.optString("update_version_code")));
                } else {
                    logParams.setUpdateVersionCode(configJson.optInt("update_version_code"));
                }
            }
            if (configJson.has("version_name")) {
                logParams.setVersionName(configJson.optString("version_name"));
            }
            if (configJson.has("manifest_version_code")) {
                Object manifest_version_code = configJson.get("manifest_version_code");
                if (manifest_version_code instanceof String) {
                    logParams.setManifestVersionCode(Integer.valueOf(configJson.optString("manifest_version_code")));
                } else {
                    logParams.setManifestVersionCode(configJson.optInt("manifest_version_code"));
                }
            }
            if (configJson.has("version_code")) {
                Object version_code = configJson.get("version_code");
                if (version_code instanceof String) {
                    logParams.setVersionCode(Integer.valueOf(configJson.optString("version_code")));
                } else {
                    logParams.setVersionCode(configJson.optInt("version_code"));
                }
            }
            if (configJson.has("app_version")) {
                logParams.setAppVersion(configJson.optString("app_version"));
            }
            // An explicit release_build in the config wins; otherwise the SlardarProperties value
            // is used only when non-empty.
            if (configJson.has("release_build")) {
                logParams.setReleaseBuild(configJson.optString("release_build"));
            } else {
                if (!SlardarProperties.getReleaseBuild().isEmpty()) {
                    logParams.setReleaseBuild(SlardarProperties.getReleaseBuild());
                }
            }
        } catch (Exception e) {
            // skip
        }
        // logParams receives the result of cloneJson, while the field keeps the caller's object
        // that later putConfigValue calls modify.
        logParams.setConfigJson(MonitorJsonUtils.cloneJson(configJson));
        AppRuntime.configJson = configJson;
    }

    public static void setUpdateTime(long updateTime) {
        AppRuntime.updateTime = updateTime;
    }

    public static void setWarmStartTime(long warmStartTime) {
        AppRuntime.warmStartTime = warmStartTime;
    }

    public static void setResumeTime(long resumeTime) {
        AppRuntime.resumeTime = resumeTime;
    }

    public static void setBootTime(long bootTime) {
        AppRuntime.bootTime = bootTime;
    }

    public static void setPhoneStartTime(long phoneStartTime) {
        AppRuntime.phoneStartTime = phoneStartTime;
    }

    public static void setLaunchTime(long launchTime) {
        AppRuntime.launchTime = launchTime;
    }

    public static void setLocalTest(boolean localTest) {
        AppRuntime.localTest = localTest;
    }

    public static void setVerbose(boolean verbose) {
        AppRuntime.verbose = verbose;
    }

    public static void setAppId(int appId) {
        AppRuntime.appId = appId;
    }

    public synchronized static void setExtraParamsProvider(ExtraParamsProvider extraParamsProvider) {
        AppRuntime.extraParamsProvider = extraParamsProvider;
    }

    public static void setFilterList(List<String> filterList) {
        AppRuntime.filterList = filterList;
    }

    public static void setMinStartTime(long minStartTime) {
        AppRuntime.minStartTime = minStartTime;
    }

    public static void setStartedFlag(boolean startedFlag) {
        AppRuntime.startedFlag = startedFlag;
    }

    public static void setLastCheckTime(long lastCheckTime) {
        AppRuntime.lastCheckTime = lastCheckTime;
    }

    public static boolean isStartedFlag() {
        return startedFlag;
    }

    public static ApmHttpResponse uploadFiles(String url, List<File> files, Map<String, String> headers) throws Exception {
        return httpService.uploadFiles(url, files, headers);
    }

    public static void setHotStartTime(long hotStartTime) {
        AppRuntime.hotStartTime = hotStartTime;
    }
}

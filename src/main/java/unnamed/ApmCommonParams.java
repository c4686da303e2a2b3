/*
 * Holds process-wide app and device parameters for the APM client, all read through one ApmAdapter
 * that setApmAdapter must install before any getter runs. Many getters ask the adapter once under
 * a class-level lock and cache the answer in a static field, using -1, null or an empty string to
 * mean not yet loaded. Session id, user id, aid and device id are instead asked of the adapter on
 * every call. getCommonParams combines these values into one shared map of request parameters, and
 * postRequest sends bytes through the registered HTTP service.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.services.apm.api.IHttpService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApmCommonParams extends ApmApplicationHolder {
    /**
     * Every getter that reads the adapter dereferences this field, so calling one before
     * setApmAdapter throws NullPointerException.
     */
    private static ApmAdapter apmAdapter;
    private static Boolean mainProcess;
    /**
     * The int code fields use -1 as the not-loaded mark, so if the adapter itself returns -1 the
     * value is asked for again on every call.
     */
    private static int updateVersionCode = -1;
    private static int versionCode = -1;
    private static String versionName;
    private static String appVersion;
    private static String channel;
    private static String processName;
    private static JSONObject customParams;
    private static Map<String, String> commonParams;
    private static long sessionNumber = -1L;
    private static long sessionStartTime = -1L;
    private static String deviceIdOverride;
    private static int manifestVersionCode = -1;
    private static long launchTime;

    public static void setApmAdapter(ApmAdapter adapter) {
        // A null adapter is rejected before the field changes, so an earlier adapter stays
        // installed.
        if (adapter == null) {
            throw new IllegalArgumentException("apmAdapter cannot be null!");
        } else {
            apmAdapter = adapter;
            // The application holder is initialised from the adapter's context, which
            // isMainProcess later reads through getApplication.
            ApmApplicationHolder.init(adapter.getContext());
        }
    }

    public static String getSessionId() {
        return apmAdapter.getSessionId();
    }

    public static long getUserId() {
        return apmAdapter.getUid();
    }

    public static int getAid() {
        return apmAdapter.getAid();
    }

    public static int getUpdateVersionCode() {
        // Double-checked load: the unlocked test skips the lock once a value is cached, and the
        // second test stops two threads that both saw -1 from both querying the adapter.
        if (updateVersionCode == -1) {
            synchronized(ApmCommonParams.class) {
                if (updateVersionCode == -1) {
                    updateVersionCode = apmAdapter.getUpdateVersionCode();
                }
            }
        }

        return updateVersionCode;
    }

    public static int getVersionCode() {
        if (versionCode == -1) {
            synchronized(ApmCommonParams.class) {
                if (versionCode == -1) {
                    versionCode = apmAdapter.getVersionCode();
                }
            }
        }

        return versionCode;
    }

    public static String getVersionName() {
        // An empty or null answer counts as not loaded, so an adapter that returns "" is queried
        // again on every call.
        if (TextUtils.isEmpty(versionName)) {
            synchronized(ApmCommonParams.class) {
                if (TextUtils.isEmpty(versionName)) {
                    versionName = apmAdapter.getVersionName();
                }
            }
        }

        return versionName;
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            synchronized(ApmCommonParams.class) {
                if (TextUtils.isEmpty(appVersion)) {
                    appVersion = apmAdapter.getAppVersion();
                }
            }
        }

        return appVersion;
    }

    public static String getChannel() {
        // Only null counts as not loaded here, so an empty channel string is cached, but a null
        // one is fetched again.
        if (channel == null) {
            synchronized(ApmCommonParams.class) {
                if (channel == null) {
                    channel = apmAdapter.getChannel();
                }
            }
        }

        return channel;
    }

    public static String getDeviceId() {
        return apmAdapter.getDeviceId();
    }

    public static String getDeviceIdOverride() {
        if (TextUtils.isEmpty(deviceIdOverride)) {
            synchronized(ApmCommonParams.class) {
                if (TextUtils.isEmpty(deviceIdOverride)) {
                    deviceIdOverride = apmAdapter.getDeviceIdOverride();
                }
            }
        }

        return deviceIdOverride;
    }

    public static String getProcessName() {
        if (processName == null) {
            synchronized(ApmCommonParams.class) {
                if (processName == null) {
                    processName = apmAdapter.getProcessName();
                }
            }
        }

        return processName;
    }

    public static long getSessionStartTime() {
        // The first read while the value is negative stamps the current time;
        // setSessionStartTime(-1) makes the next read stamp a new time. This path takes no lock.
        if (sessionStartTime < 0L) {
            sessionStartTime = System.currentTimeMillis();
        }

        return sessionStartTime;
    }

    public static void setSessionStartTime(long time) {
        sessionStartTime = time;
    }

    public static long getLaunchTime() {
        // Unlike the session time, zero also counts as unset, so setLaunchTime(0) makes the next
        // read take the current time.
        if (launchTime <= 0L) {
            launchTime = System.currentTimeMillis();
        }

        return launchTime;
    }

    public static void setLaunchTime(long time) {
        launchTime = time;
    }

    public static JSONObject getCustomParams() {
        if (customParams == null) {
            synchronized(ApmCommonParams.class) {
                if (customParams == null) {
                    customParams = apmAdapter.getCustomParams();
                }
            }
        }

        return customParams;
    }

    public static String getManifestVersionCodeString() {
        if (manifestVersionCode == -1) {
            synchronized(ApmCommonParams.class) {
                if (manifestVersionCode == -1) {
                    manifestVersionCode = apmAdapter.getManifestVersionCode();
                }
            }
        }

        // The code is returned as text, for example 123 becomes "123", and a -1 sentinel would
        // come out as "-1".
        return String.valueOf(manifestVersionCode);
    }

    public static Map<String, String> getCommonParams() {
        // The fixed entries are filled once and kept in one static map, so every caller gets and
        // shares the same mutable instance.
        if (commonParams == null) {
            commonParams = new HashMap<>();
            commonParams.put("aid", String.valueOf(getAid()));
            commonParams.put("os", "Android");
            commonParams.put("device_platform", "android");
            commonParams.put("os_api", "" + Build.VERSION.SDK_INT);
            commonParams.put("update_version_code", String.valueOf(getUpdateVersionCode()));
            commonParams.put("version_code", getAppVersion());
            commonParams.put("channel", getChannel());
            commonParams.put("device_model", Build.MODEL);
            commonParams.put("device_brand", Build.BRAND);
        }

        // The device id is written again on each call because it is not cached and may change
        // after the map was first built.
        commonParams.put("device_id", getDeviceId());
        if (isActive()) {
            // Nothing removes this entry, so once added it stays in the shared map even if
            // isActive later returns false.
            commonParams.put("_log_level", "debug");
        }

        try {
            Map<String, String> customHeaders = getApmAdapter().getCustomHeaders();
            if (customHeaders != null && customHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                    // Custom headers are put last, so a header with a key such as "aid" or
                    // "channel" replaces the built-in value.
                    commonParams.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }

        return commonParams;
    }

    public static boolean isMainProcess() {
        if (mainProcess == null) {
            synchronized(ApmCommonParams.class) {
                if (mainProcess == null) {
                    String processName = getProcessName();
                    // A name containing ':' marks a secondary Android process, for example
                    // "com.example:push", which is never the main one.
                    if (processName != null && processName.contains(":")) {
                        mainProcess = false;
                    } else {
                        // A null process name gives false. Otherwise the name must equal the
                        // package name exactly, so "com.example" in package com.example gives
                        // true.
                        mainProcess = processName != null && processName.equals(getApplication().getPackageName());
                    }
                }
            }
        }

        return mainProcess;
    }

    public static void setSessionNumber(long number) {
        sessionNumber = number;
    }

    public static long getSessionNumber() {
        return sessionNumber;
    }

    public static ExtraConfig getExtraConfig() {
        return null;
    }

    public static void setExtraConfig(ExtraConfig config) {
    }

    public static ApmHttpResponse postRequest(String url, Map<String, String> headers, byte[] data) throws Exception {
        // The service is looked up on every call, and the body goes before the headers in doPost's
        // argument order.
        return LazyServiceRegistry.getInstance(IHttpService.class).doPost(url, data, headers);
    }

    public static ApmAdapter getApmAdapter() {
        return apmAdapter;
    }
}

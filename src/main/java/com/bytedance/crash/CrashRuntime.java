/*
 * Keeps process-wide crash runtime state in static fields: start wall-clock and uptime stamps
 * captured once by initContext, a lazily created session id and trace id, the shared reporter, a
 * tag map, an extras JSON object and a device-id store. init runs initContext first, so the
 * application context exists before the reporter is built. buildReportId, createRandomToken and
 * generateRandomId all mix the session id or start time with a random 64-bit hex value ending in
 * "G".
 */
package com.bytedance.crash;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.bytedance.crash.runtime.ConfigManager;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AutomationTestConfig;
import unnamed.CrashChecks;
import unnamed.CrashChecksFactory;
import unnamed.CrashDeviceIdStore;
import unnamed.JsonUtils;

public final class CrashRuntime {
    @SuppressLint("StaticFieldLeak")
    private static CrashChecks reporter;
    private static long startTimeMillis;
    private static long startUptimeMillis;
    private static Application application;
    private static Context appContext;
    private static String traceId;
    private static String processTag = "default";
    /**
     * Single instances created at class load; the getters always return these same objects.
     */
    private static final SettingsHolder settings = new SettingsHolder();

    private static final ConfigManager configManager = new ConfigManager();

    private static final JSONObject jsonObject = new JSONObject();
    private static volatile String sessionId;
    private static final Object lock = new Object();

    private static boolean initialized = false;
    private static boolean debugMode;
    private static boolean mp;
    private static String business;
    private static volatile int eventCode;
    private static volatile String eventMessage;

    private static volatile ConcurrentHashMap<Integer, String> tagMap;

    private static CrashDeviceIdStore storage;

    /**
     * 通用的reporter
     */
    public static CrashChecks getReporter() {
        // Lazily built from appContext without locking, so a call before initContext passes a null
        // context to the factory.
        if (reporter == null) {
            reporter = CrashChecksFactory.create(appContext);
        }
        return reporter;
    }

    public static long getStartTime() {
        return startTimeMillis;
    }

    public static Application getApplication() {
        return application;
    }

    public static long getStartUptime() {
        return startUptimeMillis;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getTraceId() {
        if (traceId == null) {
            synchronized (CrashRuntime.class) {
                if (traceId == null) {
                    // The prefix comes from the automation test config key if present, otherwise a
                    // random UUID; the process id is appended, e.g. "abc-4321" for prefix "abc"
                    // and pid 4321.
                    traceId = AutomationTestConfig.getConfig().optString("bytrace_id_prefix", String.valueOf(UUID.randomUUID())) + "-" + android.os.Process.myPid();
                }
            }
        }
        return traceId;
    }

    public static String getProcessTag() {
        return processTag;
    }

    public static SettingsHolder getSettings() {
        return settings;
    }

    private static String getChannel() {
        // The channel is read from the reporter's header map; an absent entry yields "unknown", so
        // the contains checks below return false.
        Object channel = getReporter().getHeaderMap().get("channel");
        if (channel == null) {
            return "unknown";
        }
        return String.valueOf(channel);
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }


    static void setDebug(boolean debug) {
        CrashRuntime.debugMode = debug;
    }


    public static JSONObject getJsonObject() {
        return jsonObject;
    }

    public static int getEventCode() {
        return eventCode;
    }

    public static String getSessionId() {
        if (sessionId == null) {
            synchronized (lock) {
                if (sessionId == null) {
                    // generateRandomId embeds getStartTime, so an id created before initContext
                    // carries a start time of 0.
                    sessionId = generateRandomId();
                }
            }
        }
        return sessionId;
    }

    public static String getEventMessage() {
        return eventMessage;
    }

    public static ConcurrentHashMap<Integer, String> getTagMap() {
        return tagMap;
    }

    public static CrashDeviceIdStore getStorage() {
        if (storage == null) {
            synchronized (CrashRuntime.class) {
                // Created with appContext on the first call; later calls reuse the stored
                // instance.
                storage = new CrashDeviceIdStore(appContext);
            }
        }
        return storage;
    }

    /**
     * 生成reportId
     */
    public static String buildReportId(long ts, CrashType crashType, boolean isOOm, boolean isIgnore) {
        // Example: ts 5, a crash type named "java", session "s", not OOM, start time 1234, ignored
        // gives "5_java_s_normal_1234_ignore_<hex>G".
        return ts + "_" + crashType.getName() + '_' + getSessionId() + '_' + (isOOm ? "oom_" : "normal_") + getStartTime() + '_' + (isIgnore ? "ignore_" : "normal_") + Long.toHexString(new Random().nextLong()) + "G";
    }

    /**
     * 随机生成一个token
     */
    public static String createRandomToken() {
        return getSessionId() + "_" + Long.toHexString(new Random().nextLong()) + "G";
    }

    /**
     * A second call returns immediately, so the first caller's params and context win.
     */
    static void init(Application application, Context appCtx, ICommonParams commonParams) {
        if (initialized) {
            return;
        }

        initContext(application, appCtx);

        // getReporter() supplies the existing reporter, or a factory-built one, which the new
        // CrashChecks wraps together with the common params.
        reporter = new CrashChecks(appContext, commonParams, getReporter());

        initialized = true;
    }

    public static String generateRandomId() {
        return Long.toHexString(new Random().nextLong()) + "-" + getStartTime() + "G";
    }

    public static boolean isMp() {
        return mp;
    }

    public static String getBusiness() {
        return business;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static void initContext(Application app, Context appCtx) {
        // Runs only while either reference is unset, so the start stamps are fixed by the first
        // successful call.
        if (application == null || appContext == null) {
            startTimeMillis = System.currentTimeMillis();
            startUptimeMillis = SystemClock.uptimeMillis();
            appContext = appCtx;
            application = app;
            // Called after startTimeMillis is set so that a freshly generated session id embeds
            // the real start time; an id generated earlier is kept.
            sessionId = getSessionId();
        }
    }

    public static boolean isLocalTest() {
        // Both conditions are required: the config manager must report debug mode and the channel
        // must contain "local_test".
        return getConfigManager().isDebugMode() && getChannel().contains("local_test");
    }

    public static boolean isTestCrash() {
        return getChannel().contains("test_crash");
    }

    static void putTag(int tagId, String tagValue) {
        // Double-checked creation; the volatile field makes the new map visible to other threads
        // before tags are put.
        if (tagMap == null) {
            synchronized (CrashRuntime.class) {
                if (tagMap == null) {
                    tagMap = new ConcurrentHashMap<>();
                }
            }
        }
        tagMap.put(tagId, tagValue);
    }

    static void setEvent(int code, String message) {
        CrashRuntime.eventCode = code;
        CrashRuntime.eventMessage = message;
    }

    public static void putExtra(String key, String value) {
        // Goes into the shared jsonObject that getJsonObject returns.
        JsonUtils.putIfNotNull(jsonObject, key, value);
    }

    static void setProcessTag(String tag) {
        processTag = tag;
    }

    public static void setApplication(Application application) {
        // A null argument is ignored, so an existing application is never cleared.
        if (application != null) {
            CrashRuntime.application = application;
        }
    }
}

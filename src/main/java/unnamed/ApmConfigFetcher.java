/*
 * Pulls remote crash/APM settings and asks a server whether core dumps should be uploaded.
 * startConfigRefresh grants 40 attempts and posts refreshTask on the DefaultThreadHolder thread.
 * Each run calls fetchApmConfig: in the main process it parses the IConfigManager's queried config
 * and passes it to CrashSettings.applyRemoteConfig, and in other processes it has ApmConfigManager
 * load its config file. A success zeroes retryCount, which stops the task from posting itself
 * again. getConfigManager returns the manager only after its listener's onReady has fired, so
 * early main-process attempts just spend an attempt.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.bytedance.services.slardar.config.IConfigManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmConfigFetcher {
    /**
     * Attempts left; it starts at 0, so fetchApmConfig does nothing until startConfigRefresh sets
     * it to 40.
     */
    private static int retryCount = 0;
    /**
     * Posts itself again while attempts remain, 15000 ms apart in the main process and 60000 ms
     * elsewhere, so 40 failing attempts need 39 waits: about 9.75 minutes or 39 minutes in all.
     */
    private static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            retryFetchConfig();
            if (retryCount > 0) {
                if (ProcessNameUtils.isMainProcess(CrashRuntime.getContext())) {
                    DefaultThreadHolder.getThread().postDelayed(refreshTask, 15000);
                } else {
                    DefaultThreadHolder.getThread().postDelayed(refreshTask, 60000);
                }
            }
        }
    };
    /**
     * Result of the latest upload check; a failed or timed-out check leaves the previous value in
     * place.
     */
    private static boolean shouldUpload = false;
    private static IConfigManager configManager = null;
    /**
     * Cleared for good once the service lookup throws, after which getConfigManager always returns
     * null.
     */
    private static boolean configEnabled = true;
    /**
     * Set by the registered listener's onReady; until then getConfigManager returns null even when
     * a manager is cached.
     */
    private static boolean configReady = false;

    static void retryFetchConfig() {
        fetchApmConfig();
    }

    private static void fetchApmConfig() {
        if (retryCount <= 0)
            return;

        // The attempt is spent before trying, so a null manager still uses one up and leaves the
        // rest for later runs.
        --retryCount;
        NpthLog.infoObject("try fetchApmConfig");

        if (ProcessNameUtils.isMainProcess(CrashRuntime.getContext())) {
            try {
                IConfigManager config = getConfigManager();
                if (config != null) {
                    JSONObject updatedSettings = new JSONObject(config.queryConfig());
                    // Zeroed before applying, so a throw inside applyRemoteConfig cannot bring the
                    // retries back.
                    retryCount = 0;
                    // Settings go in as a one-entry array keyed by the reporter's aid, built by
                    // wrapConfig.
                    CrashSettings.applyRemoteConfig(wrapConfig(CrashRuntime.getReporter().getAid(), updatedSettings), true);
                    NpthLog.infoObject("success fetchApmConfig");
                }
            } catch (JSONException e) {
            } catch (Throwable e) {
                // A JSONException while parsing keeps the remaining attempts; any other Throwable
                // ends them.
                retryCount = 0;
            }

        } else {
            // Non-main processes take settings from the file ApmConfigManager loads; retries
            // continue until it reports them loaded.
            ApmConfigManager.loadConfigFile();
            if (ApmConfigManager.isConfigLoaded()) {
                retryCount = 0;
            }
        }
    }

    /**
     * GETs the core-dump upload check URL with the reporter's common params plus fixed fields and
     * the storage id; any Throwable yields null.
     */
    @Nullable
    private static byte[] fetchUploadCheckResponse() {
        try {
            String url = CrashRuntime.getConfigManager().getUploadCheckCoreDumpUrl();
            CrashRuntime.getReporter();

            return CrashUploadClient.httpGetBytes(url,
                    CrashChecks.withParams(CrashRuntime.getReporter().getCommonParams().getCommonParams(), "aid", "4444", "crash", "1", "os", "Android", "update_version_code", "000000", "channel", "unknown", "app_version", "0.0.0", "device_id", CrashRuntime.getStorage().getId()));
        } catch (Throwable e) {
        }

        return null;
    }

    static public void startConfigRefresh() {
        retryCount = 40;
        DefaultThreadHolder.getThread().post(refreshTask);
    }

    /**
     * Network calls are not allowed on Android's main thread, so there the check runs on a new
     * thread and the caller waits up to 3000 ms; on any other thread it runs inline.
     */
    public static boolean shouldUploadCoreDump() {
        final CountDownLatch latch = new CountDownLatch(1);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                byte[] resp = fetchUploadCheckResponse();
                // The latch is released only for a non-empty response, so a failed request holds
                // the main thread for the full 3000 ms and the method then returns whatever
                // shouldUpload held before.
                if (resp != null && resp.length > 0) {
                    try {
                        // optBoolean gives false when should_upload is missing.
                        shouldUpload = new JSONObject(new String(resp)).optBoolean("should_upload");
                    } catch (Throwable e) {
                    }
                    latch.countDown();
                }

            }
        };

        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                new Thread(task).start();
            } catch (Throwable e) {
            }
            try {
                latch.await(3000, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
            }
        } else {
            task.run();
        }
        return shouldUpload;
    }

    @Nullable
    private static byte[] requestAidConfig(Object params) {
        try {
            String url = CrashRuntime.getConfigManager().getApmConfigUrl();

            return CrashUploadClient.httpGetBytes(url,
                    CrashChecks.withParams(JsonUtils.toMap(CrashModuleRegistry.getParams(params)), "aid", "4444", "crash", "npth", "os", "Android", "update_version_code", "000000", "channel", "unknown", "app_version", "0.0.0", "device_id", CrashRuntime.getStorage().getId()));
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Runs only when ApmConfigManager reports this module's config as invalid and the context
     * passes ConfigChecker; the request is made synchronously on the calling thread.
     */
    public static void fetchAidConfig(Object params) {
        if (!ApmConfigManager.checkConfigInvalid(CrashModuleRegistry.getConfigKey(params))) {
            return;
        }

        if (!ConfigChecker.isContextValid(CrashRuntime.getContext())) {
            return;
        }

        byte[] resp = requestAidConfig(params);
        if (resp == null)
            return;
        try {
            // Only the ret object is applied, keyed by the module's config key; parse failures are
            // dropped without effect.
            JSONObject settings = new JSONObject(new String(resp)).optJSONObject("ret");
            CrashSettings.applyRemoteConfig(wrapConfig(CrashModuleRegistry.getConfigKey(params), settings), true);
            NpthLog.infoObject("success fetchAidConfig net");

        } catch (Throwable e) {

        }
    }

    /**
     * Wraps a config as a one-entry array: key k and {"a":1} give [{"k":{"a":1}}]; a
     * JSONException, for example from a null key, leaves the array empty.
     */
    private static JSONArray wrapConfig(String configKey, JSONObject config) {
        JSONArray array = new JSONArray();
        JSONObject entry = new JSONObject();

        try {
            entry.put(configKey, config);
            array.put(entry);
        } catch (JSONException e) {
        }
        return array;
    }

    @Nullable
    public static IConfigManager getConfigManager() {
        // The lookup runs only while enabled and nothing is cached, so the listener is registered
        // once per non-null manager; a null result is retried on the next call.
        if (configEnabled && configManager == null) {
            try {
                configManager = LazyServiceRegistry.getInstance(IConfigManager.class);
            } catch (Throwable e) {
                configEnabled = false;
            }

            if (configManager != null) {
                configManager.registerConfigListener(new RefreshListener() {

                    @Override
                    public void onRefresh(JSONObject config, boolean appLaunched) {
                    }

                    @Override
                    public void onReady() {
                        configReady = true;
                    }
                });
            }
        }
        if (!configEnabled || !configReady) {
            return null;
        }
        return configManager;
    }

    public static boolean isConfigEnabled() {
        return configEnabled;
    }

    /**
     * Has no body; calling it only triggers initialization of the class and its static fields.
     */
    public static void init() {
    }
}

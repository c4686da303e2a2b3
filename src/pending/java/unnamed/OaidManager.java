/*
 * Keeps one process-wide OaidManager that reads an OAID through a provider chosen by
 * OaidProviderFactory. startInit submits initOaid as a single background task via Oooo000.OooOOO0
 * and keeps its Future. initOaid first publishes any cached result to oaidModel, then queries the
 * provider, saves a fresh result and publishes it. getOaidId reads oaidModel without waiting.
 * getOaidMap waits up to a timeout on the Future when nothing is published yet, and also fills in
 * tracker fields. Posting the id to the listener is deferred in pendingRunnable until install
 * settings show that install started; notifyReady runs it again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.bdinstall.Oooo000;
import com.bytedance.bdinstall.o00O0O;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidManager {
    @SuppressLint({"StaticFieldLeak", "CI_StaticFieldLeak"})
    private static volatile OaidManager instance;// 单例
    private final Context appContext; // application context
    private final OaidProvider oaidProvider; // oaid提供类
    private final OaidCache oaidStore; // oaid存储
    /**
     * Fixed at construction; false whenever the factory returned no provider.
     */
    private final boolean supported;
    /**
     * Guards startInit so the background query is submitted at most once per process.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    private o00O0O config;
    private Future<QueryResult> oaidFuture; // oaid执行的 Future
    /**
     * Written first from the cache and then from the fresh query, so readers may briefly see the
     * cached id.
     */
    private QueryResult oaidModel; // oaid实体
    /**
     * Set at the end of initOaid and cleared once it has posted to the listener.
     */
    private Runnable pendingRunnable;
    private OaidEventDispatcher listener;

    @WorkerThread
    private OaidManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.oaidProvider = OaidProviderFactory.createProvider(context);
        if (this.oaidProvider != null) {
            this.supported = this.oaidProvider.isSupported(context);
        } else {
            this.supported = false;
        }
        this.oaidStore = new OaidCache(this.appContext);
    }

    @WorkerThread
    private QueryResult createOaidModel(Context context, QueryResult lastModel) {
        // The cost stored in the result covers only the provider query below.
        long startMills = SystemClock.elapsedRealtime();
        if (this.oaidProvider != null) {
            OaidProvider.OaidResult result = this.oaidProvider.getResult(context);
            if (result != null) {
                String reqId = "";
                int times = -1;
                // A previous result keeps its reqId and counts one more query, so queryTimes 3
                // becomes 4; with no previous result times stays -1.
                if (lastModel != null) {
                    reqId = lastModel.reqId;
                    if (lastModel.queryTimes != null) {
                        times = lastModel.queryTimes + 1;
                    } else {
                        times = 1;
                    }
                }

                if (TextUtils.isEmpty(reqId)) {
                    reqId = UUID.randomUUID().toString();
                }

                // Clamps the no-history case, so a first query records times 1 and a new UUID
                // reqId.
                if (times <= 0) {
                    times = 1;
                }
                long costTime = SystemClock.elapsedRealtime() - startMills;
                long hwVersion = 0;
                // hwVersion is filled only for Huawei results and is 0 for any other provider.
                if (result instanceof HuaweiOaidHelper.OaidResult) {
                    hwVersion = ((HuaweiOaidHelper.OaidResult) result).hwVersion;
                }
                return new QueryResult(result.oaid, reqId, result.isTrackLimited, costTime, System.currentTimeMillis(), times, hwVersion);
            }
        }
        // No provider, or a provider giving no result, yields null; the caller then keeps the
        // cached model.
        return null;
    }

    @NonNull
    @WorkerThread
    public static OaidManager getInstance(Context context) {
        // Double-checked locking: the volatile field makes a fully built instance visible without
        // locking on later calls.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    static void putJsonSafely(JSONObject json, String key, Object value) {
        // An empty key or a null value is skipped; a JSONException is printed and not rethrown.
        if (!TextUtils.isEmpty(key) && value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private QueryResult initOaid() {
        InstallLogFacade.info("Oaid#initOaid");
        // The marks taken here let getOaidMap report the time between markResumeTime and
        // markStartTime, which covers createOaidModel.
        LaunchTimer.markCreateTime();
        QueryResult model = null;
        try {
            InstallLogFacade.info("Oaid#initOaid exec");
            model = this.oaidStore.getOaid();
            InstallLogFacade.info("Oaid#initOaid fetch=" + model);
            if (model != null) {
                // Publishing the cached value before the query lets getOaidId answer while the
                // provider is still working.
                this.oaidModel = model;
            }
            LaunchTimer.markResumeTime();
            model = createOaidModel(this.appContext, model);
            LaunchTimer.markStartTime();
            if (model != null) {
                this.oaidStore.saveOaid(model);
            }
            if (model != null) {
                this.oaidModel = model;
            }
            InstallLogFacade.info("Oaid#initOaid oaidModel=" + model);
        } finally {
            // The deferred post is set up in finally, so the listener can still be notified when
            // the query throws.
            LaunchTimer.markInitTime();
            this.pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = DeviceRegisterHelper.getInstallSettings(appContext, config);
                    // Until install has started the runnable does nothing and stays set, so a
                    // later notifyReady can run it again.
                    if (sp.getBoolean("_install_started_v2", false)) {
                        String oaidId = null;
                        if (oaidModel != null) {
                            oaidId = oaidModel.id;
                        }
                        if (listener != null) {
                            listener.post(new SettingsHolder(new ConfigSource(oaidId, supported)));
                        }
                        // Cleared only after a post, so each post happens once per successful
                        // check.
                        pendingRunnable = null;
                    }
                }
            };
            runPendingTask();
        }
        return model;
    }

    static <K, V> void putIfNotNull(Map<K, V> map, K id, V oaid) {
        // Skips the put when either the key or the value is null.
        if (id != null && oaid != null) {
            map.put(id, oaid);
        }
    }

    /**
     * Synchronized so the init thread and notifyReady cannot run the pending task at the same
     * time.
     */
    private synchronized void runPendingTask() {
        if (this.pendingRunnable != null) {
            this.pendingRunnable.run();
        }
    }

    public void clearCache() {
        this.oaidStore.clearCache();
    }

    public String getOaidName() {
        if (this.oaidProvider == null) {
            return null;
        }
        return this.oaidProvider.getName();
    }

    @Nullable
    @WorkerThread
    public Map<String, String> getOaidMap(long timeoutMills) {
        // Returns early for unsupported devices without starting the background query.
        if (!this.supported) {
            return null;
        }
        this.startInit();
        QueryResult model = this.oaidModel;
        Map<String, String> apiMap = null;
        // Blocks only when no model is published; for FallbackProvider a timeout of 500 becomes
        // 600 ms.
        if (model == null) {
            long startMills = SystemClock.elapsedRealtime();
            try {
                if (this.oaidProvider instanceof FallbackProvider) {
                    timeoutMills += 100;
                }
                InstallLogFacade.debug("Oaid#getOaid timeoutMills=" + timeoutMills);
                model = this.oaidFuture.get(timeoutMills, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                InstallLogFacade.info("Oaid#getOaid  took " + (SystemClock.elapsedRealtime() - startMills) + " ms");
            }
        }
        if (model == null) {
            model = this.oaidModel;
        }
        if (model != null) {
            apiMap = model.toMap();
            if (this.config != null) {
                TrackerConfig trackerConfig = MonitorManager2.getInstance().getTracker(this.config.OooO());
                if (trackerConfig != null) {
                    // The tracker records limit tracking as 1 or 0, an id status of 1 only for a
                    // non-empty id, source 1, and the query cost taken from the launch timer
                    // marks.
                    if (model.isTrackLimited != null && model.isTrackLimited) {
                        trackerConfig.setTrackLimited(1);
                    } else {
                        trackerConfig.setTrackLimited(0);
                    }
                    trackerConfig.setIdStatus(!TextUtils.isEmpty(model.id) ? 1 : 0);
                    trackerConfig.setSource(1);
                    trackerConfig.setCostMs(LaunchTimer.getStartTime() - LaunchTimer.getResumeTime());
                }
            }
        }
        // The config is reported even when no model was found and the map is null.
        if (this.config != null) {
            MonitorManager2.reportConfig(this.config);
        }
        InstallLogFacade.debug("Oaid#getOaid return apiMap=" + apiMap);
        return apiMap;
    }

    @AnyThread
    @Nullable
    public String getOaidId() {
        // Does not wait: returns null until initOaid has published a cached or fresh model.
        this.startInit();
        QueryResult model = this.oaidModel;
        String id = null;
        if (model != null) {
            id = model.id;
        }
        InstallLogFacade.debug("Oaid#getOaidId sOaidId=" + id);
        return id;
    }

    public void startInit() {
        // Only the caller that wins the compare-and-set submits the task and assigns oaidFuture.
        if (this.initStarted.compareAndSet(false, true)) {
            LaunchTimer.markAttachTime();
            this.oaidFuture = Oooo000.OooOOO0(new Callable<QueryResult>() {
                @Override
                public QueryResult call() {
                    return initOaid();
                }
            });
        }
    }

    @WorkerThread
    public boolean isSupported() {
        // Calling this also starts initialization as a side effect.
        this.startInit();
        return this.supported;
    }

    public void setConfig(o00O0O config) {
        this.config = config;
    }

    public void setListener(OaidEventDispatcher listener) {
        this.listener = listener;
    }

    public void notifyReady() {
        // Retries the deferred listener post, for when install has started after initOaid
        // finished.
        this.runPendingTask();
    }
}

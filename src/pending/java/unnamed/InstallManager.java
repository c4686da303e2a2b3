/*
 * Wraps a lazily chosen InstallService delegate and passes most install, config and
 * device-registration calls straight to it, while caching device-level values alongside.
 * startWorker must run before the header calls work. It creates the header adapter, gives the
 * delegate an executor bound to the worker looper, fills the shared builder from the init config,
 * and builds the result under a class-wide lock before handing it to the delegate. flush registers
 * a listener that overwrites the cached did, install id and ssid when ids load or registration
 * ends. addListener routes InstallInfo updates back into this object's cache through
 * DeferredCallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.OooOO0O;
import com.bytedance.bdinstall.OooOOO;
import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.InstallInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Forwards install and device-id calls to one InstallService and caches the device id, install id,
 * ssid and the latest InstallInfo it is given.
 */
public final class InstallManager implements InstallIdProvider, InstallListener {

    /**
     * Filled by startWorker and set to null once it has produced installResult; the listener
     * passed to startWorker gets this same instance before the build.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile OooOOO installBuilder = new OooOOO();
    private final AppLogInstance appConfig;
    private volatile InstallService delegate;
    private CustomHeaderAdapter headerAdapter;
    /**
     * Null until startWorker finishes; volatile so getDeviceInfo on another thread sees the built
     * result.
     */
    private volatile o00O0O installResult;
    /**
     * Cached InstallInfo, fetched lazily from the delegate by getNetworkConfig and replaced
     * whenever onInstall is called.
     */
    private InstallInfo deviceConfig;
    /**
     * did, ssid and installId are overwritten by the flush listener; did and installId are also
     * filled lazily by getDid and getSessionId while empty.
     */
    private String did;
    private String ssid;
    private String installId;

    public InstallManager(AppLogInstance appLogInstance) {
        this.appConfig = appLogInstance;
    }

    /**
     * Double-checked locking on this instance. The volatile field lets the unlocked first check
     * see a delegate published by another thread, and the second check inside the lock keeps two
     * threads from both assigning one. Which of the two OooOO0O accessors is used depends on
     * AppRegistry.isCurrentApp for appConfig, and the choice is then kept for the object's life.
     */
    private InstallService getDelegate() {
        if (this.delegate == null) {
            synchronized (this) {
                if (this.delegate == null) {
                    if (AppRegistry.isCurrentApp(this.appConfig)) {
                        this.delegate = OooOO0O.OooO0OO();
                    } else {
                        this.delegate = OooOO0O.OooO0o();
                    }
                }
            }
        }
        return this.delegate;
    }

    @Override
    public String getChannel() {
        // Returns the client udid of the cached InstallInfo, or null while neither onInstall nor
        // the delegate has supplied one.
        InstallInfo networkConfig = getNetworkConfig();
        if (networkConfig != null) {
            return networkConfig.getClientUdid();
        }
        return null;
    }

    @Override
    public void configure(Context context, Map<String, String> map, boolean z, Level2 level2) {
        getDelegate().sendEvent(context, map, z, level2);
    }

    @Override
    public void setConfig(AppLogConfig appLogConfig) {
        getDelegate().applyConfig(appLogConfig);
    }

    @Override
    public InstallInfo getNetworkConfig() {
        // Only a null cache triggers a delegate fetch; if the delegate also returns null, the next
        // call asks again.
        if (this.deviceConfig == null) {
            this.deviceConfig = getDelegate().getInstallParams();
        }
        return this.deviceConfig;
    }

    @Override
    public void reportEvent(Context context, AppLogConfig appLogConfig, long j, EventCallback eventCallback) {
        getDelegate().registerDevice(context, appLogConfig, j, eventCallback);
    }

    @Override
    public String buildUrl(Context context, StringBuilder sb, boolean z, Level2 level2) {
        return getDelegate().buildUrl(context, sb, z, level2);
    }

    @Override
    public boolean isValid(JSONObject jSONObject) {
        return getDelegate().isValidResponse(jSONObject);
    }

    @Override
    public void reportEventAsync(Context context, AppLogConfig appLogConfig, long j, EventCallback eventCallback) {
        getDelegate().activateDevice(context, appLogConfig, j, eventCallback);
    }

    @Override
    public o00O0O getDeviceInfo() {
        // Returns null until startWorker has built the result.
        return this.installResult;
    }

    @Override
    public void putExtras(HashMap<String, Object> hashMap) {
        // headerAdapter is created only in startWorker, so a call made before it logs a warning
        // and the map is not applied.
        if (this.headerAdapter != null) {
            this.headerAdapter.appendHeaders(hashMap, getDelegate());
        } else {
            this.appConfig.getLogger().logWarn(1, "headerAdapter is null when setHeaderInfo. maybe not init?");
        }
    }

    @Override
    public void setUserId(String str) {
        // Same precondition as putExtras: the string goes to the adapter as a header to remove,
        // and before startWorker the call only logs a warning.
        if (this.headerAdapter != null) {
            this.headerAdapter.removeHeader(str, getDelegate());
        } else {
            this.appConfig.getLogger().logWarn(1, "headerAdapter is null when removeHeaderInfo. maybe not init?");
        }
    }

    @Override
    public void setParams(AppLogConfig appLogConfig) {
        getDelegate().saveConfig(appLogConfig);
    }

    @Override
    public void onInstall(@NonNull InstallInfo installInfo) {
        // Replaces any InstallInfo already cached, so later getChannel reads use this value; an
        // installId already cached by getSessionId is not cleared.
        this.deviceConfig = installInfo;
    }

    @Override
    public String getSessionId() {
        // An empty or null installId falls back to the InstallInfo; a non-empty value stored by
        // the flush listener is returned as is.
        if (TextUtils.isEmpty(this.installId)) {
            InstallInfo networkConfig = getNetworkConfig();
            this.installId = networkConfig != null ? networkConfig.getInstallId() : null;
        }
        return this.installId;
    }

    @Override
    public void init(Application application, String str) {
        getDelegate().storeValue(application, str);
    }

    @Override
    public void startWorker(ConfigManager3 configManager3, final AppLogConfig appLogConfig, Looper looper, EventListener5 eventListener5) {
        final AppLogInitConfig configStore = configManager3.getConfigStore();
        // Created before the builder chain because the same adapter is handed to the builder
        // further down and later used by putExtras and setUserId.
        this.headerAdapter = new CustomHeaderAdapter(this.appConfig);
        final Handler handler = new Handler(looper);
        ExecutorConfig executorConfig = new ExecutorConfig();
        // Runs directly when already on the worker looper, otherwise posts to it
        executorConfig.executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // Running inline when already on the worker looper avoids queuing behind itself;
                // calls from other threads are posted to the Handler, so every task ends up on
                // that looper.
                if (handler.getLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    handler.post(runnable);
                }
            }
        };
        executorConfig.looper = looper;
        // The delegate receives the executor and app id before the builder is built, so it can
        // schedule work on the worker looper.
        getDelegate().onError(executorConfig, configStore.getAppId());
        // The app id string must parse as an int, for example "1234" becomes 1234; a non-numeric
        // id throws NumberFormatException and ends startWorker before anything is built.
        OooOOO builder = this.installBuilder.OooOOoo(this.appConfig.getContext()).OooO0oo(configStore.getAccount())
                .OooOOOo(configStore.isDataCollect()).OooO(Integer.parseInt(configStore.getAppId()))
                .OooOO0(configStore.isEnableEncrypt()).OooOO0o(configStore.getAppVersion())
                .OooOOO(configStore.getHostUrl()).OooOOO0(configStore.getRegion()).OooOOo0(new JsonEventListener() {
            @Override
            public void onEvent(String str, JSONObject jSONObject) {
                // Events are forwarded to onEventV3 only when the config asks for deferred start;
                // otherwise they are dropped.
                if (configStore.isDeferredStart()) {
                    InstallManager.this.appConfig.onEventV3(str, jSONObject);
                }
            }
        }).OooOoOO(new InitConfigLogger() {
            @Override
            public void debug(String str, Throwable th) {
                // Each level logs the message at its own level and, when a throwable is given,
                // also writes an error entry carrying it.
                InstallManager.this.appConfig.getLogger().logDebug(1, str);
                if (th != null) {
                    InstallManager.this.appConfig.getLogger().logError(1, str, th);
                }
            }

            @Override
            public void info(String str, Throwable th) {
                InstallManager.this.appConfig.getLogger().logInfo(1, str);
                if (th != null) {
                    InstallManager.this.appConfig.getLogger().logError(1, str, th);
                }
            }

            @Override
            public void wtf(String str, Throwable th) {
                InstallManager.this.appConfig.getLogger().logWtf(1, str);
                if (th != null) {
                    InstallManager.this.appConfig.getLogger().logError(1, str, th);
                }
            }

            @Override
            public void e(String str, Throwable th) {
                // Unlike the other levels, this one always logs once at error level with the
                // throwable passed through, which may be null.
                InstallManager.this.appConfig.getLogger().logError(1, str, th);
            }

            @Override
            public void w(String str, Throwable th) {
                InstallManager.this.appConfig.getLogger().logWarn(1, str);
                if (th != null) {
                    InstallManager.this.appConfig.getLogger().logError(1, str, th);
                }
            }
        }).OooOOo(configStore.getChannel()).Oooo0OO(configStore.getVersionName())
                .OooOoO(configStore.isTrackActivity()).Oooo0O0(configStore.isImeiEnabled())
                .Oooo000(configStore.getRemoteConfig());
        configStore.getEncryptor();
        OooOOO configuredBuilder = builder.OooO0oO(null).OooOo0O(this.appConfig.isMockEnabled())
                .OooOoO0(this.appConfig.isCacheEnabled()).OooOo0(configStore.getCustomParams())
                .OooOoo(new AppInfoProvider(this.appConfig)).OooOoo0(configStore.getSessionTimeout())
                .Oooo0oO(configStore.getReportInterval()).Oooo0oo(configStore.getBuildNumber())
                .Oooo0o0(configStore.getLaunchTime()).Oooo0o(configStore.getAppName())
                .OooOooo(configStore.getProcessName()).Oooo00o(configStore.isBatchUpload())
                .Oooo0(configStore.getCustomHost()).Oooo(configStore.getInstallId())
                .OooOO0O(configStore.isCrashEnabled()).OooO0o(configManager3.isMainProcess());
        configStore.getCrashHandler();
        OooOOO providerBuilder = configuredBuilder.OooOooO(null).OooOo00(this.headerAdapter);
        configStore.getHttpClient();
        providerBuilder.OooOOOO(null).OooO0OO(configStore.isPageTrackEnabled()).OooOoOO(configStore.getDataSender())
                .OooOo0o(configStore.getLogger()).OooOo(configStore.isSecureMode())
                .OooO0o0(configStore.isHttpsEnabled()).Oooo00O(configStore.getIdProvider())
                .OooO0O0(configStore.isGzipEnabled()).OooO0Oo(configStore.isPreloadEnabled());
        configStore.getHeaderProvider();
        // The listener can still change the builder here, since onEvent receives the same instance
        // that is built below.
        if (eventListener5 != null) {
            eventListener5.onEvent(this.installBuilder);
        }
        // The lock is class-wide, so builds from separate InstallManager instances never overlap.
        // The delegate receives the result before installResult is published, and the builder
        // reference is dropped so it is not reused.
        synchronized (InstallManager.class) {
            o00O0O result = this.installBuilder.OooO00o();
            getDelegate().updateState(result, appLogConfig);
            this.installBuilder = null;
            this.installResult = result;
        }
        if (eventListener5 != null) {
            // onComplete runs only after installResult is set, so getDeviceInfo returns the built
            // result from then on.
            eventListener5.onComplete();
        }
    }

    @Override
    public void addListener(InstallCallback installCallback) {
        // Passing this as the listener makes every InstallInfo that reaches the callback also
        // update deviceConfig first. The same wrapper is registered through both delegate calls so
        // that it can receive both the JSON and the InstallInfo it waits for.
        DeferredCallback deferredCallback = new DeferredCallback(this, installCallback);
        getDelegate().configureAbTest(true, deferredCallback);
        getDelegate().notifyListener(true, deferredCallback);
    }

    @Override
    public void flush() {
        // Both callbacks store the ids before anything else, so getDid and getSessionId return
        // them right away without asking the delegate.
        getDelegate().onDataReady(new RemoteIdListener() {
            @Override
            public void onIdLoaded(final String str, final String str2, final String str3) {
                InstallManager.this.did = str;
                InstallManager.this.installId = str2;
                InstallManager.this.ssid = str3;
                if (InstallManager.this.appConfig.getQueueLimit() != null) {
                    InstallManager.this.appConfig.getQueueLimit().onIdLoaded(str, str2, str3);
                }
                // Reported only while EventReporter is not ready; the JSON is built inside a
                // supplier rather than at this point.
                if (!EventReporter.isReady()) {
                    EventReporter.report("local_did_load", new LazyData.DataSupplier() {
                        @Override
                        public Object get() {
                            JSONObject jSONObject = new JSONObject();
                            // A failing put is swallowed, so the supplier returns whatever fields
                            // were added before the failure.
                            try {
                                jSONObject.put("appId", InstallManager.this.appConfig.getAppId());
                                jSONObject.put("did", str);
                                jSONObject.put("ssid", str3);
                                jSONObject.put("installId", str2);
                            } catch (Throwable unused) {
                            }
                            return jSONObject;
                        }
                    });
                }
            }

            @Override
            public void onRemoteIdGet(boolean z, String str, final String str2, String str3, final String str4, String str5, final String str6) {
                InstallManager.this.did = str2;
                InstallManager.this.installId = str4;
                InstallManager.this.ssid = str6;
                if (InstallManager.this.appConfig.getQueueLimit() != null) {
                    InstallManager.this.appConfig.getQueueLimit().onRemoteIdGet(z, str, str2, str3, str4, str5, str6);
                }
                if (!EventReporter.isReady()) {
                    EventReporter.report("device_register_end", new LazyData.DataSupplier() {
                        @Override
                        public Object get() {
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put("appId", InstallManager.this.appConfig.getAppId());
                                jSONObject.put("did", str2);
                                jSONObject.put("installId", str4);
                                jSONObject.put("ssid", str6);
                            } catch (Throwable unused) {
                            }
                            return jSONObject;
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getDid() {
        // While the cached did is empty, each call asks the delegate again; once non-empty it
        // stays until the flush listener replaces it.
        if (TextUtils.isEmpty(this.did)) {
            this.did = getDelegate().getDid();
        }
        return this.did;
    }

    @Override
    public void start() {
        getDelegate().start();
    }

    /**
     * Pairs the JSON from onJson with the InstallInfo from onInstall. The callback fires only after
     * both have arrived at least once, and the checks run under the object's lock.
     */
    private static class DeferredCallback implements InstallListener, JsonCallback {
        private final InstallCallback callback;
        private JSONObject installJson;
        private final InstallListener listener;
        /**
         * Set once, inside the lock, on the first complete pair, and never reset.
         */
        private boolean notified = false;
        private InstallInfo config;

        public DeferredCallback(InstallListener installListener, InstallCallback installCallback) {
            this.listener = installListener;
            this.callback = installCallback;
        }

        // The first time both values are present onPending fires; every later update goes to onSuccess
        private void notifyIfReady() {
            synchronized (this) {
                if (this.notified) {
                    this.callback.onSuccess(this.installJson, this.config);
                } else if (!(this.installJson == null || this.config == null)) {
                    this.notified = true;
                    this.callback.onPending(this.installJson, this.config);
                }
            }
        }

        @Override
        public void onJson(JSONObject jSONObject) {
            // For example onJson(a) then onInstall(i) gives onPending(a, i), and a later onJson(b)
            // gives onSuccess(b, i); once notified, even a null JSON is passed on to onSuccess.
            this.installJson = jSONObject;
            notifyIfReady();
        }

        @Override
        public void onInstall(@NonNull InstallInfo installInfo) {
            // The outer listener is told first, so InstallManager's cached InstallInfo is updated
            // before the callback sees it.
            this.listener.onInstall(installInfo);
            this.config = installInfo;
            notifyIfReady();
        }
    }

    /**
     * onPending receives the first complete JSON and InstallInfo pair; onSuccess receives each
     * later update with the latest stored pair.
     */
    public interface InstallCallback {
        void onPending(JSONObject jSONObject, InstallInfo installInfo);

        void onSuccess(JSONObject jSONObject, InstallInfo installInfo);
    }
}

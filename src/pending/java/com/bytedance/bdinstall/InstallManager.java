/*
 * Implements InstallService as a per-app facade. updateState registers the instance in a static
 * map by app id, stores the InstallConfig and hands it to a DeviceRegistrar built by the factory.
 * Most other calls resolve a Context and forward to that registrar: InstallManagerImpl in the main
 * process, OtherProcessInstallManager elsewhere, both wired to this instance's EventBus. Before
 * updateState, the context falls back to BDInstallProvider's, and reads such as getDid fall back
 * to install info loaded from storage. start does nothing until updateState has stored a config.
 */
package com.bytedance.bdinstall;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.AnyThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.AppLogConfig;
import unnamed.CallHandler;
import unnamed.DeviceIdentifierProvider;
import unnamed.DeviceRegistrar;
import unnamed.EventBus;
import unnamed.EventCallback;
import unnamed.ExecutorConfig;
import unnamed.InstallListener;
import unnamed.InstallService;
import unnamed.JsonCallback;
import unnamed.LazyFactory;
import unnamed.NullableLazyValue;
import unnamed.Level2;
import unnamed.InstallLogFacade;
import unnamed.NetworkStatusProvider;
import unnamed.OaidManager;
import unnamed.RemoteIdDispatcher;
import unnamed.RemoteIdListener;
import unnamed.ReportPolicy;
import unnamed.SessionState;
import unnamed.Tagged2;
import unnamed.UserInfoEventHandler;

public class InstallManager implements InstallService {
    /**
     * Incremented once per constructor call and shared by all instances.
     */
    private static final AtomicInteger instanceCount = new AtomicInteger(0);
    /**
     * Null until updateState accepts a config; several methods treat null as not yet initialized
     * and take a fallback path.
     */
    @SuppressLint({"CI_StaticFieldLeak", "StaticFieldLeak"})
    private volatile InstallConfig options = null;
    /**
     * Starts as the default policy and is replaced in updateState only when the config supplies a
     * non-null one; getDeviceInfo returns it.
     */
    private volatile ReportPolicy config;
    private final InstallWaitState eventHub = new InstallWaitState();

    public final EventBus eventBus;

    /**
     * create gets the arguments passed to factory.get, and args[0] must be a Context, which
     * decides the implementation by process.
     */
    private final LazyFactory<DeviceRegistrar> factory = new LazyFactory<DeviceRegistrar>() {
        @Override
        protected DeviceRegistrar create(Object... args) {
            DeviceRegistrar result;
            if (InstallCommonUtils.isMainProcess((Context) args[0])) {
                // Casting the application context to Application assumes getAppContext returns the
                // Application object.
                result = new InstallManagerImpl(InstallManager.this);
                ((InstallManagerImpl)result).initApplication((Application) InstallCommonUtils.getAppContext((Context) args[0]));
                ((InstallManagerImpl)result).setEventListener(eventBus);
            } else {
                result = new OtherProcessInstallManager(InstallManager.this);
                ((OtherProcessInstallManager)result).setEventListener(eventBus);
            }
            return result;
        }
    };


    /**
     * Keyed by the app id in decimal string form; the first updateState for an app id claims the
     * key.
     */
    private static Map<String, InstallManager> instances = new ConcurrentHashMap<>(); // 创建实例存储

    /**
     * eventBus is assigned last, which still works because the factory reads eventBus only when
     * create runs, not at construction.
     */
    public InstallManager() {
        instanceCount.incrementAndGet();
        config = new ReportPolicy.DefaultPolicy();
        installer = new Installer(this);
        dispatcher = new RemoteIdDispatcher();
        eventBus = new EventBus();
    }

    private Installer installer;

    private RemoteIdDispatcher dispatcher;

    /**
     * True once options is set, or when NameSuffixPolicy reports disabled for this instance;
     * sendEvent and buildUrl do nothing or return null while this is false.
     */
    private boolean isInitialized() {
        return NameSuffixPolicy.isDisabled(this) || options != null;
    }

    /**
     * Prefers the configured context; before updateState, or if the config holds no context, it
     * uses BDInstallProvider's, which may be null.
     */
    private Context resolveContext() {

        if(options != null && options.getContext() != null) {
            return options.getContext();
        }

        return BDInstallProvider.getContext();
    }

    /**
     * Returns null for app ids never registered; for example, app id 1234 is looked up as the
     * string 1234.
     */
    public static InstallManager getInstance(String appId) {
        return instances.get(appId);
    }

    @Override
    public void sendEvent(Context context, Map<String, String> params, boolean immediately, Level2 priority) {
        if (isInitialized()) {
            installer.send(context, immediately, null, params, priority);
        }
    }

    @Override
    public void applyConfig(AppLogConfig request) {
        // Without any context the request is dropped silently.
        Context context = resolveContext();
        if(context == null) {
            return;
        }
        factory.get(context).setListener(request);
    }

    @Override
    public InstallInfo getInstallParams() {
        String str = "BDInstall#getInstallInfo";
        if(options != null && options.getContext() != null) {
            DeviceRegistrar api = factory.get(options.getContext());
            return api.getConfigHolder();
        }
        // Fallback before init: logs the error and returns install info read from storage, or null
        // if there is no context at all.
        InstallLogFacade.error(str + " error, not init yet!");
        getAppContext();
        return this.loadInstallInfo(null);
    }

    @Override
    public void registerDevice(Context context, AppLogConfig request, long timeout, EventCallback callback) {
        Context ctx = resolveContext();
        if(ctx == null) {
            return;
        }
        // The registrar is chosen with the resolved context, while the caller's context is passed
        // on to sendEvent.
        factory.get(ctx).sendEvent(context, request, timeout, callback);
    }

    @Override
    public String buildUrl(Context context, StringBuilder source, boolean canWait, Level2 priority) {
        return !this.isInitialized() ? null : this.installer.buildUrl(context, source, null, canWait, priority);
    }

    @Override
    public boolean isValidResponse(JSONObject json) {
        // False is returned when no context exists or when the registrar throws; the exception is
        // printed and not rethrown.
        boolean result = false;
        Context context = resolveContext();
        if(context == null) {
            return result;
        }
        try {
            DeviceRegistrar api = factory.get(context);
            result = api.handleResponse(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    @Override
    public void activateDevice(Context context, AppLogConfig request, long timeout, EventCallback callback) {
    }

    @Override
    public InstallConfig getInstallState() {
        return this.options;
    }

    public Installer getInstaller() {
        return this.installer;
    }

    @Override
    public void saveConfig(AppLogConfig request) {
    }

    @Override
    public void updateState(InstallConfig installConfig, AppLogConfig appLogConfig) {
        // Synchronized so two concurrent calls cannot both register the same app id or interleave
        // the setup steps.
        synchronized(this) {
            if (installConfig == null) {
                throw new IllegalStateException("options must not be null!");
            } else if (instances.containsKey(String.valueOf(installConfig.getAppId()))) {
            } else {
                InstallLogFacade.info("instance init " + installConfig.getAppId());
                instances.put(String.valueOf(installConfig.getAppId()), this);
                // This flag decides whether preference file names get the underscore-app-id
                // suffix, as CdidCache shows, so it must be set before anything reads those files.
                installConfig.setNameSuffixDisabled(NameSuffixPolicy.isDisabled(this));
                this.options = installConfig;
                eventBus.setPostChannel(this.options.getAppIdString());
                installConfig.getSecurityStub();
                if (installConfig.getDeviceInfo() != null) {
                    this.config = installConfig.getDeviceInfo();
                }

                DeviceIdentifierProvider configProvider = installConfig.getConfigProvider();
                if (configProvider != null) {
                    // Registered under the app id string so lookups elsewhere use the same key
                    // format as the instances map.
                    DeviceIdentifiers.registerProvider(String.valueOf(installConfig.getAppId()), configProvider);
                }

                // Force report attaches the shared network status provider to the installer and
                // acquires it.
                if (installConfig.isForceReport()) {
                    this.installer.setNetworkStatus(NetworkStatusProvider.getInstance(installConfig.getContext()));
                    NetworkStatusProvider.acquire();
                }

                // Runs last, so the registrar sees options, the event channel, the policy and the
                // provider already in place.
                factory.get(installConfig.getContext()).dispatchEvent(installConfig, appLogConfig);
            }
        }
    }
    @Override
    public void setInstallParams(InstallInfo params) {
        Context context = resolveContext();
        if(context == null) {
            return;
        }
        // Like applyConfig, this is dropped silently when no context can be resolved.
        factory.get(context).setConfig(params);
    }

    @Override
    public void onError(ExecutorConfig engine, String name) {
        // Forwards to NamedThreads.registerThreads with the given name as key.
        NamedThreads.registerThreads(name, engine);
    }

    @AnyThread
    @Override
    public void notifyListener(boolean executeAnyway, InstallListener userInfoListener) {
        // A null listener is ignored; otherwise it is wrapped and subscribed with executeAnyway
        // passed through unchanged.
        if (userInfoListener == null) {
            return;
        }
        eventBus.subscribe(executeAnyway, new UserInfoEventHandler(userInfoListener));
    }

    @Override
    public SessionState getSessionState() {
        return null;
    }

    @Override
    public void handleResponse(Context context, JSONObject json) {
        // Wraps the JSON under the key custom and forwards it as a header update.
        Map<String, Object> params = new HashMap<>();
        params.put("custom", json);
        factory.get(context).updateHeader(context, params);
    }

    @Override
    public void storeValue(Context context, String did) {
        // The value is sent under the key user_unique_id, with both initialize flags set to true.
        Map<String, String> params = new HashMap<>();
        params.put("user_unique_id", did);
        factory.get(context).initialize(context, params, true, true);
    }

    @AnyThread
    @Override
    public void configureAbTest(boolean executeAnyway, JsonCallback experimentListener) {
        if (experimentListener == null) {
            return;
        }
        eventBus.subscribe(executeAnyway, new CallHandler(experimentListener));
    }

    @Override
    public void onDataReady(RemoteIdListener listener) {
        dispatcher.dispatch(listener);
    }

    @Override
    public ReportPolicy getDeviceInfo() {
        return this.config;
    }

    public RemoteIdDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Builds install info from storage through InstallInfoManager, using the Context passed to
     * get.
     */
    private final NullableLazyValue<InstallInfo> installInfoHolder = new NullableLazyValue<InstallInfo>() {
        @Override
        protected InstallInfo create(Object... args) {
            return new InstallInfoManager((Context) args[0]).loadInstallInfo();
        }
    };

    /**
     * The argument is not used; the result is null when no context resolves.
     */
    public InstallInfo loadInstallInfo(Tagged2 context) {
        Context realContext = resolveContext();
        if(realContext == null) {
            return null;
        }
        return installInfoHolder.get(realContext);
    }

    public InstallWaitState getEventHub() {
        return eventHub;
    }
    @Override
    public Tagged2 getAppContext() {
        return null;
    }

    @Override
    public String getDid() {
        // Before init, this falls back to the device id in stored install info, or null when there
        // is none.
        String str = "BDInstall#getDid";
        if(options != null && options.getContext() != null) {
            DeviceRegistrar api = factory.get(options.getContext());
            return api.getDid();
        }
        InstallLogFacade.error(str + " error, not init yet!");
        getAppContext();
        InstallInfo eventHub = this.loadInstallInfo(null);
        return eventHub != null ? eventHub.getDeviceId() : null;
    }

    @Override
    public void start() {
        // A null options means updateState has not run, so nothing starts.
        if (this.options == null) {
            return;
        }
        factory.get(options.getContext()).start();
        // The OAID manager gets the config, then the event bus, and only then notifyReady, so
        // listeners are attached before it signals.
        OaidManager.getInstance(options.getContext()).setConfig(this.options);
        OaidManager.getInstance(options.getContext()).setListener(eventBus);
        OaidManager.getInstance(options.getContext()).notifyReady();
    }

}

/*
 * Holds the process-wide Helios environment as a singleton and drives its start-up. doInit records
 * app and device details, builds the default scene rules, and posts settings loading to the
 * monitor thread. Once settings arrive, checkAllCommonEnvReady queues a single pass that feeds
 * them to the rule centers, loads the listed components and starts the listed services. Later
 * settings updates, including those pulled by release and refreshSettings, go to the dispatcher
 * and to every loaded service and component. The logger, monitors, store and rule engine are
 * stored when set and handed both to plugins already loaded and to those loaded later.
 */
package com.bytedance.helios.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.config.RuleInfo;
import com.bytedance.helios.api.consumer.EventHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AnchorCheckerRegistry;
import unnamed.ApiRuleCenter;
import unnamed.AppLogger;
import unnamed.AppLogger4;
import unnamed.ArrayMap2;
import unnamed.CommonEnvState;
import unnamed.CompactSet;
import unnamed.ConfigHolder3;
import unnamed.ConfigHolderManager;
import unnamed.ControlRuleCenter;
import unnamed.CrashMonitor;
import unnamed.DataStore;
import unnamed.DelayedTaskThread;
import unnamed.EventHandlerRegistry;
import unnamed.EventMonitor2;
import unnamed.HeliosEnvBase;
import unnamed.HeliosServiceFactory;
import unnamed.HeliosUncaughtExceptionHandler;
import unnamed.HookRuleCenter;
import unnamed.INetworkProxy;
import unnamed.InitThread;
import unnamed.LogService;
import unnamed.MonitorConfigurator;
import unnamed.MonitorThread;
import unnamed.PageStateMonitor;
import unnamed.RuleEngine3;
import unnamed.SceneConfig;
import unnamed.SceneRuleInfo;
import unnamed.SdkSettings;
import unnamed.ServiceLifecycle;
import unnamed.SettingsDispatcher;
import unnamed.TimeCostRecorder;

public class HeliosEnvImpl extends HeliosEnvBase implements ServiceLifecycle.ServiceListener {


    /**
     * Named, timestamped marker of a start-up or settings event; postCheckPoint appends instances
     * to checkPoints on the monitor thread, and getCheckPoints exposes them.
     */
    @Keep
    public static class CheckPoint {
        final String name;
        final String message;
        final long timestamp;

        /**
         * Stamps the point with the current wall-clock time in milliseconds.
         */
        CheckPoint(String name, String message) {
            this(name, message, System.currentTimeMillis());
        }

        CheckPoint(String name, String message, long timestamp) {
            this.name = name;
            this.message = message;
            this.timestamp = timestamp;
        }

        @NonNull
        @Override
        public String toString() {
            return "CheckPoint(" +
                    "name=" + name +
                    ", message=" + message +
                    ", timestamp=" + timestamp +
                    ")";
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * startHeliosServices starts these service classes in this order; it skips any name for which
     * the factory returns null.
     */
    private static final String[] SERVICE_CLASS_NAMES = {
            "com.bytedance.helios.sdk.ApiMonitorService",
            "com.bytedance.helios.sdk.appops.AppOpsService",
            "com.bytedance.helios.binder.impl.BinderService",
            "com.bytedance.helios.nativeaudio.NativeAudioService",
    };

    /**
     * loadComponents loads these component classes in this order; the network entry is also kept
     * in networkComponent.
     */
    private static final String[] COMPONENT_CLASS_NAMES = {
            "com.bytedance.helios.consumer.DefaultConsumerComponent",
            "com.bytedance.helios.tools.skyeye.SkyEyeComponent",
            "com.bytedance.helios.cache.CacheComponent",
            "com.bytedance.helios.network.NetworkComponent",
    };

    private Application application;
    private String channel = "";
    private int appId = -1;
    /**
     * applyAppInfo copies this from the app info's debug-mode flag; on its own it makes isStarted
     * return true.
     */
    private boolean isFirstStart = false;
    /**
     * True when the application is built debuggable; initDeviceInfo sets it.
     */
    private boolean debug = false;
    /**
     * checkAllCommonEnvReady sets this once, so its start-up pass is queued only one time.
     */
    private boolean commonEnvReady = false;
    /**
     * Set on the monitor thread after the first settings are read from the ServiceLifecycle.
     */
    private boolean settingsReady = false;
    /**
     * Guards doInit so that a second call returns at once; it is volatile so every thread reads
     * the current flag.
     */
    private volatile boolean initialized = false;
    /**
     * Stays 0 if the package lookup in initDeviceInfo fails.
     */
    private long versionCode = DEFAULT_VALUE;
    private String versionName = "";
    /**
     * Settings source taken from the app's privacy config; it is null until doInitSettingsAsync
     * runs, and release does nothing while it is null.
     */
    private ServiceLifecycle serviceLifecycle = null;

    /**
     * Starts as a fresh SdkSettings so getters work before settings load; doInitSettingsAsync
     * replaces it and refreshSettings merges into it.
     */
    private SdkSettings settings = new SdkSettings();

    @Nullable
    public PrivacyEventListener privacyEventListener = null;

    /**
     * Only appended to, through postCheckPoint on the monitor thread; getCheckPoints returns this
     * list itself.
     */
    private final List<CheckPoint> checkPoints = new LinkedList<>();

    private final Set<Integer> idSet = new CompactSet<>();

    /**
     * These hold the last values given to the setters below. loadComponents and
     * startHeliosServices pass them to plugins created later, so a value is still null there if
     * its setter has not run.
     */
    private LogService logService = null;
    private EventMonitor2 eventMonitor = null;
    private CrashMonitor exceptionMonitor = null;
    private DataStore store = null;

    private RuleEngine3 ruleEngine = null;
    private AppLogger appLog = null;

    private InitCallback initCallback = null;
    /**
     * Passed to every component and service under the heliosForNetworkProxy key; the anonymous
     * class overrides nothing.
     */
    private INetworkProxy networkProxy = new INetworkProxy() {
    };

    /**
     * startHeliosServices and loadComponents fill these sets; the setters and the settings
     * dispatch iterate over them.
     */
    private final Set<HeliosService> services = new CompactSet<>();
    private final Set<MonitorConfigurator> components = new CompactSet<>();
    private MonitorConfigurator networkComponent = null;

    private AppInfo appInfo = null;

    /**
     * initDefaultRules builds both maps during doInit; they are null before that.
     */
    private Map<String, RuleInfo> ruleInfos;
    private Map<String, SceneRuleInfo> sceneRules;


    private static final HeliosEnvImpl INSTANCE = new HeliosEnvImpl();

    @Keep
    public static HeliosEnvImpl get() {
        return INSTANCE;
    }

    /**
     * Appends on the monitor thread instead of the caller's thread, so the list only changes from
     * that thread.
     */
    private void postCheckPoint(final CheckPoint point) {
        MonitorThread.getHandler().post(() -> addCheckPoint(point));
    }

    @Override
    public void setPrivacyEventListener(PrivacyEventListener listener) {
        privacyEventListener = listener;
    }

    @Override
    public boolean isStarted() {
        // True when isFirstStart is set. Otherwise it is true only after settings have been read
        // and report enabled, so it stays false before settings arrive.
        return isFirstStart || settingsReady && settings.isEnabled();
    }

    /**
     * Runs on the monitor thread. It prepares the dispatcher and hands it the settings, then
     * passes them to every service and component registered so far, and finally records the
     * elapsed time and a checkpoint carrying the settings version. Plugins created later get the
     * settings through their config map instead.
     */
    private void doOnNewSettings(SdkSettings settings) {
        final long t0 = System.currentTimeMillis();
        SettingsDispatcher.INSTANCE.prepare();

        SettingsDispatcher.INSTANCE.onNewSettings(settings);
        for (HeliosService service : services) {
            service.onNewSettings(settings);
        }
        for (MonitorConfigurator component : components) {
            component.onNewSettings(settings);
        }
        TimeCostRecorder.record("HeliosEnvImpl.onSettingsChanged", t0, true);
        postCheckPoint(new CheckPoint("settings change", "version:" + settings.getVersion()));
    }

    @Override
    public void onNewSettings(@NonNull final SdkSettings settings) {
        // Returns at once; the work is queued on the monitor thread, so callers on any thread see
        // the fan-out later.
        MonitorThread.getHandler().post(() -> doOnNewSettings(settings));
    }

    private void initLifecycleMonitor() {
        Log.d("HeliosEnv", "initLifecycleMonitor: ");
        // Page state monitor setup is queued on the init thread, which is separate from the
        // monitor thread that handles settings.
        InitThread.getHandler().post(this::doInitLifecycleMonitor);
    }

    private void doInitLifecycleMonitor() {
        long t0 = System.currentTimeMillis();
        PageStateMonitor.getInstance().init(application);
        TimeCostRecorder.record("LifecycleMonitor.initialize", t0, true);
    }

    @Override
    public void doInit(@NonNull AppInfo appInfo, InitCallback callback) {
        Log.d("HeliosEnv", "initLocked: " + initialized);
        // Second and later calls are ignored, including their callback.
        if (initialized) {
            return;
        }
        initialized = true;
        this.initCallback = callback;
        applyAppInfo(appInfo);
        initSettingsAsync(appInfo.getPrivacyConfig());

        initDefaultRules(appInfo.getExtraHeaders());
        setUncaughtHandler(HeliosUncaughtExceptionHandler.INSTANCE);

        initLifecycleMonitor();
        // The version recorded here belongs to the current settings object, which the queued
        // settings load may not have replaced yet.
        postCheckPoint(new CheckPoint("helios init", "isFirstStart:" + isFirstStart
                + ",version:" + settings.getVersion()));
    }

    private void applyAppInfo(AppInfo appInfo) {
        this.application = appInfo.getContext();
        initDeviceInfo(application);
        channel = appInfo.getChannel();
        appId = appInfo.getAppId();
        // isFirstStart takes the app info's debug-mode value.
        isFirstStart = appInfo.isDebugMode();
        this.appInfo = appInfo;
    }

    @Override
    public boolean isDebug() {
        // Either a debuggable build or a channel listed in the settings' debug channels counts as
        // debug.
        return debug || isChannelAllowed();
    }


    @Override
    public void addEventHandler(@NonNull EventHandler eventHandler) {
        EventHandlerRegistry.getInstance().addHandler(eventHandler);
    }

    @Override
    public void applyConfig(ConfigHolder3 holder, boolean result) {
        ConfigHolderManager.INSTANCE.updateConfig(holder, result);
    }

    @Override
    public void release() {
        if (serviceLifecycle != null) {
            MonitorThread.getHandler().post(this::refreshSettings);
        }
    }


    /**
     * Both background threads get the same handler, so an uncaught throw on either one goes to
     * HeliosUncaughtExceptionHandler.
     */
    private void setUncaughtHandler(Thread.UncaughtExceptionHandler handler) {
        MonitorThread.getInstance().setUncaughtExceptionHandler(handler);
        DelayedTaskThread.getInstance().setUncaughtExceptionHandler(handler);
    }

    /**
     * Builds sceneRules and ruleInfos, keyed by scene name. A null list falls back to
     * SceneConfig's scenes, and an empty list leaves both maps empty. When a name repeats, the
     * later entry wins. Each RuleInfo lists the monitor ids followed by the block ids: monitor [a,
     * b] and block [c] give [a, b, c]. Its mode is auto when the scene is enabled and manual
     * otherwise.
     */
    private void initDefaultRules(List<SceneRuleInfo> extraRules) {
        Log.d("HeliosEnv", "initDefaultRules: ");
        final List<SceneRuleInfo> ruleInfos = extraRules == null ?
                SceneConfig.INSTANCE.getScenes() : extraRules;
        final Map<String, SceneRuleInfo> sceneRules = new ArrayMap2<>();

        final Map<String, RuleInfo> ruleMap = new ArrayMap2<>();

        for (SceneRuleInfo rule : ruleInfos) {
            sceneRules.put(rule.getName(), rule);
            final List<String> apiIds = new ArrayList<>(rule.getMonitorApiIds());
            apiIds.addAll(rule.getBlockApiIds());
            final RuleInfo ruleInfo = new RuleInfo(
                    rule.getName(),
                    rule.getEnabled() ? "auto" : "manual",
                    apiIds,
                    new ArrayList<>()
            );
            ruleMap.put(rule.getName(), ruleInfo);
        }
        // Both fields are replaced whole after the loop rather than filled in place.
        HeliosEnvImpl.this.sceneRules = sceneRules;
        HeliosEnvImpl.this.ruleInfos = ruleMap;

    }

    private void initSettingsAsync(ServiceLifecycle heliosExtension) {
        MonitorThread.getHandler().post(() -> doInitSettingsAsync(heliosExtension));
    }

    private void initDeviceInfo(Application application) {
        // Reads the debuggable bit from the application flags.
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
            // API 28 added the long version code; older levels only have the int field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e("Helios-Common-Env", null, e);
        }
    }

    /**
     * Returns an empty string until doInit stores the app info; getAppKey and getDeviceId behave
     * the same way.
     */
    public String getAppVersion() {
        return appInfo == null ? "" : appInfo.getAppVersion();
    }

    public int getAppId() {
        return appId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public Application getApplication() {
        return application;
    }

    public List<CheckPoint> getCheckPoints() {
        return checkPoints;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, RuleInfo> getRuleInfos() {
        return ruleInfos;
    }


    public SdkSettings getSettings() {
        return settings;
    }

    public boolean isChannelAllowed() {
        // Checks the channel from doInit against the current settings, so the answer can change
        // when settings are replaced.
        return settings.getDebugChannels().contains(channel);
    }

    @Nullable
    public DataStore getStore() {
        return store;
    }

    public String getAppKey() {
        return appInfo == null ? "" : appInfo.getAppKey();
    }

    public String getDeviceId() {
        return appInfo == null ? "" : appInfo.getDeviceId();
    }

    public Map<String, SceneRuleInfo> getSceneRules() {
        return sceneRules;
    }

    @Nullable
    public RuleEngine3 getRuleEngine() {
        return ruleEngine;
    }

    /**
     * Membership test on idSet; the shown code only reads the set.
     */
    public boolean containsId(int id) {
        return idSet.contains(id);
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    /**
     * Runs on the monitor thread. TextUtils.equals treats two null versions as equal, so nothing
     * happens in that case. When the versions differ, the old and new settings are merged, the
     * result replaces settings, and onNewSettings dispatches it.
     */
    private void refreshSettings() {
        final SdkSettings lastSettings = serviceLifecycle.getSettings();
        if (!TextUtils.equals(settings.getVersion(), lastSettings.getVersion())) {
            final SdkSettings oldSettings = settings;
            settings = SdkSettings.merge(settings, lastSettings);
            onNewSettings(settings);
            AppLogger4.info("Helios-Common-Env",
                    "onSettingsChanged originalEnvSettings=" + oldSettings.getVersion()
                            + "newSettings=" + settings.getVersion());
            AppLogger4.debug("Helios-Common-Env", settings.toString());
        }
    }

    /**
     * Synchronized and guarded by a once-only flag, so the start-up pass is queued at most once
     * and only after settings are ready; doInitSettingsAsync calls it.
     */
    private synchronized void checkAllCommonEnvReady() {
        Log.d("HeliosEnv", "checkAllCommonEnvReady: ");
        if (commonEnvReady || !settingsReady) {
            return;
        }
        commonEnvReady = true;
        CommonEnvState.INSTANCE.setReady(true);
        // isDebug already sees the loaded settings' debug channels here, because settings were
        // stored before settingsReady was set.
        CommonEnvState.INSTANCE.setDebug(isDebug());

        AppLogger4.info("Helios-Common-Env", "checkAllCommonEnvReady");

        MonitorThread.getHandler().post(this::doCheckAllCommonEnvReady);

        // Logs the settings version ten seconds later; a refresh may have changed it by then.
        DelayedTaskThread.getHandler().postDelayed(this::logSettingsVersion, 10000L);
    }


    private void addCheckPoint(CheckPoint checkPoint) {
        checkPoints.add(checkPoint);
    }

    private void logSettingsVersion() {
        AppLogger4.info("Helios-Common-Env", settings.getVersion());
    }

    /**
     * Runs on the monitor thread. settingsReady must be true before checkAllCommonEnvReady is
     * called, or that call returns without starting anything. The finally block records the time
     * even if reading the settings throws.
     */
    private void doInitSettingsAsync(ServiceLifecycle heliosExtension) {
        final long t0 = System.currentTimeMillis();
        try {
            serviceLifecycle = heliosExtension;
            settings = heliosExtension.getSettings();
            settingsReady = true;
            onNewSettings(settings);
            checkAllCommonEnvReady();
        } finally {
            TimeCostRecorder.record("HeliosEnvImpl.initSettingsAsync", t0, true);
        }
    }

    /**
     * Feeds the loaded settings to each rule center, loads components before starting services,
     * and calls initCallback last so the caller hears only after both steps. The service loop
     * covers only services already registered; newly started ones get the settings through their
     * config map.
     */
    private void doCheckAllCommonEnvReady() {
        final long t0 = System.currentTimeMillis();
        ApiRuleCenter.INSTANCE.onNewSettings(settings);
        AnchorCheckerRegistry.INSTANCE.onNewSettings(settings);
        ConfigHolderManager.INSTANCE.onNewSettings(settings);
        ControlRuleCenter.INSTANCE.onNewSettings(settings);
        HookRuleCenter.INSTANCE.onNewSettings(settings);
        for (HeliosService service : services) {
            service.onNewSettings(settings);
        }
        loadComponents();
        startHeliosServices();
        if (initCallback != null) {
            initCallback.onComplete();
        }
        TimeCostRecorder.record("HeliosEnvImpl.checkAllCommonEnvReady", t0, true);
    }


    private void loadComponents() {
        // Components receive the settings, app info, network proxy and debug flag through this
        // map; startHeliosServices builds the same keys.
        final Map<String, Object> configMap = new ArrayMap2<>();
        configMap.put("settings", settings);
        configMap.put("dataProxy", appInfo);
        configMap.put("heliosForNetworkProxy", networkProxy);
        configMap.put("debug", debug);


        for (String klassName : COMPONENT_CLASS_NAMES) {
            MonitorConfigurator component = HeliosServiceFactory.instantiateHeliosPlugin(klassName);
            AppLogger4.debug("HeliosEnv", "tryLoadComponents: " + component);
            if (component == null) {
                continue;
            }
            // Components get the stored collaborators before init. A value still null here is
            // passed as null and replaced when the matching setter later runs.
            component.setExceptionMonitor(exceptionMonitor);
            component.setEventMonitor(eventMonitor);
            component.setLogger(logService);
            component.setAppLog(appLog);
            component.setStore(store);
            component.setRuleEngine(ruleEngine);
            components.add(component);
            component.init(getApplication(), configMap);
            // Matched by class name, so networkComponent stays null if the factory returns nothing
            // for that class.
            if (klassName.equals("com.bytedance.helios.network.NetworkComponent")) {
                networkComponent = component;
            }
        }
    }

    private void startHeliosServices() {
        final Map<String, Object> configMap = new ArrayMap2<>();
        configMap.put("settings", settings);
        configMap.put("dataProxy", appInfo);
        configMap.put("heliosForNetworkProxy", networkProxy);
        configMap.put("debug", debug);

        for (String klassName : SERVICE_CLASS_NAMES) {
            HeliosService service = HeliosServiceFactory.instantiateHeliosService(klassName);
            AppLogger4.debug("HeliosEnv", "tryStartHeliosServices: " + service);
            if (service != null) {
                services.add(service);
                // Unlike components, services are initialised before their collaborators are set,
                // and start is called last.
                service.init(getApplication(), configMap);
                service.setExceptionMonitor(exceptionMonitor);
                service.setEventMonitor(eventMonitor);
                service.setLogger(logService);
                service.setAppLog(appLog);
                service.setStore(store);
                service.setRuleEngine(ruleEngine);
                service.start();
            }
        }
    }

    @Override
    public void setAppLog(AppLogger appLog) {
        // Each setter follows the same pattern. It stores the value for plugins loaded later, then
        // pushes it to every component and service already loaded, so all of them end up with the
        // latest value whatever the call order.
        super.setAppLog(appLog);
        AppLogger4.info("HeliosEnv", "setAppLog " + appLog);
        this.appLog = appLog;
        for (MonitorConfigurator component : components) {
            component.setAppLog(appLog);
        }
        for (HeliosService service : services) {
            service.setAppLog(appLog);
        }
    }

    @Override
    public void setEventMonitor(@NonNull EventMonitor2 eventMonitor) {
        super.setEventMonitor(eventMonitor);
        AppLogger4.info("HeliosEnv", "setEventMonitor " + eventMonitor);
        this.eventMonitor = eventMonitor;
        for (MonitorConfigurator component : components) {
            component.setEventMonitor(eventMonitor);
        }
        for (HeliosService service : services) {
            service.setEventMonitor(eventMonitor);
        }
    }

    @Override
    public void setExceptionMonitor(@NonNull CrashMonitor exceptionMonitor) {
        super.setExceptionMonitor(exceptionMonitor);
        AppLogger4.info("HeliosEnv", "setExceptionMonitor " + exceptionMonitor);
        this.exceptionMonitor = exceptionMonitor;
        for (MonitorConfigurator component : components) {
            component.setExceptionMonitor(exceptionMonitor);
        }
        for (HeliosService service : services) {
            service.setExceptionMonitor(exceptionMonitor);
        }

    }

    @Override
    public void setLogger(@NonNull LogService logService) {
        super.setLogger(logService);
        AppLogger4.info("HeliosEnv", "setLogger " + logService);
        this.logService = logService;
        for (MonitorConfigurator component : components) {
            component.setLogger(logService);
        }
        for (HeliosService service : services) {
            service.setLogger(logService);
        }
    }

    @Override
    public void setRuleEngine(@NonNull RuleEngine3 ruleEngine) {
        super.setRuleEngine(ruleEngine);
        AppLogger4.info("HeliosEnv", "setRuleEngine " + ruleEngine);
        this.ruleEngine = ruleEngine;

        for (MonitorConfigurator component : components) {
            component.setRuleEngine(ruleEngine);
        }
        for (HeliosService service : services) {
            service.setRuleEngine(ruleEngine);
        }
    }

    @Override
    public void setStore(@NonNull DataStore store) {
        super.setStore(store);
        AppLogger4.info("HeliosEnv", "setStore: " + store);
        this.store = store;
        for (MonitorConfigurator component : components) {
            component.setStore(store);
        }
        for (HeliosService service : services) {
            service.setStore(store);
        }
    }


}

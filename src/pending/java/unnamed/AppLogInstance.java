/*
 * Holds one analytics instance per app id: it builds its helpers in the constructor, wires the
 * configuration, header and event-processing objects in init, and routes every tracked event
 * through addEvent. onEvent, onEventV3 and sendBundleEvent check their input, turn parameters into
 * a JSON string with eventToString, and pass the result to addEvent. addEvent stamps the app id,
 * tells observers, and either caches the event in AppLogCache or hands it to EventProcessor2.
 * Until init has run, configManager, header and changeSender are null, so many getters return
 * null, "" or 0 instead. The flags are volatile so that values written on one thread are seen by
 * readers on other threads.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IBDAccountCallback;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class AppLogInstance implements AppInfo3 {

    /**
     * Sequence number taken from the static counter in the constructor; the first instance in the
     * process gets 0. It identifies the instance in toString and is never reassigned.
     */
    private final int instanceId;

    private final AppLogLogger logger;

    @NonNull
    @Override
    public String toString() {
        // appId is "" here until init has run, so an instance that is not yet initialised prints
        // "appId:" with nothing after it.
        return "AppLogInstance{id:" + instanceId + ";appId:" + appId + "}@" + hashCode();
    }

    /**
     * Shared by all instances; getAndIncrement gives each constructor call a distinct id even when
     * instances are created on several threads.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Stays false until init calls updateDebuggable with an application present.
     */
    private volatile boolean debuggable = false;

    /**
     * Does nothing when no application is set. If reading ApplicationInfo fails, the previous
     * value stays in place.
     */
    private void updateDebuggable() {
        if (this.application != null) {
            try {
                ApplicationInfo info = application.getApplicationInfo();
                // True only when the FLAG_DEBUGGABLE bit is set in the manifest flags.
                debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Every constructed instance is appended and none is removed here. Copy-on-write lets callers
     * iterate while other threads construct instances, without a ConcurrentModificationException.
     */
    private static final List<AppLogInstance> instances = new CopyOnWriteArrayList<>();

    public static List<AppLogInstance> getInstanceList() {
        // Returns the live shared list, not a snapshot.
        return instances;
    }

    /**
     * Created in init; getInitConfig, getLogBack and getNetworkClient all depend on it.
     */
    private volatile ConfigManager3 configManager;
    /**
     * 0 before init, set to 1 near the end of init; setState can overwrite it later.
     */
    private int state = 0;

    /**
     * Empty until init copies the configured id; addEvent stamps this value on every event.
     */
    private String appId = "";

    // APP 上下文
    private volatile Application application = null;

    /**
     * Keeps an existing Cryptor and creates a DeviceIdHandler only when none is stored. It reads
     * configManager, so init calls it only after configManager has been assigned.
     */
    private void ensureDeviceIdReady() {
        if (this.getCachedHandler() == null) {
            this.setCachedHandler(new DeviceIdHandler(this, configManager));
        }
    }

    private volatile boolean autoEnabled = true;
    private volatile boolean initialized = false;
    private volatile boolean debugMode = false;
    private volatile boolean enabledFlag = true;
    private volatile boolean checkedFlag = false;
    private volatile boolean getInstances = false;
    private volatile boolean abEnabled = false;
    private volatile boolean ignoreFlag = false;
    /**
     * Default retry count of 5, exposed through getRetryCountValue.
     */
    private volatile int getRetryCount = 5;
    private volatile int batchSize = 200;
    private volatile boolean zijieService = false;
    private volatile boolean enabledCheck = false;
    private volatile boolean trackingEnabled = true;
    private volatile boolean verifiedFlag = false;
    /**
     * Default of 8, exposed through queueLimit.
     */
    private volatile int getQueueLimit = 8;
    /**
     * Retry policy starts at the 14-day default and is returned by getRetryPolicy.
     */
    private volatile RetryStrategy retryPolicy = RetryStrategy.DEFAULT_RETRY_14_DAYS;
    private volatile JSONObject extraParams = null;
    private volatile Integer gender;
    private volatile Proxy proxy;
    private volatile Cryptor cryptor;
    private volatile HeaderKey getHeader;
    private volatile EventFilter2 sender;

    private volatile IBDAccountCallback accountCallback;

    /**
     * Helpers built together with the instance; each one receives this instance in its constructor
     * so it can call back into it.
     */
    private final SessionHolder sessionHolder = new SessionHolder();
    private final EventDispatcher2 eventObserver = new EventDispatcher2();
    private final FlagUtils dispatchEvent;
    private final UrlProcessor abHandler;
    private final DataHandler dataHandler;
    private final ActivityLifecycleTracker2 lifecycleCallbacks;
    private final MonitorReporter eventHandler;
    private final InstallIdProvider sdkDelegate;
    private final AppLogCache ioHandler;
    /**
     * Event processor created in init. Every null check on it in this class is the test for "not
     * initialised yet".
     */
    private volatile EventProcessor2 changeSender;
    /**
     * Header manager created in init; user unique id, header JSON and header field updates are
     * no-ops or null without it.
     */
    private volatile HeaderManager2 header;
    private final AppLogNetworkClient defaultHandler;
    private AbConfig abConfig;
    /**
     * User id given to setUserUniqueID(long) before the event processor exists; init replays it
     * and then clears it.
     */
    private volatile Long pendingUserId;
    /**
     * Running flag. init sets it from the auto-track option, and startSystem and stopSystem toggle
     * it.
     */
    private volatile boolean init;

    /**
     * The instance is added to the shared list and takes its id at construction, before any init.
     * changeSender, header and configManager stay null until init runs.
     */
    public AppLogInstance() {
        this.logger = new LoggerBase();
        this.dispatchEvent = new FlagUtils(this);
        this.eventHandler = new MonitorReporter(this);
        this.dataHandler = new DataHandler(this);
        this.abHandler = new UrlProcessor(this);
        this.defaultHandler = new DefaultNetworkClient(this);
        instances.add(this);
        instanceId = instanceCounter.getAndIncrement();
        ioHandler = new AppLogCache(this);
        sdkDelegate = new InstallManager(this);
        lifecycleCallbacks = new ActivityLifecycleTracker2(this);
    }

    /**
     * Returns null for null params. On a normal run it returns the JSON text directly. If toString
     * throws, it logs, copies the object with CommonUtils.copyJson, and serialises the copy. A
     * ConcurrentModificationException gets one more attempt, and a RuntimeException is thrown if
     * that also fails. OutOfMemoryError and StackOverflowError are thrown as RuntimeException only
     * when the channel is "local_test" (any case); otherwise they are logged and null is returned.
     * The two strings only label log and exception messages.
     */
    private String eventToString(String category, String tag, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            return jsonObject.toString();
        } catch (Throwable e) {
            getLogger().logError("event toString failed " + category + ", label: " + tag, e);
            String result = null;
            JSONObject copy = CommonUtils.copyJson(jsonObject);
            if (copy != null) {
                boolean isLocalTest = false;
                // Before init getInitConfig returns null, so isLocalTest stays false and OOM or
                // stack-overflow failures are only logged.
                AppLogInitConfig initConfig = getInitConfig();
                if (initConfig != null) {
                    isLocalTest = "local_test".equalsIgnoreCase(initConfig.getChannel());
                }
                try {
                    result = copy.toString();
                } catch (ConcurrentModificationException e2) {
                    // retry once when the params were modified while serializing
                    try {
                        result = copy.toString();
                    } catch (Throwable e3) {
                        throw new RuntimeException("event params exception tag: " + category + ", label: " + tag, e3);
                    }
                } catch (OutOfMemoryError e4) {
                    if (isLocalTest) {
                        throw new RuntimeException("event toString OOM tag: " + category + ", label: " + tag, e4);
                    } else {
                        getLogger().logError("event toString OOM tag: " + category + ", label: " + tag, e4);
                    }
                } catch (StackOverflowError e6) {
                    if (isLocalTest) {
                        throw new RuntimeException("event toString stack overflow tag: " + category + ", label: " + tag, e6);
                    } else {
                        getLogger().logError("event toString stack overflow tag: " + category + ", label: " + tag, e6);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Returns at once when EventReporter is disabled. Otherwise it registers a supplier, so the
     * JSON is built only when the reporter asks for it, and it reads the flag values current at
     * that moment. Any exception while filling it is swallowed, so a partly filled result can
     * still be returned.
     */
    private void notifyInitBegin(AppLogInitConfig initConfig) {
        if (EventReporter.isDisabled()) {
            return;
        }
        EventReporter.reportLazily("init_begin", new EventDispatcher4.DataSupplier() {
            @Override
            public Object get() {
                JSONObject result = new JSONObject();
                try {
                    result.put("appId", initConfig.getAppId());
                    result.put("channel", initConfig.getChannel());

                    JSONObject config = new JSONObject();
                    config.put(ConfigKeys.sdkVersion, "5.7.0-rc.2");
                    config.put(ConfigKeys.sdkRegion, "cn");
                    config.put(ConfigKeys.autoEnabled, autoEnabled);
                    config.put(ConfigKeys.libraryEnabled, LibraryConstants.enabled);
                    config.put(ConfigKeys.hasDataSender, initConfig.getDataSender() != null);
                    config.put(ConfigKeys.autoTrack, initConfig.isAutoTrack());
                    config.put(ConfigKeys.dataCollect, initConfig.isDataCollect());
                    config.put(ConfigKeys.batchUpload, initConfig.isBatchUpload());
                    config.put(ConfigKeys.customHost, initConfig.getCustomHost());
                    config.put(ConfigKeys.dbName, initConfig.getDbName());
                    config.put(ConfigKeys.userTracking, initConfig.isUserTracking());
                    // True only when gender is set to exactly 1; a null gender gives false.
                    config.put(ConfigKeys.genderFlag, gender != null && gender == 1);
                    config.put(ConfigKeys.appName, initConfig.getAppName());
                    config.put(ConfigKeys.reportInterval, String.valueOf(initConfig.getReportInterval()));
                    config.put(ConfigKeys.buildNumber, initConfig.getBuildNumber());
                    config.put(ConfigKeys.region, initConfig.getRegion());
                    // A run mode of 1 is reported as "main"; any other value is reported as
                    // "child".
                    config.put(ConfigKeys.runMode, initConfig.getRunMode() == 1 ? "main" : "child");
                    config.put(ConfigKeys.hostUrl, initConfig.getHostUrl());
                    config.put(ConfigKeys.appVersion, initConfig.getAppVersion());
                    config.put(ConfigKeys.configDebugMode, initConfig.isDebugMode());
                    config.put(ConfigKeys.dataEnabled, isDataEnabled());
                    config.put(ConfigKeys.abFlag, isAbFlag());
                    config.put(ConfigKeys.initialized, isInitialized());
                    config.put(ConfigKeys.debugMode, isDebugMode());
                    config.put(ConfigKeys.eventEnabled, isEventEnabled());
                    config.put(ConfigKeys.checked, isChecked());
                    config.put(ConfigKeys.hasProxy, proxy != null);
                    config.put(ConfigKeys.extraParams, getExtraParams());
                    // Storage summary: directory paths, the ";"-joined path array and the
                    // description are joined with "、". For example, primary path "/a" and paths
                    // ["x","y"] give "/a、x;y". Without a storage config the value is "default".
                    if (initConfig.getStorage() != null) {
                        List<String> strings = new ArrayList<>();
                        if (initConfig.getStorage().getDirectoryConfig() != null && initConfig.getStorage().getDirectoryConfig().getDirectory() != null) {
                            if (!TextUtils.isEmpty(initConfig.getStorage().getDirectoryConfig().getDirectory().getPrimaryPath())) {
                                strings.add(initConfig.getStorage().getDirectoryConfig().getDirectory().getPrimaryPath());
                            }
                            if (!TextUtils.isEmpty(initConfig.getStorage().getDirectoryConfig().getDirectory().getSecondaryPath())) {
                                strings.add(initConfig.getStorage().getDirectoryConfig().getDirectory().getSecondaryPath());
                            }
                        }
                        if (initConfig.getStorage().getPaths() != null && initConfig.getStorage().getPaths().length > 0) {
                            strings.add(TextUtils.join(";", initConfig.getStorage().getPaths()));
                        }
                        if (!TextUtils.isEmpty(initConfig.getStorage().getDescription())) {
                            strings.add(initConfig.getStorage().getDescription());
                        }
                        if (!TextUtils.isEmpty(initConfig.getStorage().getDescription())) {
                            strings.add(initConfig.getStorage().getDescription());
                        }
                        config.put(ConfigKeys.storage, TextUtils.join("、", strings));
                    } else {
                        config.put(ConfigKeys.storage, "default");
                    }
                    result.put("config", config);
                } catch (Throwable ignored) {

                }
                return result;
            }
        });
    }

    /**
     * Returns early when no listener is registered for type 1. Otherwise it forwards the fields of
     * the three known event kinds; other kinds are ignored. Params are passed as new JSONObject
     * instances. Any failure is logged with code 4 and is not rethrown, so addEvent continues.
     */
    private void notifyEventObserver(BaseEvent event) {
        if (eventObserver.hasNoListeners(1)) {
            return;
        }

        try {
            if (event instanceof EventLog) {
                EventLog monitor = (EventLog) event;
                eventObserver.dispatchEventWithParams(1, monitor.category,
                        monitor.tag, monitor.label,
                        monitor.value, monitor.extValue, monitor.params);
            } else if (event instanceof EventV3) {
                EventV3 eventV3 = (EventV3) event;
                eventObserver.dispatchEventV3(1,
                        eventV3.getEventName(),
                        eventV3.getParams() != null ? new JSONObject(eventV3.getParams()) : null);
            } else if (event instanceof LogDataItem) {
                LogDataItem logData = (LogDataItem) event;
                eventObserver.dispatchEvent(1,
                        logData.getLogType(),
                        logData.getParams() != null ? new JSONObject(logData.getParams()) : null);
            }
        } catch (Throwable e) {
            getLogger().logCodeError(4, "notify event observer before receive failed", e);
        }
    }

    /**
     * Wraps the string in a StringBuilder and uses the builder overload, so both paths end in
     * InstallManager.buildUrl.
     */
    @Override
    public String buildUrl(Context ctx, String uriStr, boolean appendAppIdParam, Level2 onlyAppId) {
        StringBuilder sb = new StringBuilder(uriStr);
        return buildUrl(ctx, sb, appendAppIdParam, onlyAppId);
    }

    public String buildUrl(Context ctx, StringBuilder uriBuilder, boolean appendAppIdParam, Level2 onlyAppId) {
        return sdkDelegate.buildUrl(ctx, uriBuilder, appendAppIdParam, onlyAppId);
    }

    @Override
    public void appendNetParams(Context ctx, Map<String, String> params, boolean appendAppIdParam, Level2 onlyAppId) {
        sdkDelegate.appendNetParams(ctx, params, appendAppIdParam, onlyAppId);
    }

    @Override
    public String getSessionId() {
        // Returns the processor's getDeviceId value, or null before init.
        return (changeSender != null) ? changeSender.getDeviceId() : null;
    }

    @Override
    public String getDid() {
        return sdkDelegate.getDid();
    }

    @Override
    public String getUserID() {
        // Converts the packer's numeric user id to text; before init the result is null, not "0".
        return (changeSender != null) ? String.valueOf(changeSender.getEventPacker().getUserId()) : null;
    }

    /**
     * No-op before init. Otherwise it asks the processor to handle raw events with a null list and
     * the flag set to true.
     */
    public void flushEvents() {
        if (changeSender != null) {
            changeSender.handleRawEvents(null, true);
        }
    }

    /**
     * Null before init. The user id comes from the packer's odinUserId unless an account callback
     * is set, in which case the callback's second value wins. The result comes from
     * lookupHeaderValue.
     */
    public String getSessionInfo() {
        if (changeSender == null) {
            return null;
        }

        long userId = changeSender.getEventPacker().odinUserId;
        IBDAccountCallback accountCallback = getAccountCallback();
        if (accountCallback != null) {
            userId = accountCallback.getOdinUserInfo().second;
        }

        // lookupHeaderValue returns null when the header manager is missing.
        return lookupHeaderValue(String.valueOf(userId));
    }

    @Override
    public void putExtras(HashMap<String, Object> params) {
        sdkDelegate.putExtras(params);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void onEvent(@NonNull String category, @NonNull String tag, String label, long value, long extValue, JSONObject eventParams) {
        // Every call first records an init monitor entry. If category or tag is empty, it also
        // records f_block, logs the problem and adds no event.
        MonitorReporter reporter = getEventHandlerImpl();
        EventCategory type = EventCategory.event;
        reporter.record(type, MonitorEvent2.init);
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(tag)) {
            // eventToString receives tag and label only for its messages; a null eventParams gives
            // a null params string.
            addEvent(new EventLog(appId, category, tag, label, value, extValue, eventToString(tag, label, eventParams)));
            return;
        }
        getLogger().logMessage("category or tag is empty");
        getEventHandlerImpl().record(type, MonitorEvent2.f_block);
    }

    /**
     * Returns "" rather than null before init.
     */
    public String getUserUniqueId() {
        if (header != null) {
            return header.getUserUniqueId();
        }
        return "";
    }

    @Override
    public void onEventV3(@NonNull String event, @Nullable JSONObject param) {
        getEventHandlerImpl().record(EventCategory.event_v3, MonitorEvent2.init);
        sendEvent(event, param);
    }

    /**
     * An empty name records f_block and drops the event. The caller has already recorded the init
     * entry.
     */
    private void sendEvent(@NonNull String event, @Nullable JSONObject param) {
        if (TextUtils.isEmpty(event)) {
            getEventHandlerImpl().record(EventCategory.event_v3, MonitorEvent2.f_block);
            getLogger().logMessage("event name is empty");
            return;
        }
        // The false flag and serialised params are passed to EventV3; the event then goes through
        // the normal addEvent route.
        addEvent(new EventV3(appId, event, false, eventToString(event, null, param)));
    }


    /**
     * Empty ids are ignored. Unlike the long overload, this one is not queued until init; it goes
     * straight to InstallManager.
     */
    @Override
    public void setUserUniqueID(String userUniqueId) {
        if (!TextUtils.isEmpty(userUniqueId)) {
            sdkDelegate.setUserId(userUniqueId);
        }
    }

    public SessionHolder getAbConfigHolder() {
        return sessionHolder;
    }

    /**
     * Puts only non-empty values under device_id, install_id, openudid and clientudid; if install
     * info is null the map is left unchanged.
     */
    @Override
    public void getCurUserInfo(Map<String, String> params) {
        com.bytedance.bdinstall.InstallInfo installInfo = sdkDelegate.getNetworkConfig();
        if (installInfo != null) {
            String value = installInfo.getDeviceId();
            if (!TextUtils.isEmpty(value)) {
                params.put("device_id", value);
            }
            value = installInfo.getInstallId();
            if (!TextUtils.isEmpty(value)) {
                params.put("install_id", value);
            }
            value = installInfo.getOpenUdid();
            if (!TextUtils.isEmpty(value)) {
                params.put("openudid", value);
            }
            value = installInfo.getClientUdid();
            if (!TextUtils.isEmpty(value)) {
                params.put("clientudid", value);
            }
        }
    }

    /**
     * Returns the header manager's AB SDK version, or null before init creates the header manager.
     */
    public String lookupHeaderValue(String key) {
        HeaderManager2 activeProxy = this.header;
        return activeProxy != null
                ? activeProxy.getAbSdkVersion()
                : null;
    }

    @Override
    public void updateHeaderField(String value) {
        if (header != null) {
            header.setHeaderField(value);
        }
    }

    /**
     * Needs the app id set by init; before that it only logs. The verify URL is stored only when
     * it is non-empty.
     */
    @Override
    public void setChangeSenderState(boolean on, String verifyUrl) {
        if (!TextUtils.isEmpty(getAppId())) {
            EventVerifyHelper.setEnable2(getAppId(), on, getContext());
            if (!TextUtils.isEmpty(verifyUrl)) {
                EventVerifyHelper.setVerifyUrl(getAppId(), verifyUrl);
            }
        } else {
            getLogger().logMessage("Not init before change event sender");
        }
    }

    /**
     * Clears the running flag only; the event processor is not stopped here.
     */
    public void stopSystem() {
        this.logger.logTrace("System stop!");
        if (init) {
            init = false;
        }
    }

    /**
     * changeSender is dereferenced, so this must run after init. When auto-track already set the
     * flag, it returns early without calling ensureStarted.
     */
    public void startSystem() {
        if (init) {
            return;
        }
        init = true;
        changeSender.ensureStarted();

        this.logger.logTrace("System start!");
    }

    @Override
    public void setAutoEnabled(boolean enable) {
        this.autoEnabled = enable;
    }

    public boolean isAutoEnabled() {
        return this.autoEnabled;
    }

    public String getAppIdAlias() {
        return getAppId();
    }

    /**
     * Empty keys are ignored; otherwise it sends a one-entry map through the same path as the map
     * overload.
     */
    @Override
    public void putExtras(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            HashMap<String, Object> mapping = new HashMap<>();
            mapping.put(key, value);
            sdkDelegate.putExtras(mapping);
        }
    }

    private volatile boolean logged = false;

    public boolean isLogged() {
        return logged;
    }

    /**
     * The class-level lock runs init one at a time across all instances, so the empty-id and
     * already-registered checks do not race. Both failures throw IllegalStateException before any
     * state changes. The order matters: configManager must exist before ensureDeviceIdReady and
     * the header manager, the header manager before EventProcessor2, and the processor before the
     * pending user id is replayed.
     */
    @Override
    public void init(@NonNull Context context, @NonNull AppLogInitConfig initConfig) {
        synchronized (AppLogInstance.class) {
            if (TextUtils.isEmpty(initConfig.getAppId())) {
                throw new IllegalStateException("App id must not be empty!");
            }
            if (AppRegistry.hasAppId(initConfig.getAppId())) {
                throw new IllegalStateException("The app id is init already!");
            }

            getLogger().setAppId(initConfig.getAppId());

            appId = initConfig.getAppId();
            // The cast expects getApplicationContext to return an Application.
            application = (Application) context.getApplicationContext();

            updateDebuggable();

            // When the option is on, log output goes to an adapter around the configured data
            // sender, or to a console logger if no sender is set.
            if (initConfig.isIpDetect()) {
                if (initConfig.getDataSender() != null) {
                    LogManager.setLogger(appId, new LoggerAdapter(initConfig.getDataSender()));
                } else {
                    LogManager.setLogger(appId, new ConsoleLogger(this));
                }
            }
            this.logger.logTrace("App:{} init begin...", appId);

            // With no custom host, a default is built from "applog_stats" with the app-id suffix
            // added by AppRegistry.
            if (TextUtils.isEmpty(initConfig.getCustomHost())) {
                initConfig.setCustomHost(AppRegistry.appendAppIdSuffix(this, "applog_stats"));
            }

            notifyInitBegin(initConfig);
            // Crash monitoring starts only when tracking is enabled and the config asks for crash
            // tracking.
            if (isTrackingEnabled() && initConfig.isCrashTrack()) {
                eventHandler.initMonitor(appId, context);
            }

            configManager = new ConfigManager3(this, application, initConfig);

            ensureDeviceIdReady();

            header = new HeaderManager2(this, configManager, sdkDelegate);

            initConfig.getPermissionChecker();
            changeSender = new EventProcessor2(this, configManager, header, sdkDelegate, null, ioHandler);

            // Activity lifecycle tracking is registered only when user tracking is enabled.
            if (initConfig.isUserTracking()) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            state = 1;
            // With auto-track the system counts as started immediately, and a later startSystem
            // returns early.
            init = initConfig.isAutoTrack();

            // Replays a user id set before init now that the packer exists; setUserUniqueID(long)
            // then applies it only if it differs.
            if (pendingUserId != null) {
                setUserUniqueID(pendingUserId);
                pendingUserId = null;
            }

            EventReporter.reportAppEvent("init_end", appId);
            this.logger.logTrace("App:{} init end.", appId);

            // Remote settings are fetched last, after every component that uses them has been
            // built.
            configManager.fetchRemoteSettings();
        }
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Null events are ignored. Observers see the event before it is stored. Before init it goes to
     * the AppLogCache, afterwards to the processor, and in both cases it is then reported as
     * event_receive.
     */
    public void addEvent(BaseEvent event) {
        if (event == null) return;

        // Before init this stamps "", because appId is still empty.
        event.setAppId(getAppId());
        notifyEventObserver(event);

        if (changeSender == null) {
            ioHandler.addRecord(event);
        } else {
            changeSender.addEvent(event);
        }

        EventReporter.reportEventData("event_receive", event);
    }

    /**
     * Queued in pendingUserId while the processor or packer is missing. Otherwise the packer is
     * updated only on change: with current id 5, passing 5 does nothing.
     */
    @Override
    public void setUserUniqueID(long uid) {
        if (changeSender == null || changeSender.getEventPacker() == null) {
            this.pendingUserId = uid;
        } else {
            if (changeSender.getEventPacker().getUserId() != uid) {
                changeSender.getEventPacker().setUserId(uid);
            }
        }
    }

    /**
     * Null or empty arrays are ignored. Before init the names go to the cache, afterwards straight
     * to the processor.
     */
    public void addEventNames(String[] eventNames) {
        if (eventNames == null || eventNames.length == 0) {
            return;
        }

        for (String eventName : eventNames) {
        }

        if (changeSender == null) {
            ioHandler.addStrings(eventNames);
        } else {
            changeSender.postRawEvents(eventNames);
        }
    }

    /**
     * Silently dropped before init; unlike addEvent, nothing is cached.
     */
    public void enqueueEvent(BaseEvent entity) {
        if (changeSender == null) return;
        changeSender.getEventPacker().enqueue(entity);
    }

    @Override
    public Context getContext() {
        return application;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getState() {
        return state;
    }

    public boolean isAbFlag() {
        return abEnabled;
    }

    public boolean isVerified() {
        return verifiedFlag;
    }

    public boolean isDataEnabled() {
        return getInstances;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnabledCheck() {
        return enabledCheck;
    }

    public boolean isZijieService() {
        return zijieService;
    }

    public boolean isEventEnabled() {
        return enabledFlag;
    }

    public JSONObject getExtraParams() {
        return this.extraParams;
    }

    public DataHandler getDataEntity() {
        return this.dataHandler;
    }

    public Cryptor getCachedHandler() {
        return cryptor;
    }

    public void setCachedHandler(Cryptor cachedHandler) {
        this.cryptor = cachedHandler;
    }

    /**
     * Null before init, because the config lives inside configManager.
     */
    public AppLogInitConfig getInitConfig() {
        return configManager != null ? configManager.getConfigStore() : null;
    }

    /**
     * Logs a hint and returns null before init.
     */
    public JSONObject getLogBack() {
        if (configManager == null) {
            getLogger().logMessage("call getLogback after init plz.");
            return null;
        } else {
            return configManager.getLogBack();
        }
    }

    @Nullable
    public JSONObject getHeaderJson() {
        // Logs a hint and returns null before init.
        if (header == null) {
            getLogger().logMessage("Init first please to get header");
            return null;
        }
        return header.getHeader();
    }

    public int getRetryCountValue() {
        return getRetryCount;
    }

    public AppLogLogger getLogger() {
        return this.logger;
    }

    public UrlProcessor getUrlProcessor() {
        return abHandler;
    }

    public IBDAccountCallback getAccountCallback() {
        return accountCallback;
    }

    public AbConfig getAbConfig() {
        return abConfig;
    }

    /**
     * Synchronized so that concurrent callers create a single AbConfig. Listeners are appended on
     * every call.
     */
    @Override
    public synchronized void setAbConfig(AbConfigListener config) {
        if (abConfig == null) {
            abConfig = new AbConfig();
        }
        abConfig.add(config);
    }

    public int queueLimit() {
        return getQueueLimit;
    }

    public MonitorReporter getEventHandlerImpl() {
        return this.eventHandler;
    }

    public ActivityRecord getCurrentRecord() {
        return this.lifecycleCallbacks.getCurrentRecord();
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Always returns null.
     */
    public AdditionalHandler getAdditionalHandler() {
        return null;
    }

    /**
     * Always returns null.
     */
    public AdditionalProvider getAdditionalProvider() {
        return null;
    }

    /**
     * configManager is dereferenced without a check, so this needs init. The default client is
     * used when the config supplies no event filter.
     */
    public AppLogNetworkClient getNetworkClient() {
        AppLogNetworkClient client = configManager.getConfigStore().getEventFilter();
        return client == null ? this.defaultHandler : client;
    }

    /**
     * Returns 0 before init.
     */
    public long getEventSessionId() {
        if (changeSender == null) {
            return 0L;
        }
        return changeSender.getEventPacker().getSessionId();
    }

    public RetryStrategy getRetryPolicy() {
        return retryPolicy;
    }

    public SamplingConfig getSamplingConfig() {
        return changeSender != null ? changeSender.getSamplingConfig() : null;
    }

    public EventFilter2 getSender() {
        return sender;
    }

    /**
     * When the config enables sync, this reports false whatever ignoreFlag holds; before init the
     * flag alone decides.
     */
    public boolean isIgnored() {
        if (getInitConfig() != null && getInitConfig().isSyncEnabled()) {
            return false;
        }
        return ignoreFlag;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Records the init entry once, then copies each bundle key into JSON. An empty or null bundle
     * gives null params. If the copy fails, f_block is recorded and logged, but the event is still
     * sent with the keys copied so far. For example, a failure on the second of three keys sends
     * one key.
     */
    public void sendBundleEvent(@NonNull String event, @Nullable Bundle param) {
        getEventHandlerImpl().record(EventCategory.event_v3, MonitorEvent2.init);
        JSONObject eventParam = null;
        if (param != null) {
            try {
                if (!param.isEmpty()) {
                    eventParam = new JSONObject();
                    for (String key : param.keySet()) {
                        eventParam.put(key, param.get(key));
                    }
                }
            } catch (Throwable e) {
                getEventHandlerImpl().record(EventCategory.event_v3, MonitorEvent2.f_block);
                getLogger().logError("parse bundle params failed", e);
            }
        }
        sendEvent(event, eventParam);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public Integer getGender() {
        return this.gender;
    }

    public HeaderKey getHeaderKey() {
        return this.getHeader;
    }

    @Override
    public String getLocalInfo() {
        return this.sdkDelegate.getLocalInfo();
    }

    @Override
    public String getAllInfo() {
        // Returns InstallManager's getSessionId value.
        return this.sdkDelegate.getSessionId();
    }

    public EventDispatcher2 getEventObserver() {
        return eventObserver;
    }

    public FlagUtils getFlagUtils() {
        return dispatchEvent;
    }

    public boolean isChecked() {
        return this.checkedFlag;
    }
}

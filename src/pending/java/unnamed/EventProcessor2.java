/*
 * Buffers analytics events in memory, orders and filters them, and hands them to a database
 * executor or a real-time sender, while also driving device registration and periodic network
 * tasks. Two handler threads carry the work, and both dispatch into the same handleMessage switch.
 * mainHandler runs buffering, flushing and session-timeout messages. workHandler is created on the
 * net looper once the device header is ready, and runs the timed-task tick and session-list
 * rebuilds. Events enter through addEvent or postRawEvents, are drained by handleRawEvents, and
 * reach processEvents, which feeds SessionTracker and then verification, real-time upload and
 * storage. Start-up must run message 1, then 2, then 3, because the work handler and session list
 * exist only after those steps, and engineState records which steps have finished.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.applog.collector.Collector;
import com.bytedance.applog.util.BlockHelper;
import com.bytedance.applog.util.UriConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventProcessor2 implements Handler.Callback, Comparator<BaseEvent> {

    /**
     * Shared tag list passed to every logger call in this class.
     */
    private static final List<String> LOG_TAG = Collections.singletonList("Engine");

    private final AppLogInstance appConfig;
    private final ConfigManager3 environment;
    private final AppLogCache cacheStore;
    private final SessionTracker eventPacker;
    /**
     * Events waiting for the next flush; every access locks on the list itself, and
     * handleRawEvents copies and clears the contents under that lock before working on the copy.
     */
    private final ArrayList<BaseEvent> pendingEvents = new ArrayList<>(32);
    // periodic tasks run on the net handler
    private final ArrayList<PeriodicWorker> timedTasks = new ArrayList<>(4);
    private final HeaderManager2 deviceParams;
    private final InstallIdProvider bdInstallService;
    /**
     * Looper of the bd_tracker_n thread, shared by the install worker started in the constructor
     * and by workHandler.
     */
    private final Looper netLooper;
    /**
     * Runs on the bd_tracker_w thread and handles every message this class posts except 3, 6 and
     * 17.
     */
    private final Handler mainHandler;
    /**
     * Deferred jobs, run and cleared under a lock on this list on the next timed-task tick
     * (message 6).
     */
    private final List<PendingTask> pendingTasks = new ArrayList<>();
    /**
     * Filter loaded by refreshFilter; getEventFilters uses it only when the config store enables
     * filtering.
     */
    private volatile EventFilter2 sessionFilter;
    /**
     * One EngineHolder per active URL config, built on the net thread in cases 3 and 17; it is
     * null until case 3 runs, and the callers check for that before iterating.
     */
    private List<EngineHolder> sessionList;
    private volatile ForegroundTaskTracker foregroundTracker;
    private volatile DbExecutor uploader;
    private volatile SamplingConfig samplingConfig;
    /**
     * Time of the last real-time send that failed with a retryable code; uploadEvents skips
     * real-time sending for 60 seconds after it, and a 200 response resets it to 0.
     */
    private long lastSendFailTime;
    /**
     * Last time a timer-driven flush ran the timed tasks; handleRawEvents uses it to do that at
     * most once per 10 seconds.
     */
    private volatile long lastSyncTime;
    /**
     * Resolved lazily in getUriConfig and kept afterwards.
     */
    private UrlSource uriConfig;
    /**
     * Handler on the net looper, created in case 2 only in the main process once the device header
     * is ready; it stays null otherwise, so code posting to it checks for null first.
     */
    private volatile Handler workHandler;
    /**
     * Config fetch task, created in case 3 only when the URL source has a base URL.
     */
    private ConfigFetchTask sessionTask;
    /**
     * Set once start messages 1 and 2 are posted, so ensureStarted does not post them again after
     * the constructor did.
     */
    private volatile boolean startPending;
    /**
     * Bit set of start-up progress: 1 start message handled, 2 install pending callback, 4 install
     * success callback, 8 work handler created, 0x10 net-thread setup done.
     */
    private volatile int engineState = 0;
    volatile boolean ready;

    /**
     * Both handler threads start here, and the main queue keeps the posted order. When storage is
     * enabled, message 1 (start install) is posted, then message 2 after 200 ms. Message 10, which
     * replays cached events, is posted after these. When launch reporting is deferred for the
     * current app, message 24 fires after 10 seconds.
     */
    public EventProcessor2(AppLogInstance appConfig, ConfigManager3 environment, HeaderManager2 deviceParams, InstallIdProvider bdInstallService, EventListener5 eventListener, AppLogCache cacheStore) {
        this.appConfig = appConfig;
        this.environment = environment;
        this.environment.setConfigListener(this);
        this.deviceParams = deviceParams;
        this.cacheStore = cacheStore;
        this.eventPacker = new SessionTracker(this);
        this.bdInstallService = bdInstallService;
        String appId = getAppConfig().getAppId();
        HandlerThread mainThread = new HandlerThread("bd_tracker_w:" + appId);
        mainThread.start();
        this.mainHandler = new Handler(mainThread.getLooper(), this);
        // start a thread to run net task
        HandlerThread netThread = new HandlerThread("bd_tracker_n:" + appId);
        netThread.start();
        netLooper = netThread.getLooper();
        bdInstallService.startWorker(environment, getUriConfig().getEnv(), netLooper, eventListener);
        if (appConfig.isSamplingEnabled()) {
            this.samplingConfig = SamplingConfig.create(this, AppRegistry.appendAppIdSuffix(appConfig, "sampling_list"));
        }
        if (this.environment.isStoreEnabled()) {
            // Marks start as requested so ensureStarted will not post the start messages a second
            // time.
            startPending = true;
            this.mainHandler.sendEmptyMessage(1);
            this.mainHandler.sendEmptyMessageDelayed(2, 200L);
        }
        // load cached events and process them
        this.mainHandler.sendEmptyMessage(10);

        this.environment.getConfigStore().load();

        if (getAppConfig().isLaunchDeferred() && AppRegistry.isCurrentApp(getAppConfig())) {
            mainHandler.sendEmptyMessageDelayed(24, 10000L);
        }
    }

    /**
     * Reloads the session filter and may request an immediate config fetch. When the two
     * deviceParams values differ, or the stored channel no longer equals the resolved one, the
     * fetch task is asked to run now and the filter is rebuilt from JSON with a null source.
     * Otherwise the filter is read back from preferences. In both branches nothing is loaded
     * unless the config store enables filtering. Case 3 calls this after creating sessionTask, so
     * the immediate request reaches it whenever a base URL exists.
     */
    private void refreshFilter() {
        int lastDeviceVer = getDeviceParams().getVersionCode();
        if (lastDeviceVer != getDeviceParams().getInstallId() || !TextUtils.equals(this.environment.getChannelName(), this.environment.resolveChannel())) {
            PeriodicWorker task = this.sessionTask;
            if (task != null) {
                task.requestImmediate();
            }
            if (getEnvironment().getConfigStore().isFilterEnabled()) {
                setSessionFilter(EventFilter2.fromJson(getAppConfig(), AppRegistry.appendAppIdSuffix(getAppConfig(), "sp_filter_name"), null));
            }
            return;
        }
        if (!getEnvironment().getConfigStore().isFilterEnabled()) {
            return;
        }
        setSessionFilter(EventFilter2.fromPreferences(getAppConfig(), AppRegistry.appendAppIdSuffix(getAppConfig(), "sp_filter_name")));
    }

    /**
     * Copies events to EventVerifyHelper when verification is enabled for this app id. Each event
     * with a non-null verify type is sent as a one-element array of its packed JSON, without the
     * local event id. Events whose type is null are skipped, and the list itself is not changed.
     */
    private void persistEvents(ArrayList<BaseEvent> list) {
        if (EventVerifyHelper.isEnabled(appConfig.getAppId())) {
            for (BaseEvent event : list) {
                String eventType = EventVerifyHelper.getEventType(event);
                if (eventType != null) {
                    JSONArray array = new JSONArray();
                    JSONObject json = event.toPackJson();
                    json.remove("$$EVENT_LOCAL_ID");
                    array.put(json);
                    EventVerifyHelper.putEvent2(appConfig.getAppId(), eventType, array);
                }
            }
        }
    }

    /**
     * Pushes a fresh AppLogConfig built from the current env, with its child-mode flag, to the
     * install service; message 21 runs it.
     */
    private void reportAppInfo() {
        AbsEnv env = getUriConfig().getEnv();
        AppLogConfig bdConfig = new AppLogConfig(env.getConfig(), env.isI18n(), env.isBoe(), env.isChildMode());
        this.bdInstallService.setConfig(bdConfig);
    }

    /**
     * Restarts the session after new install params. The uploader's pending queue is cleared
     * first. If a page is current, a clone stamped now with duration -1 opens the new session and
     * is saved together with the session events. Without a current page, the session starts with
     * no page. The update flag takes the fourth AppLogConfig argument, which reportAppInfo fills
     * with the child-mode flag.
     */
    private void flushSession(boolean update) {
        AbsEnv env = getUriConfig().getEnv();
        AppLogConfig bdConfig = new AppLogConfig(env.getConfig(), env.isI18n(), env.isBoe(), update);
        this.bdInstallService.setParams(bdConfig);
        getUploader().clearPending();
        ArrayList<BaseEvent> list = new ArrayList<>();
        PageEvent pageEvent = getAppConfig().getCurrentRecord();
        if (pageEvent != null) {
            // Cloned so the timestamps set below do not alter the app's current record.
            pageEvent = (PageEvent) pageEvent.clone();
        }
        if (pageEvent != null) {
            pageEvent.setLocalTimeMs(System.currentTimeMillis());
            // Duration -1 is the same value onAppLaunch gives the page that opens a new session.
            pageEvent.duration = -1L;
            eventPacker.startSession(pageEvent, list, true);
            eventPacker.fillCommonFields(pageEvent);
            list.add(pageEvent);
        } else {
            eventPacker.startSession(null, list, false);
        }
        if (!list.isEmpty()) {
            getUploader().saveEvents(list);
        }
    }

    /**
     * Asks the install service to report asynchronously after delayMillis, with sync as the fourth
     * AppLogConfig argument; message 19 passes no callback.
     */
    private void scheduleAppInfo(boolean sync, long delayMillis, EventCallback eventCallback) {
        AbsEnv env = getUriConfig().getEnv();
        AppLogConfig bdConfig = new AppLogConfig(env.getConfig(), env.isI18n(), env.isBoe(), sync);
        this.bdInstallService.reportEventAsync(getContext4(), bdConfig, delayMillis, eventCallback);
    }

    /**
     * Same kind of report, built with the env's child-mode flag and sent through reportEvent
     * rather than reportEventAsync; message 20 passes no callback.
     */
    private void scheduleUserInfo(long delayMillis, EventCallback eventCallback) {
        AbsEnv env = getUriConfig().getEnv();
        AppLogConfig bdConfig = new AppLogConfig(env.getConfig(), env.isI18n(), env.isBoe(), env.isChildMode());
        this.bdInstallService.reportEvent(getContext4(), bdConfig, delayMillis, eventCallback);
    }

    /**
     * Casts the context to Application, so getContext4 must return an Application here or the cast
     * throws ClassCastException.
     */
    private void initBdInstall(String str) {
        this.bdInstallService.init((Application) getContext4(), str);
    }

    /**
     * Tries a real-time send of the subset that environment marks as real-time. It runs only when
     * the device header is ready and at least 60 seconds have passed since the last retryable
     * failure; for example, a failure at t=0 blocks this path until t=60000 ms. The send runs on
     * WorkerThread2, off the handler thread. When the path is blocked, priority 0 is lowered to
     * -1. If the header is ready but no event qualifies, priorities stay unchanged.
     */
    private void uploadEvents(final List<BaseEvent> filtered) {
        if (deviceParams.isReadyToUse() && System.currentTimeMillis() - lastSendFailTime >= 60000) {
            final List<BaseEvent> filtered2 = environment.extractRealTimeEvents(filtered);
            if (filtered2 != null && filtered2.size() > 0) {
                WorkerThread2.getInstance().dispatch(new Runnable() {
                    @Override
                    public void run() {
                        // The config item at index 0 supplies both the URL list resolved by the ab
                        // handler and the packing settings.
                        LogUrlConfig cfg = environment.getConfigItem(0);
                        String[] targetUrls = getAppConfig().getAbHandler().resolveUrls(EventProcessor2.this, true, cfg);
                        sendBatch(filtered2, cfg, targetUrls);
                    }
                });
                // Counted as initiated at dispatch, before the send result is known; sendRealTime
                // reports the outcome.
                getAppConfig().getEventHandlerImpl().reportMonitorCount(EventCategory.real_event, MonitorEvent2.init, filtered2.size());
            }
            return;
        }
        for (BaseEvent event : filtered) {
            if (event.getPriority() == 0) {
                event.setPriority(-1);
            }
        }
    }

    /**
     * Removes events that any filter matches, in place. Only EventV3, EventLog and LogDataItem are
     * checked; events of other types always stay. LogDataItem events are matched under the fixed
     * name log_data.
     */
    private void filterEvents(ArrayList<BaseEvent> list) {
        if (list.isEmpty()) {
            return;
        }
        List<EventRemovalFilter> eventFilters = getEventFilters();
        if (eventFilters.isEmpty()) {
            return;
        }
        String deviceId = getAppConfig().getDid();
        Iterator<BaseEvent> it = list.iterator();
        while (it.hasNext()) {
            BaseEvent next = it.next();
            if (next instanceof EventV3) {
                EventV3 eventV3 = (EventV3) next;
                String eventName = eventV3.getEventName();
                String paramsJson = eventV3.getParamsJson();
                removeFilteredEvent(it, eventFilters, deviceId, EventCategory.event_v3, eventName, paramsJson);
            } else if (next instanceof EventLog) {
                EventLog eventLog = (EventLog) next;
                removeFilteredEvent(it, eventFilters, deviceId, EventCategory.event, eventLog.tag, eventLog.extJson);
            } else if (next instanceof LogDataItem) {
                LogDataItem logDataItem = (LogDataItem) next;
                removeFilteredEvent(it, eventFilters, deviceId, EventCategory.log_data, "log_data", logDataItem.getParamsJson());
            }
        }
    }

    /**
     * Builds the filter chain in a fixed order: the app-wide filter, then the session filter if
     * filtering is enabled, then sampling if it is enabled. The first matching filter removes the
     * event, and later filters are not asked.
     */
    private List<EventRemovalFilter> getEventFilters() {
        List<EventRemovalFilter> out = new ArrayList<>();
        EventFilter2 eventFilter = getAppConfig().getEventFilter();
        if (eventFilter != null) {
            out.add(eventFilter);
        }
        boolean isFilterEnabled = getEnvironment().getConfigStore().isFilterEnabled();
        EventFilter2 sessionFilter = this.sessionFilter;
        if (isFilterEnabled && sessionFilter != null) {
            out.add(sessionFilter);
        }
        if (getAppConfig().isSamplingEnabled()) {
            SamplingConfig s = this.samplingConfig;
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * With active config data, adds one EngineHolder per URL config that is non-null and has a
     * non-zero app id, so the list may be empty; otherwise adds a single default holder.
     */
    private List<EngineHolder> buildSessionList() {
        List<EngineHolder> list = new ArrayList<>();
        ConfigData configData = environment.getConfigData();
        if (configData != null && configData.isActive()) {
            for (LogUrlConfig config2 : configData.getUrlConfigs().values()) {
                if (!(config2 == null || config2.getAppId() == 0)) {
                    list.add(new EngineHolder(this, config2));
                }
            }
        } else {
            list.add(new EngineHolder(this));
        }
        return list;
    }

    /**
     * Reports the database file size in bytes; File.length gives 0 when the file does not exist
     * yet.
     */
    private void reportDatabaseSize() {
        File databasePath = getContext4().getDatabasePath(getEnvironment().getConfigStore().getDatabaseName());
        if (databasePath != null) {
            getAppConfig().getEventHandlerImpl().reportMonitorValue(EventCategory.database, MonitorEvent2.init, databasePath.length());
        }
    }

    /**
     * Reports once per 500 buffered events: sizes 500 and 1000 report, while 501 or 0 do not.
     */
    private void reportCacheOverflow(int pendingSize) {
        if (pendingSize > 0 && pendingSize % 500 == 0) {
            getAppConfig().getEventHandlerImpl().reportMonitor(EventCategory.engine, MonitorEvent2.engine_event_cache_overflow);
        }
    }

    /**
     * Runs for message 22 and forwards the foreground flag to the foreground tracker as resume or
     * pause, creating the tracker on first use. When isIgnored returns false, it only logs.
     */
    private void onBackgroundChanged(boolean isForeground) {
        // 后台会话任务未启用时，不处理前后台的变化
        if (!getAppConfig().isIgnored()) {
            getAppConfig().getLogger().logListVerbose(LOG_TAG, "[Task] Background session task is not enabled, isResume = {} will not work!", Boolean.valueOf(isForeground));
            return;
        }
        ForegroundTaskTracker tracker = getForegroundTracker();
        if (isForeground) {
            tracker.resume();
        } else {
            tracker.pause();
        }
    }

    /**
     * Runs for message 23, which processEvents posts for each page event while isIgnored is true.
     * A page with unset duration starts a foreground page at its time and session id; any other
     * page ends one.
     */
    private void dispatchSessionTask(PageEvent pageEvent) {
        // 后台会话任务未启用，不处理任务
        if (!getAppConfig().isIgnored()) {
            return;
        }
        ForegroundTaskTracker tracker = getForegroundTracker();
        if (pageEvent.isDurationUnset()) {
            tracker.startPage(pageEvent.localTimeMs, pageEvent.sessionId);
        } else {
            tracker.endPage(pageEvent.localTimeMs, pageEvent.sessionId);
        }
    }

    /**
     * Adds the URL source's headers and hands off to sendOrRetry; it runs on the WorkerThread2
     * thread.
     */
    private void sendBatch(List<BaseEvent> eventList, LogUrlConfig cfg, String[] urls) {
        sendOrRetry(urls, cfg, eventList, getUriConfig().getHeaders());
    }

    /**
     * Each real-time outcome is counted under both the event_v3 and real_event categories with the
     * same count.
     */
    private void reportSendMetric(MonitorEvent2 result, int eventCount) {
        appConfig.getEventHandlerImpl().reportMonitorCount(EventCategory.event_v3, result, eventCount);
        appConfig.getEventHandlerImpl().reportMonitorCount(EventCategory.real_event, result, eventCount);
    }

    /**
     * Lets listeners of dispatch type 2 see events before filtering, and is skipped entirely when
     * no type-2 listener exists. Params JSON strings are parsed into JSONObject here. A parse
     * failure throws JSONException, which the per-event try catches and logs, so the remaining
     * events are still dispatched.
     */
    private void notifyEventObservers(List<BaseEvent> list) {
        if (getAppConfig().getEventDispatcher().hasNoListeners(2)) {
            return;
        }
        for (BaseEvent event : list) {
            try {
                if (event instanceof EventLog) {
                    EventLog eventLog = (EventLog) event;
                    getAppConfig().getEventDispatcher().dispatchEventWithParams(2, eventLog.category, eventLog.tag, eventLog.label, eventLog.value, eventLog.extValue, eventLog.extJson);
                } else if (event instanceof EventV3) {
                    EventV3 eventV3 = (EventV3) event;
                    getAppConfig().getEventDispatcher().dispatchEventV3(2, eventV3.getEventName(), eventV3.getParamsJson() != null ? new JSONObject(eventV3.getParamsJson()) : null);
                } else if (event instanceof LogDataItem) {
                    LogDataItem logDataItem = (LogDataItem) event;
                    getAppConfig().getEventDispatcher().dispatchEvent(2, logDataItem.getLogName(), logDataItem.getParamsJson() != null ? new JSONObject(logDataItem.getParamsJson()) : null);
                }
            } catch (Throwable th) {
                getAppConfig().getLogger().logCodeError(4, "notify event observer before process failed", th);
            }
        }
    }

    /**
     * Called from the install callbacks. Until bit 8 shows the work handler exists, it replaces
     * any queued or delayed message 2 with an immediate one, so start-up continues as soon as a
     * header arrives instead of waiting for the 1-second poll.
     */
    private void applyDeviceHeader(JSONObject header) {
        this.deviceParams.updateHeader(header);
        if ((engineState & 8) == 0) {
            this.mainHandler.removeMessages(2);
            this.mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Packs the events with a header copy and enqueues them through FlagUtils before any check. It
     * returns false without sending when the config snapshot has flag 8 set or the packed body is
     * empty, and records the reason as a metric. A non-200 code disables the config for that code;
     * a retryable code also starts the 60-second real-time pause in uploadEvents. With an empty
     * URL list, nothing is sent, no metric or status is reported, and false is returned.
     */
    private boolean sendRealTime(String[] urlList, LogUrlConfig cfg, List<BaseEvent> eventList, Map<String, String> patHolder) {
        boolean ok = false;
        JSONObject headerCopy = JsonUtils7.copyJson(this.deviceParams.getHeader());
        if (urlList.length > 0) {
            DbInsertRequest packed = DbInsertRequest.build(this.appConfig, eventList, headerCopy, cfg);
            getAppConfig().getFlagUtils().enqueue(null, packed, cfg);
            ConfigSnapshot snapshot = cfg != null ? cfg.getConfig() : null;
            int eventCount = eventList.size();
            if (snapshot != null && snapshot.isFlagSet(8)) {
                reportSendMetric(MonitorEvent2.f_backoff_ratio, eventCount);
                return false;
            }
            if (packed.body == null || packed.body.length <= 0) {
                reportSendMetric(MonitorEvent2.f_send_check, eventCount);
                return false;
            }
            int code = getAppConfig().getFlagUtils().sendRequest(urlList, packed.body, this, packed.getPath(), packed.requestFlag, packed.requestExtra, patHolder);
            packed.responseCode = code;
            if (code != 200) {
                if (FlagUtils.shouldRetry(code)) {
                    lastSendFailTime = System.currentTimeMillis();
                }
                reportSendMetric(MonitorEvent2.f_net, eventCount);
                if (cfg != null) {
                    cfg.setDisabled(code);
                }
            } else {
                lastSendFailTime = 0;
                reportSendMetric(MonitorEvent2.success, eventCount);
                // A 200 response without valid device ids still counts as success, but is also
                // counted under f_device_none.
                if (!deviceParams.hasValidIds()) {
                    reportSendMetric(MonitorEvent2.f_device_none, eventCount);
                }
                ok = true;
            }
            reportUploadStatus(eventList, ok);
        }
        getAppConfig().getLogger().logListInfo(LOG_TAG, "sendRealTime, " + ok);
        return ok;
    }

    /**
     * Sorts the batch by local time, then lets SessionTracker turn each event into output events
     * in outList. outList, not the input, is verified, sent in real time and saved. Only the last
     * page event in time order decides the session timer. A session change runs the timed tasks
     * with reason 1 and a launch runs them with reason 3; otherwise the next tick is forced with
     * reason 2. If session holders exist but install never reported pending (bit 2), a
     * lost-callback monitor and a bundle event are emitted.
     */
    private void processEvents(ArrayList<BaseEvent> list) {
        Collections.sort(list, this);
        ArrayList<BaseEvent> outList = new ArrayList<>(list.size());
        boolean pageProcessed = false;
        boolean isResumeEvent = false;
        boolean sessionChange = false;
        boolean appLaunch = false;
        ConfigData cfg = environment.getConfigData();
        Iterator<BaseEvent> it = list.iterator();
        while (it.hasNext()) {
            BaseEvent event = it.next();
            boolean consumed = eventPacker.processEvent(event, outList);
            boolean justResumed = SessionTracker.isResumeEvent(event);
            if (consumed && justResumed) {
                sessionChange = true;
            }
            if (event instanceof PageEvent) {
                if (getAppConfig().isIgnored()) {
                    this.mainHandler.obtainMessage(23, event).sendToTarget();
                }
                pageProcessed = true;
                // Overwritten for each page event, so after the sorted loop it reflects the latest
                // page.
                isResumeEvent = justResumed;
            } else if (event instanceof EventV3) {
                ((EventV3) event).applyTransition(cfg);
            } else if (event instanceof SessionTracker.LaunchEvent) {
                appLaunch = true;
            }
        }
        // Order matters: the verification copy goes first, then the real-time attempt, then
        // storage; uploadEvents may lower priorities before saveEvents stores them.
        persistEvents(outList);
        uploadEvents(outList);
        getUploader().saveEvents(outList);
        if (pageProcessed) {
            // a resume event cancels the pending session timeout
            if (isResumeEvent) {
                this.mainHandler.removeMessages(7);
            } else {
                // notify session timeout
                long waitTime = getRetryDelay();
                this.mainHandler.sendEmptyMessageDelayed(7, waitTime);
            }
        }
        if (sessionChange || appLaunch) {
            runTimedTasks(this.sessionList, sessionChange ? 1 : 3);
            List<EngineHolder> tasks = this.sessionList;
            if (tasks != null && !tasks.isEmpty() && (engineState & 2) == 0) {
                getAppConfig().getEventHandlerImpl().reportMonitor(EventCategory.engine, MonitorEvent2.bdinstall_lost_header_ready_callback);
                Bundle callbackBundle = new Bundle();
                callbackBundle.putInt("engine_state", this.engineState);
                this.appConfig.sendBundleEvent("bdinstall_lost_callback", callbackBundle);
            }
        } else if (this.workHandler != null) {
            // Replaces any queued tick so the timed tasks run once now with reason 2.
            this.workHandler.removeMessages(6);
            Message message = this.workHandler.obtainMessage(6);
            message.arg1 = 2;
            this.workHandler.sendMessage(message);
        }
    }

    /**
     * Reports the local ids of a sent batch with success or failed. Events with a null or empty
     * local id are left out of the array. The JSON is built only when the supplier is called; a
     * JSONException there leaves the object partly filled.
     */
    private void reportUploadStatus(final List<BaseEvent> events, final boolean ok) {
        if (events == null || events.isEmpty() || EventReporter.isDisabled()) {
            return;
        }
        final JSONArray eventIds = new JSONArray();
        for (BaseEvent event : events) {
            if (event != null && !TextUtils.isEmpty(event.localEventId)) {
                eventIds.put(event.localEventId);
            }
        }
        EventReporter.report("event_upload_eid", new EventDispatcher4.DataSupplier() {
            @Override
            public Object get() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("$$APP_ID", getAppConfig().getAppId());
                    obj.put("$$EVENT_LOCAL_ID_ARRAY", eventIds);
                    obj.put("$$UPLOAD_STATUS", ok ? "success" : "failed");
                } catch (JSONException unused) { }
                return obj;
            }
        });
    }

    /**
     * Handles message 12 by closing the current page and reopening it in a new session around
     * install init. The closing copy gets duration = now minus its start, clamped to 0 when the
     * clock moved back; for example, start 2000 and now 5000 give 3000. The reopening clone is
     * stamped now+1 (here 5001) with duration -1, so time ordering puts it after the close. Timed
     * tasks run with reason 10 both before and after.
     */
    private void onAppLaunch(String unpackSnapshot, PageEvent page) {
        runTimedTasks(this.sessionList, 10);
        if (page == null) {
            page = getAppConfig().getCurrentRecord();
            if (page != null) {
                page = (PageEvent) page.clone();
            }
        }
        ArrayList<BaseEvent> list = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        if (page != null) {
            long duration = currentTime - page.localTimeMs;
            page.setLocalTimeMs(currentTime);
            if (duration < 0) {
                duration = 0;
            }
            page.duration = duration;
            page.lastSession = eventPacker.getFirstSessionId();
            eventPacker.fillCommonFields(page);
            list.add(page);
        }
        initBdInstall(unpackSnapshot);
        if (page != null) {
            PageEvent clone = (PageEvent) page.clone();
            clone.setLocalTimeMs(currentTime + 1);
            clone.duration = -1L;
            SessionStartEvent launchEvent = eventPacker.startSession(clone, list, true);
            if (launchEvent != null) {
                launchEvent.firstSessionId = eventPacker.getFirstSessionId();
            }
            eventPacker.fillCommonFields(clone);
            list.add(clone);
        }
        if (!list.isEmpty()) {
            getUploader().saveEvents(list);
        }
        runTimedTasks(this.sessionList, 10);
    }

    /**
     * Removes through the iterator so filterEvents can keep walking the same list without a
     * ConcurrentModificationException, and stops at the first matching filter.
     */
    private void removeFilteredEvent(Iterator<BaseEvent> it, java.util.List<EventRemovalFilter> list, String deviceId, EventCategory eventCategory, String name, String params) {
        for (EventRemovalFilter filter : list) {
            if (filter.matches(eventCategory, name, params)) {
                it.remove();
                return;
            }
        }
    }

    /**
     * On failure, the batch goes back to mainHandler as message 8, which lowers priority 0 to -1
     * and saves it; on success, the uploader marks the events sent.
     */
    private void sendOrRetry(String[] urlList, LogUrlConfig cfg, List<BaseEvent> eventList, Map<String, String> patHolder) {
        if (!sendRealTime(urlList, cfg, eventList, patHolder)) {
            this.mainHandler.obtainMessage(8, eventList).sendToTarget();
        } else {
            getUploader().markSent(eventList);
        }
    }

    /**
     * Does nothing before workHandler exists, and requestImmediate is called before either branch.
     * On the net thread, the worker runs at once unless it should skip. From other threads, a
     * message 6 carrying the reason replaces any queued one. With several callers, only the last
     * reason survives, and that tick then runs every timed task.
     */
    private void scheduleTimedTask(PeriodicWorker worker, int i) {
        if (this.workHandler != null && worker != null) {
            worker.requestImmediate();
            if (Looper.myLooper() == this.workHandler.getLooper()) {
                if (!worker.shouldSkip()) {
                    worker.runIfDue(i);
                }
            } else {
                this.workHandler.removeMessages(6);
                Message obtainMessage = this.workHandler.obtainMessage(6);
                obtainMessage.arg1 = i;
                this.workHandler.sendMessage(obtainMessage);
            }
        }
    }

    /**
     * Null or empty lists, such as sessionList before message 3, do nothing.
     */
    private void runTimedTasks(List<? extends PeriodicWorker> list, int i) {
        if (list != null && !list.isEmpty()) {
            for (PeriodicWorker worker : list) {
                scheduleTimedTask(worker, i);
            }
        }
    }

    /**
     * Orders events by local time, ascending, from the sign of the difference. Equal stamps return
     * 0, and Collections.sort is stable, so such events keep their arrival order.
     */
    @Override
    public int compare(BaseEvent first, BaseEvent second) {
        long stamp = first.localTimeMs - second.localTimeMs;
        if (stamp < 0)
            return -1;
        if (stamp > 0)
            return 1;
        else
            return 0;
    }

    /**
     * Saves and reports a batch only when at least one of its two lists is non-empty; a null batch
     * is ignored.
     */
    public void addEventBatch(EventBatch batch) {
        if (batch == null) {
            return;
        }
        if (!batch.sessionEvents.isEmpty() || !batch.realtimeEvents.isEmpty()) {
            getUploader().saveEventBatch(batch.sessionEvents, batch.realtimeEvents);
            getAppConfig().getEventHandlerImpl().reportBatch(batch.sessionEvents, batch.realtimeEvents);
        }
    }

    public AppLogInstance getAppConfig() {
        return this.appConfig;
    }

    /**
     * Creates one DbExecutor on first use with double-checked locking on this; the volatile field
     * lets other threads see the finished instance without taking the lock.
     */
    public DbExecutor getUploader() {
        if (this.uploader == null) {
            synchronized (this) {
                DbExecutor upload = this.uploader;
                if (upload == null) {
                    upload = new DbExecutor(this, getEnvironment().getConfigStore().getDatabaseName());
                }
                this.uploader = upload;
            }
        }
        return this.uploader;
    }

    /**
     * Created the same way as getUploader, under the same lock on this, and it needs the uploader,
     * which it may create first.
     */
    public ForegroundTaskTracker getForegroundTracker() {
        if (this.foregroundTracker == null) {
            synchronized (this) {
                ForegroundTaskTracker tracker = this.foregroundTracker;
                if (tracker == null) {
                    tracker = new ForegroundTaskTracker(getAppConfig(), getUploader(), deviceParams);
                }
                this.foregroundTracker = tracker;
            }
        }
        return this.foregroundTracker;
    }

    /**
     * 500 ms in fast-polling mode, otherwise the environment's session interval; used as the delay
     * of the session-timeout message 7.
     */
    public long getRetryDelay() {
        return getAppConfig().isFastPolling() ? 500L : getEnvironment().getSessionInterval();
    }

    public ConfigManager3 getEnvironment() {
        return this.environment;
    }

    public Context getContext4() {
        return getAppConfig().getContext();
    }

    public HeaderManager2 getDeviceParams() {
        return this.deviceParams;
    }

    public SamplingConfig getSamplingConfig() {
        return this.samplingConfig;
    }

    public SessionTracker getEventPacker() {
        return this.eventPacker;
    }

    /**
     * Returns SessionTracker's session id, not a value from deviceParams.
     */
    public String getDeviceId() {
        return this.eventPacker.getSessionId();
    }

    /**
     * Resolved once: the config store's URL source, or UriConstants.OooO00o(0) when the store has
     * none.
     */
    public UrlSource getUriConfig() {
        if (this.uriConfig == null) {
            if ((this.uriConfig = getEnvironment().getConfigStore().getUrlSource()) == null) {
                this.uriConfig = UriConstants.OooO00o(0);
            }
        }
        return this.uriConfig;
    }

    /**
     * Central flush. Under the pendingEvents lock, it copies and clears the buffer, then appends
     * events parsed from IPC JSON. Observers see the batch before the app filters and
     * environment.filterEvents prune it. Tourist mode without permission drops the whole batch,
     * since the buffer is already cleared. In the main process, a batch over 100 events, or one
     * that environment reported as filtered, goes straight to processEvents; smaller ones are
     * queued again through addEvent. Other processes broadcast the events instead.
     */
    public void handleRawEvents(String[] raws, boolean fromTimer) {
        ArrayList<BaseEvent> events;
        synchronized (pendingEvents) {
            events = (ArrayList<BaseEvent>) pendingEvents.clone();
            pendingEvents.clear();
        }
        if (raws != null) {
            events.ensureCapacity(events.size() + raws.length);
            for (String json : raws) {
                BaseEvent event = BaseEvent.fromIpcJson(json);
                // Events carrying another instance's app id are dropped; events with no app id are
                // accepted.
                if (event != null && (!CommonUtils.isNotEmpty(event.getAppId()) || CommonUtils.stringEquals(getAppConfig().getAppId(), event.getAppId()))) {
                    events.add(event);
                }
            }
        }
        notifyEventObservers(events);
        filterEvents(events);
        boolean eventFiltered = environment.filterEvents(events);
        if (appConfig.isTouristMode() && !appConfig.isTouristAllowed()) {
            getAppConfig().getLogger().logListVerbose(LOG_TAG, "not process events in tourist mode");
        } else {
            if (events.size() > 0) {
                if (environment.isMainProcess()) {
                    if (eventFiltered || events.size() > 100) {
                        processEvents(events);
                    } else {
                        for (BaseEvent event : events) {
                            addEvent(event);
                        }
                    }
                } else {
                    // Each event is serialized to IPC JSON and sent in the K_DATA extra of a
                    // broadcast to Collector.
                    Intent intent = new Intent(getContext4(), Collector.class);
                    int count = events.size();
                    String[] jsons = new String[count];
                    for (int i = 0; i < count; i++) {
                        jsons[i] = events.get(i).toIpcJson().toString();
                        jsons[i].length();
                    }
                    intent.putExtra("K_DATA", jsons);
                    getContext4().sendBroadcast(intent);
                }
            }
            // Timer flushes also run the timed tasks with reason 4, at most once per 10 seconds;
            // Math.abs lets a clock that moved back still pass the check.
            if (fromTimer && environment.isMainProcess() && environment.isEnabled()) {
                long now = System.currentTimeMillis();
                if (Math.abs(now - lastSyncTime) > 10 * 1000L) {
                    lastSyncTime = now;
                    runTimedTasks(sessionList, 4);
                }
            }
        }
    }

    /**
     * Buffers one event and schedules message 4; cnt is the buffer size before adding. In the
     * default mode, a flush is scheduled only when cnt is a multiple of 5 or the event is a page.
     * The first event (cnt 0) flushes after 200 ms, the sixth (cnt 5) flushes at once, and the
     * second to fifth schedule nothing. In real-time mode, cnt is counted after adding and
     * compared with getRetryCount.
     */
    public void addEvent(BaseEvent event) {
        if (event.localTimeMs == 0) {
            getAppConfig().getLogger().logListMessage(LOG_TAG, "receive zero ts");
        }
        int cnt;
        synchronized (pendingEvents) {
            cnt = pendingEvents.size();
            pendingEvents.add(event);
        }
        boolean isPageEvent = event instanceof PageEvent;
        if (getAppConfig().isRealtimeMode()) {
            if (!isPageEvent) {
                cnt++;
                if (cnt % getAppConfig().getRetryCount() == 0) {
                    // send immediately each time the count reaches a multiple of the threshold
                    mainHandler.removeMessages(4);
                    mainHandler.sendEmptyMessage(4);
                } else if (!mainHandler.hasMessages(4)) {
                    // delay send events by the upload interval
                    mainHandler.sendEmptyMessageDelayed(4, getAppConfig().getBatchSize());
                }
            } else {
                // page events flush the cache immediately
                mainHandler.removeMessages(4);
                mainHandler.sendEmptyMessage(4);
            }
        } else {
            // send every 5 events
            if (cnt % 5 == 0 || isPageEvent) {
                mainHandler.removeMessages(4);
                if (cnt == 0 && !isPageEvent) {
                    // first cached event: flush after a short delay
                    mainHandler.sendEmptyMessageDelayed(4, 200L);
                } else {
                    mainHandler.sendEmptyMessage(4);
                }
            }
        }
        reportCacheOverflow(this.pendingEvents.size());
    }

    /**
     * Replaces any pending flush with one carrying these raw JSON strings; handleRawEvents parses
     * them together with the buffered events.
     */
    public void postRawEvents(String[] jsons) {
        this.mainHandler.removeMessages(4);
        this.mainHandler.obtainMessage(4, jsons).sendToTarget();
    }

    public void setSessionFilter(EventFilter2 filter) {
        this.sessionFilter = filter;
    }

    public void setSamplingConfig(SamplingConfig config) {
        this.samplingConfig = config;
    }

    /**
     * Passes a config change to every current holder; does nothing before message 3 builds the
     * list.
     */
    public void notifyEngines(LogUrlConfig cfg, int state) {
        List<EngineHolder> list = this.sessionList;
        if (list != null && !list.isEmpty()) {
            for (EngineHolder engineHolder : this.sessionList) {
                engineHolder.applyConfig(cfg, state);
            }
        }
    }

    /**
     * The rebuild is posted to the net thread as message 17, and skipped when workHandler does not
     * exist yet.
     */
    public void refreshSessionList() {
        if (this.workHandler != null) {
            this.workHandler.sendEmptyMessage(17);
        }
    }

    /**
     * Shared callback for mainHandler and workHandler, so each case runs on the thread of the
     * handler it was posted to. Codes 3, 6 and 17 come through workHandler; the other codes this
     * class posts go through mainHandler. Every message except 1 first passes
     * BlockHelper.tryBlock. Returning true tells Handler the message was handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            BlockHelper.tryBlock();
        }
        switch (message.what) {
            case 1:
                // Case 1 starts the install service; in the main process, the callbacks are
                // registered first so header updates reach applyDeviceHeader.
                engineState |= 1;
                if (environment.isMainProcess()) {
                    this.bdInstallService.flush();
                    this.bdInstallService.addListener(new InstallManager.InstallCallback() {
                        @Override
                        public void onSuccess(JSONObject header, com.bytedance.bdinstall.InstallInfo info) {
                            engineState |= 4;
                            applyDeviceHeader(header);
                            getAppConfig().getLogger().logListVerbose(LOG_TAG, "bdinstall onUpdate");
                        }

                        @Override
                        public void onPending(JSONObject header, com.bytedance.bdinstall.InstallInfo info) {
                            engineState |= 2;
                            applyDeviceHeader(header);
                            getAppConfig().getLogger().logListVerbose(LOG_TAG, "bdinstall onLoad");
                        }
                    });
                }
                getAppConfig().getLogger().logListVerbose(LOG_TAG, "start bdinstall service begin");
                this.bdInstallService.start();
                getAppConfig().getLogger().logListVerbose(LOG_TAG, "start bdinstall service end");
                break;
            // Case 2 polls for a usable device header, in the main process only. When the header
            // is ready, it creates workHandler on the net looper, starts setup with message 3, and
            // flushes any buffered events after 1 second. Otherwise it tries to read a header from
            // the install service and retries at once if that header is valid, or in 1 second if
            // not. Outside the main process nothing happens, so workHandler stays null.
            case 2:
                if (environment.isMainProcess()) {
                    if (deviceParams.isReadyToUse()) {
                        engineState |= 8;
                        this.workHandler = new Handler(this.netLooper, this);
                        this.workHandler.sendEmptyMessage(3);
                        if (pendingEvents.size() > 0) {
                            this.mainHandler.removeMessages(4);
                            this.mainHandler.sendEmptyMessageDelayed(4, 1000L);
                        }
                        getAppConfig().getLogger().logListVerbose(LOG_TAG, "net handler start work");
                    } else {
                        this.mainHandler.removeMessages(2);
                        JSONObject header = new JSONObject();
                        if (bdInstallService.isValid(header) && deviceParams.isValidHeader(header)) {
                            deviceParams.updateHeader(header);
                            this.mainHandler.sendEmptyMessage(2);
                        } else {
                            this.mainHandler.sendEmptyMessageDelayed(2, 1000L);
                        }
                    }
                }
                break;
            // Case 3 runs on the net thread. It builds timedTasks with the config fetch task first
            // and the session holders after it, refreshes the filter, and starts the tick loop
            // with reason 0. In real-time mode, a crash listener flushes the buffer so events
            // queued before a crash are processed.
            case 3:
                engineState |= 0x10;
                if (getAppConfig().isRealtimeMode()) {
                    CrashHandler.getInstance().addListener(new UncaughtExceptionListener() {
                        @Override
                        public void onCrash(Thread thread, Throwable th) {
                            handleRawEvents(null, false);
                        }
                    });
                }
                if (!TextUtils.isEmpty(getUriConfig().getBaseUrl())) {
                    this.sessionTask = new ConfigFetchTask(this);
                    this.timedTasks.add(this.sessionTask);
                }
                this.sessionList = buildSessionList();
                this.timedTasks.addAll(this.sessionList);
                refreshFilter();
                this.workHandler.removeMessages(6);
                this.workHandler.sendEmptyMessage(6);
                reportDatabaseSize();
                if (!EventReporter.isDisabled()) {
                    EventReporter.report("start_end", new EventDispatcher4.DataSupplier() {
                        @Override
                        public Object get() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("appId", appConfig.getAppId());
                                object.put("isMainProcess", environment.isMainProcess());
                            } catch (Throwable unused) {
                            }
                            return object;
                        }
                    });
                    break;
                }
                break;
            // obj holds raw JSON strings from postRawEvents, or is null for a plain flush of the
            // buffer.
            case 4:
                handleRawEvents((String[]) message.obj, false);
                break;
            // Case 6 is the timed-task tick and always reschedules itself with reason 2. When sync
            // is disabled or a session is active, each non-skipped task runs with the message's
            // reason and returns its next run time in absolute ms. The earliest of these, minus
            // now, becomes the delay; for example, runs due at now+30000 and now+5000 give 5000.
            // Otherwise no task runs and the delay is the environment's fetch interval. Deferred
            // pendingTasks run once and are then cleared.
            case 6:
                this.workHandler.removeMessages(6);
                long delay = environment.getFetchInterval();
                if (!this.environment.getConfigStore().isSyncEnabled() || this.eventPacker.isSessionActive()) {
                    delay = Long.MAX_VALUE;
                    for (PeriodicWorker worker : this.timedTasks) {
                        if (!worker.shouldSkip()) {
                            long nextRun = worker.runIfDue(message.arg1);
                            if (nextRun < delay) {
                                delay = nextRun;
                            }
                        }
                    }
                    delay -= System.currentTimeMillis();
                }
                Message tick = this.workHandler.obtainMessage(6);
                tick.arg1 = 2;
                this.workHandler.sendMessageDelayed(tick, delay);
                if (pendingTasks.size() > 0) {
                    List<PendingTask> list = this.pendingTasks;
                    synchronized (list) {
                        for (PendingTask task : this.pendingTasks) {
                            if (task != null) {
                                task.execute();
                            }
                        }
                        this.pendingTasks.clear();
                    }
                    break;
                }
                break;
            // Case 7 is the session timeout: a launch event from SessionTracker is appended to the
            // buffer and flushed at once, so processEvents sees it and runs the timed tasks with
            // reason 3.
            case 7:
                getAppConfig().getLogger().logListInfo(LOG_TAG, "Terminate created");
                synchronized (this.pendingEvents) {
                    SessionTracker.LaunchEvent event = SessionTracker.obtainLaunchEvent();
                    this.pendingEvents.add(event);
                }
                handleRawEvents(null, false);
                break;
            // Case 8 receives a batch whose real-time send failed and stores it; priority 0
            // becomes -1, as in uploadEvents.
            case 8:
                ArrayList<BaseEvent> arrayList = (ArrayList) message.obj;
                for (BaseEvent event : arrayList) {
                    if (event.getPriority() == 0) {
                        event.setPriority(-1);
                    }
                }
                getUploader().saveEvents(arrayList);
                break;
            // Case 10 replays the cache: stored records are drained into the buffer under its
            // lock, then the stored strings go through handleRawEvents together with them.
            case 10:
                int recordCount;
                synchronized (pendingEvents) {
                    recordCount = cacheStore.drainRecords(pendingEvents);
                }
                getAppConfig().getLogger().logListInfo(LOG_TAG, "dump cache data count: " + recordCount);
                handleRawEvents(cacheStore.drainStrings(), false);
                break;
            case 12:
                // obj is an Object array holding the launch snapshot string and an optional page
                // event.
                Object[] args = (Object[]) message.obj;
                onAppLaunch((String) args[0], (PageEvent) args[1]);
                break;
            case 14:
                handleRawEvents(null, true);
                break;
            case 17:
                // Swaps the session holders for a fresh list placed at the front of timedTasks, so
                // they run before the config fetch task on each tick.
                List<EngineHolder> list = this.sessionList;
                this.timedTasks.removeAll(list);
                this.sessionList = buildSessionList();
                this.timedTasks.addAll(0, this.sessionList);
                break;
            case 18:
                // Cases 18 to 21 carry a MessagePayload; counting down its latch lets a caller
                // waiting on it continue once the work has run on this thread.
                MessagePayload payload1 = (MessagePayload) message.obj;
                flushSession(payload1.sync);
                if (payload1.latch != null) {
                    payload1.latch.countDown();
                    break;
                }
                break;
            case 19:
                MessagePayload payload2 = (MessagePayload) message.obj;
                scheduleAppInfo(payload2.sync, payload2.delayMillis, null);
                if (payload2.latch != null) {
                    payload2.latch.countDown();
                    break;
                }
                break;
            case 20: {
                MessagePayload payload = (MessagePayload) message.obj;
                scheduleUserInfo(payload.delayMillis, null);
                if (payload.latch != null) {
                    payload.latch.countDown();
                    break;
                }
                break;
            }
            case 21: {
                MessagePayload payload = (MessagePayload) message.obj;
                reportAppInfo();
                if (payload.latch != null) {
                    payload.latch.countDown();
                    break;
                }
                break;
            }
            case 22:
                // obj must be a Boolean foreground flag; anything else is ignored.
                if (message.obj instanceof Boolean) {
                    onBackgroundChanged((Boolean) message.obj);
                }
                break;
            case 23:
                // obj must be a PageEvent; anything else is ignored.
                if (message.obj instanceof PageEvent) {
                    dispatchSessionTask((PageEvent) message.obj);
                }
                break;
            case 24:
                // Deferred launch work posted by the constructor: LaunchHelper prepare, warm-up
                // and report run in that order, using the shared uploader.
                LaunchHelper.prepare(getAppConfig(), getUploader());
                LaunchHelper.warmUp(getAppConfig(), getUploader());
                LaunchHelper.reportLaunch(getAppConfig(), getUploader());
                break;
            default:
                getAppConfig().getLogger().logListDebug(LOG_TAG, "Not support message type");
                break;
        }
        return true;
    }

    /**
     * Posts the start sequence (message 1, then message 2 after 200 ms) when the constructor did
     * not, as happens when storage is disabled.
     */
    public void ensureStarted() {
        if (!this.startPending) {
            this.startPending = true;
            this.mainHandler.sendEmptyMessage(1);
            this.mainHandler.sendEmptyMessageDelayed(2, 200L);
        }
    }

    /**
     * Deferred job type; queued entries run on the next tick of message 6.
     */
    abstract class PendingTask<T> {
        protected abstract void execute();
    }

    /**
     * Two lists of insert requests that addEventBatch saves together through the uploader and then
     * reports.
     */
    public static class EventBatch {
        public ArrayList<DbInsertRequest> sessionEvents = new ArrayList<>();
        public ArrayList<DbInsertRequest> realtimeEvents = new ArrayList<>();
    }

    /**
     * Argument for messages 18 to 21: sync and delayMillis feed the install calls, and latch, if
     * set, is counted down after the work.
     */
    private static class MessagePayload {
        boolean sync;
        long delayMillis;
        CountDownLatch latch;
    }

}

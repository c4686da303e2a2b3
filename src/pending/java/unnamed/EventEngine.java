/*
 * Collects analytics events, filters and batches them on a worker handler thread, and sends them
 * through trackers driven from a second network looper. Events enter through addEvent,
 * enqueueEvents or cached dumps into eventCache; message 4 drains that cache in ingestEvents,
 * which parses, notifies observers and applies request filters. In the main process the batch then
 * goes to processSortedEvents or back into the cache, and other processes broadcast it to
 * Collector. Startup needs a fixed order: message 1 starts the install service, message 2 polls
 * until the header is ready and creates netHandler, and message 3 builds the workers and starts
 * the periodic message 6 loop. engineState bits, eventCache (locked on itself) and the trackers
 * list are shared by both threads.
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

/**
 * One Handler.Callback serves both workerHandler and netHandler, so every message code from either
 * thread goes through a single switch in handleMessage; the Comparator orders events by timestamp
 * for processSortedEvents.
 */
public class EventEngine implements Handler.Callback, Comparator<BaseEvent> {

    private static final List<String> tags = Collections.singletonList("Engine");

    private final AppInfo appContext;
    private final Handler workerHandler;
    private final ConfigStore2 configManager;
    private final EventFilter eventFilter;
    private final InstallService installService;
    private final CacheManager cacheManager;

    /**
     * Guarded by synchronizing on itself; addEvent and message 7 append to it, and ingestEvents
     * takes a copy and clears it under the same lock.
     */
    private final ArrayList<BaseEvent> eventCache = new ArrayList<>(32);
    /**
     * Periodic jobs run by message 6 on the network thread; message 3 adds the config sync worker
     * first when a config URL exists, then the trackers, and message 17 puts rebuilt trackers back
     * at the front.
     */
    private final ArrayList<PeriodicWork> workers = new ArrayList<>(4);
    /**
     * Each registered callback runs once after the next message 6 pass, and then the list is
     * cleared.
     */
    private final List<FlushCallback> flushCallbacks = new ArrayList<>();

    /**
     * Added to the request filters in getEventFilters only while recording is enabled in the
     * config loader.
     */
    private volatile FilterUtils sessionTask;
    private List<Tracker> trackers;
    /**
     * Stays null until message 2 finds the header ready, so every method that posts to it checks
     * for null first and does nothing before then.
     */
    private volatile Handler netHandler;
    private ConfigSyncTask filterWorker;

    private final Session2 headerProvider;
    private volatile Sampler sampler;
    private volatile SessionManager sessionManager;

    private EngineConfig config;
    private final Looper networkLooper;
    private volatile boolean hasStarted;
    volatile boolean started;
    /**
     * Bitmask: 1 after message 1 runs, 2 after the install failure callback, 4 after the install
     * success callback, 8 once netHandler exists, 16 once message 3 has run.
     */
    private volatile int engineState = 0;

    private volatile EventUploader uploader;
    /**
     * Set on a retryable send failure and reset to 0 on HTTP 200; uploadEvents skips real-time
     * sending until 60000 ms have passed since it.
     */
    private long lastFailTime;
    /**
     * Throttles the stage 4 tracker wake-up in ingestEvents to at most one per 10000 ms.
     */
    private volatile long lastCheckTime;

    /**
     * Starts two HandlerThreads, one for the worker handler and one for the network looper, each
     * named with the app id as suffix. If the config store is already ready, it queues messages 1
     * and 2 just as startEngine does. It always queues message 10 to replay cached events, and it
     * queues message 24 after 10000 ms when auto tracking is on and a sync is needed.
     */
    public EventEngine(AppInfo appInfoParam, ConfigStore2 configStoreParam, Session2 headerParam,
                InstallService installServiceParam, RegisterCallback callbackParam, CacheManager cacheManagerParam) {
        appContext = appInfoParam;
        configManager = configStoreParam;
        configStoreParam.addListener(this);
        headerProvider = headerParam;
        cacheManager = cacheManagerParam;
        eventFilter = new EventFilter(this);
        installService = installServiceParam;
        String threadSuffix = getAppContext().getAppId();
        HandlerThread handlerThread = new HandlerThread("bd_tracker_w:" + threadSuffix);
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper(), this);
        HandlerThread handlerThread2 = new HandlerThread("bd_tracker_n:" + threadSuffix);
        handlerThread2.start();
        networkLooper = handlerThread2.getLooper();
        // The install service gets the network looper, so its work shares a thread with netHandler
        // once that handler is created.
        installServiceParam.registerHandler(configStoreParam, getConfig().getSnapshot(), networkLooper, callbackParam);
        if (appInfoParam.hasSampling()) {
            sampler = Sampler.create(this, PrefUtils.getString(appInfoParam, "sampling_list"));
        }
        if (configStoreParam.isReady()) {
            // Setting hasStarted here makes a later startEngine call a no-op, so messages 1 and 2
            // are never queued twice.
            hasStarted = true;
            workerHandler.sendEmptyMessage(1);
            workerHandler.sendEmptyMessageDelayed(2, 200);
        }
        // Sent on the same worker queue after message 1 (when that was sent), so the dump of
        // cached events runs after the install service start.
        workerHandler.sendEmptyMessage(10);
        configStoreParam.getConfigLoader().load();
        if (getAppContext().isAutoTrackEnabled() && PrefUtils.needsSync(getAppContext())) {
            workerHandler.sendEmptyMessageDelayed(24, 10000);
        }
    }

    /**
     * 更新 session 过滤器
     */
    private void refreshSessionFilter() {
        // A change in header version or user id forces the config sync worker (if one exists) to
        // run now, and builds the session filter through the fallback path with a null third
        // argument; otherwise it builds the filter from the saved name in the normal way. In both
        // cases this happens only while recording is enabled.
        if (headerProvider.getCurrentVersion() != headerProvider.getLastVersion()
                || !TextUtils.equals(configManager.getCurrentUid(), configManager.getSavedUid())) {
            if (this.filterWorker != null) {
                this.filterWorker.forceNow();
            }
            if (getConfigManager().getConfigLoader().isRecordingEnabled()) {
                setSessionTask(FilterUtils.createWithFallback(getAppContext(), PrefUtils.getString(getAppContext(), "sp_filter_name"), null));
            }
        } else if (getConfigManager().getConfigLoader().isRecordingEnabled()) {
            setSessionTask(FilterUtils.create(getAppContext(), PrefUtils.getString(getAppContext(), "sp_filter_name")));
        }
    }

    private void persistEvents(ArrayList<BaseEvent> events) {
        // Runs only when event verification is on for this app id; each event with a known verify
        // type is sent on as a one-element JSON array.
        if (EventVerifyManager.isEnabled(appContext.getAppId())) {
            for (BaseEvent event : events) {
                String type = EventVerifyManager.getEventType(event);
                if (type != null) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = event.toJsonObject();
                    // The local id key is dropped from the JSON form before it is handed to the
                    // verify manager.
                    jsonObject.remove("$$EVENT_LOCAL_ID");
                    jsonArray.put(jsonObject);
                    EventVerifyManager.putEvent2(appContext.getAppId(), type, jsonArray);
                }
            }
        }
    }

    /**
     * Runs for message 21; it rebuilds the install parameters from the current snapshot, using the
     * snapshot's own debug flag.
     */
    private void updateUserInfo() {
        ConfigSnapshot cfg = getConfig().getSnapshot();
        InstallParams config = new InstallParams(cfg.getAppKey(), cfg.getChannel(), cfg.getDeviceTag(), cfg.isDebug());
        installService.setConfig(config);
    }

    /**
     * Runs for message 18. It pushes install parameters with the caller's sync flag, flushes the
     * uploader, and then starts a session entry from the current page. It works on a clone, so the
     * app's shared current page is not changed.
     */
    private void updateHeaderAndFlush(boolean sync) {
        ConfigSnapshot cfg = getConfig().getSnapshot();
        InstallParams config = new InstallParams(cfg.getAppKey(), cfg.getChannel(), cfg.getDeviceTag(), sync);
        installService.setConfigParams(config);
        getUploader().flush();
        ArrayList<BaseEvent> eventList = new ArrayList<>();
        PageEvent currentPage = getAppContext().getCurrentPage();
        PageEvent pageEvent = currentPage;
        if (currentPage != null) {
            pageEvent = (PageEvent) currentPage.clone();
        }
        if (pageEvent != null) {
            pageEvent.setTimestamp(System.currentTimeMillis());
            // A duration of -1 is the same marker recordSessionEvent gives a freshly opened page.
            pageEvent.duration = -1;
            this.eventFilter.filterSession(pageEvent, eventList, true);
            this.eventFilter.recordSession(pageEvent);
            eventList.add(pageEvent);
        } else {
            // Without a current page, the session filter still runs, with a null page and false,
            // so it can still add its own events to the list.
            this.eventFilter.filterSession(null, eventList, false);
        }
        if (!eventList.isEmpty()) {
            getUploader().enqueue(eventList);
        }
    }

    /**
     * Runs for message 19; the TaskMessage timestamp is passed on as the timeout value of the
     * device id fetch.
     */
    private void sendWithCallback(boolean sync, long timestamp, ResultCallback callback) {
        ConfigSnapshot cfg = getConfig().getSnapshot();
        InstallParams config = new InstallParams(cfg.getAppKey(), cfg.getChannel(), cfg.getDeviceTag(), sync);
        installService.fetchDidWithTimeout(getContext2(), config, timestamp, callback);
    }

    /**
     * Runs for message 20; the delay comes from the TaskMessage timestamp field.
     */
    private void sendAfterDelay(long delayMs, ResultCallback callback) {
        ConfigSnapshot cfg = getConfig().getSnapshot();
        InstallParams config = new InstallParams(cfg.getAppKey(), cfg.getChannel(), cfg.getDeviceTag(), cfg.isDebug());
        installService.fetchDidAsync(getContext2(), config, delayMs, callback);
    }

    private void setSessionId(String sessionId) {
        // The cast requires the app context to be an Application instance; any other Context type
        // throws ClassCastException here.
        installService.attachApp((Application) getContext2(), sessionId);
    }

    /**
     * Real-time path. Sending happens only when the header is ready and at least 60000 ms have
     * passed since the last retryable failure. For example, with a failure at 100000 and a call at
     * 130000, the gap is 30000, so events are only marked. Events that pass
     * configManager.applyFilter are posted to TeaHandlerThread for target 0.
     */
    private void uploadEvents(List<BaseEvent> events) {
        if (headerProvider.isReady() && System.currentTimeMillis() - this.lastFailTime >= 60000) {
            final List<BaseEvent> filterEvents = this.configManager.applyFilter(events);
            if (filterEvents != null && filterEvents.size() > 0) {
                TeaHandlerThread.getInstance().postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        DispatchTarget dispatchTarget = EventEngine.this.configManager.getTarget(0);
                        sendEvents(
                                filterEvents,
                                dispatchTarget,
                                getAppContext().getUriSplitter().resolveUrls(EventEngine.this, true, dispatchTarget)
                        );
                    }
                });
                getAppContext().getReporter().reportWithCount(EventGroup.real_event, EventName.init, filterEvents.size());
                return;
            }
            // When the config filter leaves nothing, the method returns without changing any sync
            // state.
            return;
        }
        // When real-time sending is skipped, events still at sync state 0 are set to -1, the same
        // marking message 8 applies to failed sends.
        Iterator<BaseEvent> it = events.iterator();
        while (it.hasNext()) {
            BaseEvent ev = it.next();
            if (ev.getSyncState() == 0) {
                ev.setSyncState(-1);
            }
        }
    }

    /**
     * 用请求过滤器移除被拦截的事件
     * @param events events
     */
    private void filterEvents(ArrayList<BaseEvent> events) {
        // Removes intercepted events from the list in place; only EventV3, EventRecord2 and
        // MiscEvent are checked, and events of other types are always kept.
        if (events.isEmpty()) {
            return;
        }
        final List<RequestFilter> requestFilters = getEventFilters();
        if (requestFilters.isEmpty()) {
            return;
        }
        String did = getAppContext().getDid();
        Iterator<BaseEvent> it = events.iterator();
        while (it.hasNext()) {
            BaseEvent next = it.next();
            if (next instanceof EventV3) {
                EventV3 eventV3 = (EventV3) next;
                String name = eventV3.getEventName();
                String json = eventV3.getParamsJson();
                removeFilteredEvent(it, requestFilters, did, EventGroup.event_v3, name, json);
            } else {
                if (next instanceof EventRecord2) {
                    EventRecord2 eventRecord2 = (EventRecord2) next;
                    String name = eventRecord2.tag;
                    String json = eventRecord2.params;
                    removeFilteredEvent(it, requestFilters, did, EventGroup.event, name, json);
                } else if (next instanceof MiscEvent) {
                    MiscEvent logData = (MiscEvent) next;
                    removeFilteredEvent(it, requestFilters, did, EventGroup.log_data, "log_data", logData.getParams());
                }
            }
        }
    }

    /**
     * Built fresh on every call, in the order default filter, session filter, sampler. Each
     * volatile field is read once into a local, so a concurrent setter cannot make the null check
     * and the add see different values.
     */
    private List<RequestFilter> getEventFilters() {
        List<RequestFilter> filters = new ArrayList<>();
        FilterUtils aFilter = getAppContext().getDefaultFilter();
        if (aFilter != null) {
            filters.add(aFilter);
        }
        boolean enabled = getConfigManager().getConfigLoader().isRecordingEnabled();
        FilterUtils sessionTask = this.sessionTask;
        if (enabled && sessionTask != null) {
            filters.add(sessionTask);
        }
        if (getAppContext().hasSampling()) {
            Sampler sampler = this.sampler;
            if (sampler != null) {
                filters.add(sampler);
            }
        }
        return filters;
    }

    private void removeFilteredEvent(Iterator<BaseEvent> iterator, List<RequestFilter> requestFilters, String did, EventGroup eventGroup, String tag, String json) {
        for (RequestFilter filter : requestFilters) {
            // Returning after the first match matters: calling Iterator.remove twice for one
            // element would throw IllegalStateException.
            if (filter.shouldIntercept(eventGroup, tag, json)) {
                iterator.remove();
                return;
            }
        }
    }


    /**
     * 创建tracker
     * @return tracker列表
     */
    private List<Tracker> createTasks() {
        // With target config enabled, it creates one Tracker per non-null target whose weight is
        // not 0, so a config in which every weight is 0 gives an empty list. Without a config, or
        // with it disabled, it creates a single default Tracker.
        List<Tracker> result = new ArrayList<>();
        TargetConfig targetConfig = configManager.getTargets();
        if (targetConfig != null && targetConfig.isEnabled()) {
            for (DispatchTarget dispatchTarget : targetConfig.getTargetMap().values()) {
                if (dispatchTarget != null && dispatchTarget.getWeight() != 0) {
                    result.add(new Tracker(this, dispatchTarget));
                }
            }
        } else {
            result.add(new Tracker(this));
        }
        return result;
    }

    private void reportDatabaseSize() {
        // Reports the byte size of the events database file; File.length returns 0 when the file
        // does not exist.
        File databasePath = getContext2().getDatabasePath(getConfigManager().getConfigLoader().getDbName());
        if (databasePath != null) {
            getAppContext().getReporter().reportWithValue(EventGroup.database, EventName.init, databasePath.length());
        }
    }

    private void reportCacheOverflow(int size) {
        // Reports only when the size hits a multiple of 500: sizes 500 and 1000 report, 501 does
        // not, and an empty cache never reports.
        if (size > 0 && size % 500 == 0) {
            getAppContext().getReporter().reportSimple(EventGroup.engine, EventName.engine_event_cache_overflow);
        }
    }

    /**
     * Runs for message 22; with background sessions disabled it only logs, and otherwise it
     * forwards the resume or pause to the lazily created SessionManager.
     */
    private void handleBackground(boolean isForeground) {
        if (!getAppContext().isBackgroundEnabled()) {
            getAppContext().getLogger().debug(tags, "[Task] Background session task is not enabled, isResume = {} will not work!", isForeground);
            return;
        }
        SessionManager sessionManager2 = getSessionManager();
        if (isForeground) {
            sessionManager2.onResume();
        } else {
            sessionManager2.onPause();
        }
    }

    /**
     * Runs for message 23, which processSortedEvents posts for each page event. A page without
     * duration is treated as a page start, and any other page as a page end.
     */
    private void handleSessionEvent(PageEvent pageEvent) {
        if (!getAppContext().isBackgroundEnabled()) {
            return;
        }
        SessionManager sessionManager2 = getSessionManager();
        if (pageEvent.hasNoDuration()) {
            sessionManager2.onPageStart(pageEvent.timestamp, pageEvent.pageName);
        } else {
            sessionManager2.onPageEnd(pageEvent.timestamp, pageEvent.pageName);
        }
    }

    /**
     * 发送事件
     * @param events 事件
     * @param dispatchTarget 目标
     * @param strings 上报地址
     */
    private void sendEvents(List<BaseEvent> events, DispatchTarget dispatchTarget, String[] strings) {
        sendOrRetry(strings, dispatchTarget, events, getConfig().getHeaders());
    }

    /**
     * 按结果统计事件数量
     * @param event 事件
     * @param count 数量
     */
    private void reportEventStat(EventName event, int count) {
        // The same count is recorded under both the event_v3 group and the real_event group.
        getAppContext().getReporter().reportWithCount(EventGroup.event_v3, event, count);
        getAppContext().getReporter().reportWithCount(EventGroup.real_event, event, count);
    }

    /**
     * 通知事件观察者
     * @param events 事件
     */
    private void notifyEventObservers(List<BaseEvent> events) {
        // Does nothing unless an observer is registered for slot 2. Each event has its own try
        // block, so a malformed params string makes new JSONObject throw for that event only and
        // the loop continues.
        if (getAppContext().getDispatcher().isNotRegistered(2)) {
            return;
        }
        for (BaseEvent event : events) {
            // 必须要try异常来避免出错
            try {
                if (event instanceof EventRecord2) {
                    EventRecord2 record = (EventRecord2) event;
                    getAppContext().getDispatcher().dispatchEvent(
                            2, record.category, record.tag, record.label, record.value, record.extValue, record.params);
                } else if (event instanceof EventV3) {
                    getAppContext().getDispatcher().dispatchEventV3(
                            2, ((EventV3) event).getEventName(), ((EventV3) event).getParamsJson() != null ? new JSONObject(((EventV3) event).getParamsJson()) : null);
                } else if (event instanceof MiscEvent) {
                    getAppContext().getDispatcher().dispatchLegacyEvent(2, ((MiscEvent) event).getLogType(), ((MiscEvent) event).getParams() != null ? new JSONObject(((MiscEvent) event).getParams()) : null);
                }
            } catch (Throwable e) {
                getAppContext().getLogger().log(4, "notify event observer before process failed", e);
            }
        }
    }

    /**
     * Called from both install callbacks. Until bit 8 is set (netHandler not yet created), it
     * replaces any pending message 2 with an immediate one, so the header poll does not wait for
     * its 1000 ms retry.
     */
    private void applyHeader(JSONObject header) {
        headerProvider.fillHeader(header);
        if ((engineState & 8) == 0) {
            workerHandler.removeMessages(2);
            workerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns true only on HTTP 200. It returns false for an empty URL array, a target policy with
     * flag 8 (backoff), an empty encoded body, or any other response code. The upload status
     * monitor record is sent only after a post was actually made.
     */
    private boolean sendRealTime(String[] strArr, DispatchTarget dispatchTarget, List<BaseEvent> list, Map<String, String> map) {
        boolean sendSuccess = false;
        JSONObject headerJson = HeaderUtils.transferHeader(headerProvider.getHeaderJson());
        if (strArr.length > 0) {
            EventPayload fakeRequest = EventPayload.create(this.appContext, list, headerJson, dispatchTarget);
            // The payload is encoded in place; its body, URL, send time and flags are read from
            // the same object below.
            getAppContext().getJsonCodec().encodeRequest(null, fakeRequest, dispatchTarget);
            SendPolicy sendPolicy = null;
            if (dispatchTarget != null) {
                sendPolicy = dispatchTarget.getPolicy();
            }
            int count = list.size();
            if (sendPolicy != null && sendPolicy.hasFlag(8)) {
                reportEventStat(EventName.f_backoff_ratio, count);
                return false;
            } else {
                byte[] body = fakeRequest.body;
                if (body == null || body.length <= 0) {
                    reportEventStat(EventName.f_send_check, count);
                    return false;
                } else {
                    int post = getAppContext().getJsonCodec().post(strArr, fakeRequest.body, this, fakeRequest.getUrl(), fakeRequest.sendTime, fakeRequest.flags, map);
                    fakeRequest.responseCode = post;
                    if (post == 200) {
                        this.lastFailTime = 0;
                        reportEventStat(EventName.success, count);
                        // Counts f_device_none when the upload succeeded even though the header
                        // provider reports no network.
                        if (!this.headerProvider.isNetworkAvailable()) {
                            reportEventStat(EventName.f_device_none, count);
                        }
                        sendSuccess = true;
                    } else {
                        // Only retryable codes start the 60000 ms real-time cooldown checked in
                        // uploadEvents; other failures leave lastFailTime unchanged.
                        if (JsonCodec.isRetryable(post)) {
                            this.lastFailTime = System.currentTimeMillis();
                        }
                        reportEventStat(EventName.f_net, count);
                        if (dispatchTarget != null) {
                            dispatchTarget.onResponse(post);
                        }
                    }
                    reportUploadStatus(list, sendSuccess);
                }
            }
        }
        getAppContext().getLogger().info(tags, "sendRealTime, " + sendSuccess);
        return sendSuccess;
    }

    private void processSortedEvents(ArrayList<BaseEvent> eventList) {
        // Sorts the caller's list in place by ascending timestamp. Collections.sort is stable, so
        // events with equal times keep their order.
        Collections.sort(eventList, this);
        ArrayList<BaseEvent> arrayList = new ArrayList<>(eventList.size());
        boolean pageEvent = false;
        boolean pageInserted = false;
        boolean sessionHit = false;
        boolean hasOtherFilters = false;
        TargetConfig targetConfig = this.configManager.getTargets();
        for (BaseEvent event : eventList) {
            // 过滤事件逻辑
            boolean isInRange = this.eventFilter.accept(event, arrayList);
            // 判断是否属于会话系列事件
            boolean isSessionEvent = EventFilter.isSessionEvent(event);
            if (isInRange && isSessionEvent) {
                pageEvent = true;
            }
            if (event instanceof PageEvent) {
                if (getAppContext().isBackgroundEnabled()) {
                    this.workerHandler.obtainMessage(23, event).sendToTarget();
                }
                // Overwritten on each page event, so only the last page event in the sorted batch
                // decides whether message 7 is cancelled or scheduled.
                sessionHit = isSessionEvent;
                pageInserted = true;
            } else if (event instanceof EventV3) {
                ((EventV3) event).applyTargets(targetConfig);
            } else if (event instanceof EventFilter.FilterMarker) {
                hasOtherFilters = true;
            }
        }
        // Every event in arrayList goes to the uploader. uploadEvents only adds a real-time
        // attempt or sets sync state 0 events to -1 first.
        persistEvents(arrayList);
        uploadEvents(arrayList);
        getUploader().enqueue(arrayList);
        if (pageInserted) {
            // A session page cancels the pending message 7. Otherwise message 7 is scheduled one
            // upload interval later, to append a terminate marker.
            if (sessionHit) {
                workerHandler.removeMessages(7);
            } else {
                long interval = getUploadInterval();
                workerHandler.sendEmptyMessageDelayed(7, interval);
            }
        }
        if (pageEvent || hasOtherFilters) {
            // Stage 1 when an accepted session event is present, stage 3 when only a marker was
            // seen.
            int state = !pageEvent ? 3 : 1;
            notifyWorkers(this.trackers, state);
            List<Tracker> list2 = this.trackers;
            // If trackers exist but bit 2 (the install failure callback) has not been set, it
            // reports the lost callback and sends the current engine state in a bundle.
            if (list2 != null && !list2.isEmpty() && (engineState & 2) == 0) {
                getAppContext().getReporter().reportSimple(EventGroup.engine, EventName.bdinstall_lost_header_ready_callback);
                Bundle bundle = new Bundle();
                bundle.putInt("engine_state", engineState);
                this.appContext.sendCallback("bdinstall_lost_callback", bundle);
            }
        } else {
            // Without session events or markers, it only replaces the pending network loop run
            // with a stage 2 run.
            if (netHandler != null) {
                netHandler.removeMessages(6);
                Message message = netHandler.obtainMessage(6);
                message.arg1 = 2;
                netHandler.sendMessage(message);
            }
        }
    }

    private void reportUploadStatus(List<BaseEvent> list, boolean success) {
        // The monitor record holds every non-empty local id in the batch; the supplier builds the
        // JSON only when MonitorSender asks for it.
        if (list != null && !list.isEmpty()) {
            if (MonitorSender.isDisabled()) {
                return;
            }
            final JSONArray ids = new JSONArray();
            for (BaseEvent baseEvent : list) {
                if (!(baseEvent == null || TextUtils.isEmpty(baseEvent.eventLocalId))) {
                    ids.put(baseEvent.eventLocalId);
                }
            }
            final boolean isSuccess = success;
            MonitorSender.sendRecord("event_upload_eid", new LazyValues.Supplier() {
                @Override
                public Object get() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("$$APP_ID", EventEngine.this.getAppContext().getAppId());
                        json.put("$$EVENT_LOCAL_ID_ARRAY", ids);
                        String key = "$$UPLOAD_STATUS";
                        String status = "failed";
                        if (isSuccess) {
                            status = "success";
                        }
                        json.put(key, status);
                    } catch (JSONException unused) {
                    }
                    return json;
                }
            });
        }
    }

    public void setSampler(Sampler sampler2) {
        this.sampler = sampler2;
    }

    /**
     * Runs for message 12. It closes the current page and reopens a clone one millisecond later.
     * For example, a page stamped 1000 with now at 5000 is closed with duration 4000 at 5000, and
     * the clone starts at 5001 with duration -1. A page passed in by the caller is changed in
     * place, and only a page taken from the app context is cloned.
     */
    private void recordSessionEvent(String sessionId, PageEvent currentPage) {
        notifyWorkers(trackers, 10);
        if (currentPage == null) {
            currentPage = getAppContext().getCurrentPage();
            if (currentPage != null) {
                currentPage = (PageEvent) currentPage.clone();
            }
        }
        ArrayList<BaseEvent> arrayList = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (currentPage != null) {
            long d = now - currentPage.timestamp;
            currentPage.setTimestamp(now);
            // A page timestamp later than now would give a negative duration, so it is clamped to
            // 0.
            currentPage.duration = d < 0 ? 0 : d;
            currentPage.lastSession = this.eventFilter.getLastSession();
            this.eventFilter.recordSession(currentPage);
            arrayList.add(currentPage);
        }
        // Runs after the closing page is recorded and before the session filter sees the reopened
        // page, so the new session id is attached between the two.
        setSessionId(sessionId);
        if (currentPage != null) {
            PageEvent next = (PageEvent) currentPage.clone();
            next.setTimestamp(now + 1);
            next.duration = -1;
            SessionResult result = this.eventFilter.filterSession(next, arrayList, true);
            if (result != null) {
                result.lastSession = this.eventFilter.getLastSession();
            }
            this.eventFilter.recordSession(next);
            arrayList.add(next);
        }
        if (!arrayList.isEmpty()) {
            getUploader().enqueue(arrayList);
        }
        // Workers are woken with stage 10 both before and after the switch.
        notifyWorkers(this.trackers, 10);
    }


    /**
     * 发送或重发
     * @param strings 上报地址
     * @param dispatchTarget 目标
     * @param events 事件
     * @param headers 固定头
     */
    private void sendOrRetry(String[] strings, DispatchTarget dispatchTarget, List<BaseEvent> events, Map<String, String> headers) {
        // A failed real-time send goes to message 8, which marks the events and enqueues them; a
        // successful send passes the events to the uploader's retry method.
        if (!sendRealTime(strings, dispatchTarget, events, headers)) {
            workerHandler.obtainMessage(8, events).sendToTarget();
        } else {
            this.getUploader().retry(events);
        }
    }

    // 通知所有 tracker 结果
    public void onTaskResult(DispatchTarget target, int code) {
        // Every current tracker gets the target and response code; before message 3 the list is
        // null and nothing happens.
        List<Tracker> list = this.trackers;
        if (list != null && !list.isEmpty()) {
            for (Tracker t : this.trackers) {
                t.handleResult(target, code);
            }
        }
    }

    /**
     * Asks the network thread to rebuild trackers through message 17; does nothing before
     * netHandler exists.
     */
    public void refreshTasks() {
        if (netHandler != null) {
            netHandler.sendEmptyMessage(17);
        }
    }

    /**
     * Forces the work to run now. On the network looper it runs directly unless disabled; from any
     * other thread it replaces the pending message 6 with one carrying the stage. When
     * notifyWorkers calls this from another thread, each call removes the previous message 6, so
     * only the last stage reaches the loop, and that run covers all workers.
     */
    private void notifyWorker(PeriodicWork work, int stage) {
        if (netHandler != null && work != null) {
            work.forceNow();
            if (Looper.myLooper() == netHandler.getLooper()) {
                if (!work.isDisabled()) {
                    work.runIfDue(stage);
                }
            } else {
                netHandler.removeMessages(6);
                Message msg = netHandler.obtainMessage(6);
                msg.arg1 = stage;
                netHandler.sendMessage(msg);
            }
        }
    }


    private void notifyWorkers(List<? extends PeriodicWork> workers, int stage) {
        if (workers == null || workers.isEmpty()) {
            return;
        }
        Iterator<? extends PeriodicWork> it = workers.iterator();
        while (it.hasNext()) {
            notifyWorker(it.next(), stage);
        }
    }

    @Override
    public int compare(BaseEvent event1, BaseEvent event2) {
        // Orders by ascending timestamp and returns 0 for equal times.
        long ts1 = event1.timestamp;
        long ts2 = event2.timestamp;
        if (ts1 - ts2 < 0) {
            return -1;
        } else if (ts1 - ts2 > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public void dispatchBatch(EventBatch batch) {
        // A null batch, or one with both lists empty, is ignored.
        if (batch != null && (!batch.uploadEvents.isEmpty() || !batch.pendingEvents.isEmpty())) {
            getUploader().addBatch(batch.uploadEvents, batch.pendingEvents);
            getAppContext().getReporter().reportBatch(batch.uploadEvents, batch.pendingEvents);
        }
    }

    public AppInfo getAppContext() {
        return appContext;
    }

    /**
     * Double-checked lazy creation on the volatile field; the lock on this keeps two threads from
     * each building an uploader.
     */
    public EventUploader getUploader() {
        if (this.uploader == null) {
            synchronized (this) {
                EventUploader eventUploader = this.uploader;
                if (eventUploader == null) {
                    eventUploader = new EventUploader(this, getConfigManager().getConfigLoader().getDbName());
                }
                this.uploader = eventUploader;
            }
        }
        return this.uploader;
    }

    public long getUploadInterval() {
        // Fast upload mode fixes the interval at 500 ms; otherwise the config store's report
        // interval applies.
        if (getAppContext().isFastUpload()) {
            return 500;
        }
        return getConfigManager().getReportInterval();
    }

    public ConfigStore2 getConfigManager() {
        return this.configManager;
    }

    public Context getContext2() {
        return getAppContext().getContext();
    }

    public Session2 getHeaderProvider() {
        return this.headerProvider;
    }

    public Sampler getSampler() {
        return this.sampler;
    }

    public EventFilter getEventFilter() {
        return this.eventFilter;
    }

    public String getSessionId() {
        return eventFilter.getSessionId();
    }

    /**
     * 获取引擎配置，未配置时使用默认值
     * @return 配置
     */
    public EngineConfig getConfig() {
        // Loaded once from the config loader and cached; when the loader has none,
        // UriConstants.OooO00o(0) supplies the value.
        if (config == null) {
            config = configManager.getConfigLoader().getEngineConfig();
            if (config == null) {
                config = UriConstants.OooO00o(0);
            }
        }
        return config;
    }

    /**
     * Same double-checked pattern as getUploader, and creating it also creates the uploader if
     * needed.
     */
    public SessionManager getSessionManager() {
        if (sessionManager == null) {
            synchronized (this) {
                SessionManager s = sessionManager;
                if (s == null) {
                    s = new SessionManager(getAppContext(), getUploader(), headerProvider);
                }
                sessionManager = s;
            }
        }
        return sessionManager;
    }

    public void ingestEvents(String[] source, final boolean hasNetworkPermit) {
        ArrayList<BaseEvent> events;
        // The copy and the clear happen under the cache lock, so events added during processing
        // start a new batch and none are lost or handled twice.
        synchronized (this.eventCache) {
            events = (ArrayList) this.eventCache.clone();
            this.eventCache.clear();
        }
        if (source != null) {
            events.ensureCapacity(events.size() + source.length);
            for (String src : source) {
                BaseEvent event = BaseEvent.parse(src);
                // Unparsable strings are dropped, and so are reserved event names not allowed for
                // this app id.
                if (event != null && (!SafeJsonUtils.isReserved(event.getName()) || SafeJsonUtils.isAllowed(getAppContext().getAppId(), event.getName()))) {
                    events.add(event);
                }
            }
        }
        // Observers see events before the request filters remove any, and needsCacheFlush is
        // computed after filtering.
        notifyEventObservers(events);
        filterEvents(events);
        boolean needFlush = this.configManager.needsCacheFlush(events);
        // In tourist mode without permission it returns here; the events already taken from the
        // cache are not put back.
        if (this.appContext.isTouristMode() && !this.appContext.isTouristAllowed()) {
            getAppContext().getLogger().debug(tags, "not process events in tourist mode");
            return;
        }
        if (events.size() > 0) {
            // 主进程直接处理，其他进程广播给收集器
            if (this.configManager.isMainProcess()) {
                // A flush request or more than 100 events are processed as one batch now; a
                // smaller batch, such as 30 events, is fed back through addEvent one by one, which
                // schedules another message 4.
                if (needFlush || events.size() > 100) {
                    processSortedEvents(events);
                } else {
                    // 逐个加入缓存
                    Iterator<BaseEvent> it = events.iterator();
                    while (it.hasNext()) {
                        addEvent(it.next());
                    }
                }
            } else {
                // Other processes broadcast each event's JSON string to Collector under K_DATA, so
                // the events are processed elsewhere.
                Intent intent = new Intent(getContext2(), Collector.class);
                String[] data = new String[events.size()];
                for (int i=0; i<data.length; i++) {
                    data[i] = events.get(i).toJsonString().toString();
                }
                intent.putExtra("K_DATA", data);
                getContext2().sendBroadcast(intent);
            }
        }
        // Only calls with network permission (message 14) can wake trackers with stage 4. Math.abs
        // also lets a backward clock jump of more than 10000 ms trigger the wake-up.
        if (hasNetworkPermit && this.configManager.isMainProcess() && this.configManager.isRealtimeReport()) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - this.lastCheckTime) > 10000) {
                this.lastCheckTime = now;
                notifyWorkers(this.trackers, 4);
            }
        }
    }

    /**
     * Holds the cache size before the add. In batch mode, a page event, or reaching a multiple of
     * the batch size, flushes now; with batch size 10 the add at size 9 gives 10 and flushes, and
     * otherwise one delayed flush is scheduled if none is pending. In normal mode, a page event or
     * a prior size that is a multiple of 5 flushes; the very first event (size 0) waits 200 ms,
     * and sizes 1 to 4 rely on that pending message.
     */
    public void addEvent(BaseEvent event) {
        if (event.timestamp == 0) {
            this.getAppContext().getLogger().warn(tags, "receive zero ts");
        }
        int size;
        synchronized (this.eventCache) {
            size = this.eventCache.size();
            this.eventCache.add(event);
        }
        boolean isPageEvent = event instanceof PageEvent;
        if (getAppContext().isBatchMode()) {
            if (isPageEvent) {
                workerHandler.removeMessages(4);
                workerHandler.sendEmptyMessage(4);
            } else if ((size + 1) % getAppContext().getBatchSize() == 0) {
                workerHandler.removeMessages(4);
                workerHandler.sendEmptyMessage(4);
            } else if (!workerHandler.hasMessages(4)) {
                workerHandler.sendEmptyMessageDelayed(4, this.getAppContext().getBatchDelay());
            }
        } else {
            // 满5的倍数和页面事件，直接发送
            if (size % 5 == 0 || isPageEvent) {
                workerHandler.removeMessages(4);
                if (size == 0 && !isPageEvent) {
                    workerHandler.sendEmptyMessageDelayed(4, 200);
                } else {
                    workerHandler.sendEmptyMessage(4);
                }
            }
        }
        // Reads the size outside the lock, so under concurrent adds the overflow check may see a
        // slightly different count.
        reportCacheOverflow(this.eventCache.size());
    }

    /**
     * Replaces any pending flush with one carrying these strings; that message drains the cache
     * together with the strings.
     */
    public void enqueueEvents(String[] jsonArray) {
        workerHandler.removeMessages(4);
        workerHandler.obtainMessage(4, jsonArray).sendToTarget();
    }

    public void setSessionTask(FilterUtils task) {
        this.sessionTask = task;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            BlockHelper.tryBlock();
        }
        switch (message.what) {
            case 1:
                // In the main process it registers the install callbacks first: success sets bit 4
                // and failure sets bit 2, and both feed the header into applyHeader.
                engineState |= 1;
                if (this.configManager.isMainProcess()) {
                    this.installService.flushEvents();
                    this.installService.setEventListener(new InstallManager.InstallCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, com.bytedance.bdinstall.InstallInfo info) {
                            engineState |= 4;
                            EventEngine.this.applyHeader(jsonObject);
                            getAppContext().getLogger().debug(EventEngine.tags, "bdinstall onUpdate");
                        }

                        @Override
                        public void onFailure(JSONObject jsonObject, com.bytedance.bdinstall.InstallInfo info) {
                            engineState |= 2;
                            EventEngine.this.applyHeader(jsonObject);
                            getAppContext().getLogger().debug(EventEngine.tags, "bdinstall onLoad");
                        }

                    });
                }
                getAppContext().getLogger().debug(this.tags, "start bdinstall service begin");
                this.installService.start();
                getAppContext().getLogger().debug(this.tags, "start bdinstall service end");
                break;
            case 2:
                // Only the main process ever creates netHandler; in other processes message 2 does
                // nothing, and the network loop never starts.
                if (this.configManager.isMainProcess()) {
                    if (this.headerProvider.isReady()) {
                        this.engineState |= 8;
                        // The network handler uses the same callback, so messages 3, 6 and 17 are
                        // handled here on the network looper.
                        this.netHandler = new Handler(this.networkLooper, this);
                        this.netHandler.sendEmptyMessage(3);
                        // Cached events are flushed 1000 ms later, after the network setup from
                        // message 3 has been queued.
                        if (this.eventCache.size() > 0) {
                            this.workerHandler.removeMessages(4);
                            this.workerHandler.sendEmptyMessageDelayed(4, 1000);
                        }
                        getAppContext().getLogger().debug(this.tags, "net handler start work");
                        break;
                    } else {
                        this.workerHandler.removeMessages(2);
                        JSONObject headerParam = new JSONObject();
                        // When the install service supplies a header that passes the check, it is
                        // applied and the poll repeats at once to take the ready branch; otherwise
                        // the poll retries every 1000 ms.
                        if (this.installService.applyHeader(headerParam) && this.headerProvider.checkHeader(headerParam)) {
                            this.headerProvider.fillHeader(headerParam);
                            this.workerHandler.sendEmptyMessage(2);
                            break;
                        } else {
                            this.workerHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                    }
                }
                break;
            case 3:
                // In batch mode a crash listener drains the cache without network permission, so
                // events still in memory at a crash are ingested.
                this.engineState |= 16;
                if (getAppContext().isBatchMode()) {
                    CrashHandler.getInstance().setCrashListener(new CrashListener() {
                        @Override
                        public void onCrash(Thread thread, Throwable ex) {
                            EventEngine.this.ingestEvents(null, false);
                        }

                    });
                }
                // The config sync worker is added only when a config URL is set, and it comes
                // before the trackers in the worker list.
                if (!TextUtils.isEmpty(getConfig().getConfigUrl())) {
                    this.filterWorker = new ConfigSyncTask(this);
                    this.workers.add(this.filterWorker);
                }
                this.trackers = createTasks();
                this.workers.addAll(this.trackers);
                refreshSessionFilter();
                this.netHandler.removeMessages(6);
                // Starts the periodic loop, which then keeps rescheduling itself.
                this.netHandler.sendEmptyMessage(6);
                reportDatabaseSize();
                if (!MonitorSender.isDisabled()) {
                    MonitorSender.sendRecord("start_end", new LazyValues.Supplier() {
                        @Override
                        public Object get() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("appId", EventEngine.this.appContext.getAppId());
                                json.put("isMainProcess", EventEngine.this.configManager.isMainProcess());
                            } catch (Throwable unused) {
                            }
                            return json;
                        }
                    });
                    break;
                }
                break;
            case 4:
                ingestEvents((String[]) message.obj, false);
                break;
            case 6:
                this.netHandler.removeMessages(6);
                // If the adaptive interval is off, or the filter requires a flush, every enabled
                // worker runs with the stage in arg1, and the loop waits until the earliest next
                // time they return. For example, returns of now+3000 and now+8000 give about 3000
                // ms. Otherwise no worker runs and the default interval is used. With no enabled
                // workers, the wait stays at Long.MAX_VALUE.
                long defaultInterval = this.configManager.getDefaultInterval();
                if (!this.configManager.getConfigLoader().isAdaptiveInterval() || this.eventFilter.isRequiresFlush()) {
                    long waitTime = 9223372036854775807L;
                    for (PeriodicWork periodicWork : this.workers) {
                        if (!periodicWork.isDisabled()) {
                            long nextScheduledTime = periodicWork.runIfDue(message.arg1);
                            if (nextScheduledTime < waitTime) {
                                waitTime = nextScheduledTime;
                            }
                        }
                    }
                    defaultInterval = waitTime - System.currentTimeMillis();
                }
                Message newMessage = this.netHandler.obtainMessage(6);
                // Each later run is scheduled with stage 2.
                newMessage.arg1 = 2;
                this.netHandler.sendMessageDelayed(newMessage, defaultInterval);
                // The size is read outside the lock, and callbacks registered after that check
                // wait for the next pass.
                if (this.flushCallbacks.size() > 0) {
                    synchronized (this.flushCallbacks) {
                        for (FlushCallback flushCallback : this.flushCallbacks) {
                            if (flushCallback != null) {
                                flushCallback.onFlush();
                            }
                        }
                        this.flushCallbacks.clear();
                    }
                    break;
                }
                break;
            case 7:
                this.getAppContext().getLogger().info(this.tags, "Terminate created");
                synchronized (this.eventCache) {
                    // The marker goes into the cache and is then ingested; when
                    // processSortedEvents meets it, it sets hasOtherFilters, which wakes trackers
                    // with stage 3.
                    EventFilter.FilterMarker createMarker = EventFilter.createMarker();
                    this.eventCache.add(createMarker);
                }
                ingestEvents(null, false);
                break;
            case 8:
                // Failed real-time sends land here from sendOrRetry; untouched events are marked
                // -1 before being handed to the uploader.
                ArrayList<BaseEvent> events = (ArrayList) message.obj;
                Iterator<BaseEvent> it = events.iterator();
                while (it.hasNext()) {
                    BaseEvent event = it.next();
                    if (event.getSyncState() == 0) {
                        event.setSyncState(-1);
                    }
                }
                getUploader().enqueue(events);
                break;
            case 10:
                int count;
                synchronized (this.eventCache) {
                    // The count is taken under the cache lock and is only logged; the dumped
                    // strings are then ingested like any other event source.
                    count = cacheManager.countEvents(this.eventCache);
                }
                this.getAppContext().getLogger().info(this.tags, "dump cache data count: " + count);
                ingestEvents(this.cacheManager.dumpEvents(), false);
                break;
            case 12:
                // The array holds the session id at index 0 and the page at index 1, matching the
                // casts.
                Object[] filterArgs = (Object[]) message.obj;
                recordSessionEvent((String) filterArgs[0], (PageEvent) filterArgs[1]);
                break;
            case 14:
                ingestEvents(null, true);
                break;
            case 17:
                // Old trackers are removed and the rebuilt ones are inserted at index 0, ahead of
                // the config sync worker.
                this.workers.removeAll(this.trackers);
                this.trackers = createTasks();
                this.workers.addAll(0, this.trackers);
                break;
            case 18:
                TaskMessage baseProc = (TaskMessage) message.obj;
                updateHeaderAndFlush(baseProc.sync);
                // The latch is released only after the work above is done, so a caller waiting on
                // it continues only after the header update and flush.
                if (baseProc.latch != null) {
                    baseProc.latch.countDown();
                    break;
                }
                break;
            case 19:
                TaskMessage foldedProc = (TaskMessage) message.obj;
                sendWithCallback(foldedProc.sync, foldedProc.timestamp, null);
                if (foldedProc.latch != null) {
                    foldedProc.latch.countDown();
                    break;
                }
                break;
            case 20:
                TaskMessage localProc = (TaskMessage) message.obj;
                sendAfterDelay(localProc.timestamp, null);
                if (localProc.latch != null) {
                    localProc.latch.countDown();
                    break;
                }
                break;
            case 21:
                TaskMessage call = (TaskMessage) message.obj;
                updateUserInfo();
                if (call.latch != null) {
                    call.latch.countDown();
                    break;
                }
                break;
            case 22:
                if (message.obj instanceof Boolean) {
                    handleBackground((Boolean) message.obj);
                    break;
                }
                break;
            case 23:
                if (message.obj instanceof PageEvent) {
                    handleSessionEvent((PageEvent) message.obj);
                    break;
                }
                break;
            case 24:
                // Three startup reports in a fixed order, all written through the uploader.
                StartupReporter.reportSessionStart(getAppContext(), getUploader());
                StartupReporter.reportInstall(getAppContext(), getUploader());
                StartupReporter.reportLaunch(getAppContext(), getUploader());
                break;
            default:
                getAppContext().getLogger().error(this.tags, "Not support message type");
                break;
        }
        return true;
    }

    /**
     * Guarded by hasStarted so repeated calls do nothing; message 2 is queued 200 ms after message
     * 1, so the install service starts before the header poll begins.
     */
    public void startEngine() {
        if (!hasStarted) {
            hasStarted = true;
            workerHandler.sendEmptyMessage(1);
            workerHandler.sendEmptyMessageDelayed(2, 200);
        }
    }

    /**
     * Carrier for messages 18 to 21: sync is read by 18 and 19, timestamp is the timeout for 19
     * and the delay for 20, and latch (optional) is counted down when the work finishes.
     */
    private static class TaskMessage {
        boolean sync;
        long timestamp;
        CountDownLatch latch;
    }

    /**
     * Run once by the next message 6 pass on the network thread and then dropped from the list.
     */
    abstract class FlushCallback<T> {
        protected abstract void onFlush();
    }

    /**
     * Two payload lists that dispatchBatch passes to the uploader and the reporter.
     */
    public static class EventBatch {
        public ArrayList<EventPayload> uploadEvents = new ArrayList<>();
        public ArrayList<EventPayload> pendingEvents = new ArrayList<>();
    }
}

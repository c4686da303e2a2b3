/*
 * Buffers monitoring events per target key and uploads them in batches of up to 30 on a shared
 * background thread. enqueue moves onto that thread and calls enqueueEvent. enqueueEvent holds
 * events in pendingEvents until the SDK is ready, replays them through itself once it is, applies
 * sampling and rate limits, and appends accepted events to eventQueues. An upload runs through
 * uploadQueued when a key's queue reaches 30 events or when the 30-second uploadTask started by
 * rescheduleUpload fires. uploadQueued drains every queue into packed JSON and sends it to the
 * exception or event URL. QueueKey splits each target's events into an exception queue (variant 0)
 * and an event queue (variant 1).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.CrashRuntime;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploadQueue {

    /**
     * Accepted events per QueueKey, waiting for uploadQueued; newList makes each list a
     * LinkedList, which suits the remove(0) draining done there.
     */
    private static final MultiValueMap<QueueKey, LogEvent> eventQueues = new MultiValueMap<QueueKey, LogEvent>() {
        @Override
        public List<LogEvent> newList() {
            return new LinkedList<>();
        }
    };
    //初始化之前暂存的事件，按日志类型分组，初始化之后再入队
    private static final HashMap<QueueKey, HashMap<String, LinkedList<LogEvent>>> pendingEvents = new HashMap<>();


    /**
     * Compared by identity (==) throughout, so only this exact object selects default-key
     * handling.
     */
    private static final Object defaultKey = CrashModuleRegistry.DEFAULT_KEY;

    public static void enqueue(@NonNull LogEvent event) {
        if (!NpthCore.isCrashUploadAllowed()) {
            return;
        }
        Handler handler = DefaultThreadHolder.getThread().getHandler();
        // Already on the worker looper, the event is queued inline; otherwise it is posted to that
        // thread, so the queues change on one thread. A null handler also takes the post path.
        if (handler != null && handler.getLooper() == Looper.myLooper()) {
            EventUploadQueue.enqueueEvent(defaultKey, event);
        } else {
            DefaultThreadHolder.getThread().post(new Runnable() {
                @Override
                public void run() {
                    EventUploadQueue.enqueueEvent(defaultKey, event);
                }
            });
        }
    }

    /**
     * A null key becomes the default key. The event is cached while NpthCore.isInitialized() is false.
     * For the default key it is also cached while npth is disabled and fewer than 180000 ms (3
     * minutes) have passed since CrashRuntime.getStartTime().
     */
    public static void enqueueEvent(@Nullable Object key, @NonNull LogEvent event) {
        if (!NpthCore.isCrashUploadAllowed()) {
            return;
        }
        if (NpthCore.isJavaCrashEnabled()) {
            return;
        }
        if (key == null) {
            key = defaultKey;
        }
        // Example: default key, npth disabled, 60000 ms after start gives 60000 < 180000, so the
        // event is cached; at 200000 ms it goes on to sampling.
        if (!NpthCore.isInitialized() || (
                key == defaultKey && !CrashSettings.isNpthEnabled() && System.currentTimeMillis() - CrashRuntime.getStartTime() < 180000L)) {
            cacheEvent(key, event);
            return;
        }
        // A non-default key whose aid is unknown or whose config is invalid triggers a config
        // fetch; the event carries on either way.
        if (key != defaultKey && (!AidSettings.hasAid(CrashModuleRegistry.getAid(key)) || ApmConfigManager.checkConfigInvalid(CrashModuleRegistry.getAid(key)))) {
            ApmConfigFetcher.fetchAidConfig(key);
        }
        // Cached events are replayed first; flushCachedEvents clears the cache before calling back
        // into this method, so the recursion does not loop.
        flushCachedEvents();
        String logType = event.getJson().optString("log_type");
        // service_monitor events are sampled by service name through hasFlag and bypass the rate
        // limiter; every other type is sampled by log_type.
        if ("service_monitor".equals(logType)) {
            String serviceName = event.getJson().optString("service");
            if (!TextUtils.isEmpty(serviceName) && CrashSettings.hasFlag(key, serviceName)) {
                NpthLog.info("EventUploadQueue", "serviceName " + serviceName + " enqueue success");
                addToQueue(key, event);
            } else {
                NpthLog.info("EventUploadQueue", "serviceName " + serviceName + " not sampled");
            }
        } else {
            // The limiter is checked before sampling, and shouldReportExceptionAll again after a
            // sampled hit; a true result from either drops the event.
            if (CrashRateLimiter.getInstance().shouldReportException()) {
                NpthLog.warn("exception has been discard (enqueue) due to exceed limit: " + logType);
                return;
            }
            if (!TextUtils.isEmpty(logType) && CrashSettings.hasSetting(key, logType)) {
                if (CrashRateLimiter.getInstance().shouldReportExceptionAll()) {
                    NpthLog.warn("exception has been discard (enqueue) due to exceed limit: " + logType);
                    return;
                }
                NpthLog.info("EventUploadQueue", "logType " + logType + " enqueue success");
                addToQueue(key, event);
            } else {
                NpthLog.info("EventUploadQueue", "logType " + logType + " not sampled");
            }
        }
    }

    private static void cacheEvent(Object key, LogEvent event) {
        try {
            // getString throws when log_type is absent; the catch below then drops the event.
            String eventType = event.getJson().getString("log_type");
            LinkedList<LogEvent> cache;
            synchronized (pendingEvents) {
                HashMap<String, LinkedList<LogEvent>> logs = pendingEvents.get(QueueKey.of(key, event));
                if (logs == null) {
                    logs = new HashMap<>();
                    pendingEvents.put(QueueKey.of(key, event), logs);
                }
                cache = logs.get(eventType);
                if (cache == null) {
                    cache = new LinkedList<>();
                    logs.put(eventType, cache);
                }
            }
            cache.add(event);
            // Each key and log_type list holds at most 100 events: the 101st add brings the size
            // to 101, and poll drops the oldest, back to 100.
            if (cache.size() > 100) {
                cache.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void addToQueue(Object key, LogEvent event) {
        List<LogEvent> cache = eventQueues.getList(QueueKey.of(key, event));
        cache.add(event);
        int cacheSize = cache.size();
        // Example: the 30th event for one key reaches the threshold and requests an upload;
        // smaller queues wait for the periodic uploadTask.
        boolean doUpload = cacheSize >= 30;
        NpthLog.debug("[enqueue] size=" + cacheSize);
        if (doUpload) {
            requestUpload();
        }
    }

    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the constructed
     * object visible to other threads.
     */
    private static volatile EventUploadQueue instance;

    /**
     * Set under the executor lock in uploadQueued, so a call made while an upload is running
     * returns at once.
     */
    private volatile boolean uploading;
    private final BackgroundHandler executor;

    private EventUploadQueue() {
        executor = DefaultThreadHolder.getThread();
    }

    public static EventUploadQueue getInstance() {
        if (instance == null) {
            synchronized (EventUploadQueue.class) {
                if (instance == null) {
                    instance = new EventUploadQueue();
                }
            }
        }
        return instance;
    }

    static void flushPending() {
        flushCachedEvents();
    }

    private static void flushCachedEvents() {
        if (pendingEvents.isEmpty()) {
            return;
        }
        // This is the same startup gate as in enqueueEvent but without the default-key test, so no
        // key's cache is flushed during that window.
        if (!NpthCore.isInitialized() || (
                !CrashSettings.isNpthEnabled() && System.currentTimeMillis() - CrashRuntime.getStartTime() < 180000L)) {
            return;
        }
        HashMap<QueueKey, HashMap<String, LinkedList<LogEvent>>> pendingEventsCopy;
        // Copying and clearing under the lock lets new events be cached while the copy is
        // replayed, and keeps the nested flush in enqueueEvent from seeing these entries again.
        synchronized (pendingEvents) {
            pendingEventsCopy = new HashMap<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Map.Entry<QueueKey, HashMap<String, LinkedList<LogEvent>>> logs : pendingEventsCopy.entrySet()) {
            for (Map.Entry<String, LinkedList<LogEvent>> cache : logs.getValue().entrySet()) {
                LinkedList<LogEvent> events = cache.getValue();
                while (!events.isEmpty()) {
                    try {
                        LogEvent event = events.poll();
                        if (event == null) {
                            break;
                        }
                        enqueueEvent(logs.getKey().target, event);
                    } catch (Throwable e) {
                        // A throw ends the replay of this list; its remaining events are not put
                        // back into pendingEvents.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Posts only while NpthCore.isInitialized() and NpthCore.isCrashUploadAllowed() are true. A failing post is ignored.
     */
    private static void requestUpload() {
        if (NpthCore.isInitialized() && NpthCore.isCrashUploadAllowed()) {
            try {
                DefaultThreadHolder.getThread().post(new Runnable() {
                    @Override
                    public void run() {
                        EventUploadQueue.getInstance().uploadQueued();
                    }
                });
            } catch (Throwable ignore) {
            }
        }
    }

    private void uploadQueued() {
        synchronized (executor) {
            if (uploading) {
                return;
            }
            uploading = true;
        }
        // Each queue is drained 30 events at a time, the same number as the addToQueue threshold.
        int batchSize = 30;
        List<LogEvent> upload = new LinkedList<>();
        for (Map.Entry<QueueKey, List<LogEvent>> entry : eventQueues.entrySet()) {
            List<LogEvent> cache = entry.getValue();
            Object key = entry.getKey().target;
            final int variant = entry.getKey().variant;
            while (!cache.isEmpty()) {
                try {
                    for (int i = 0; i < batchSize && !cache.isEmpty(); i++) {
                        upload.add(cache.remove(0));
                    }
                    if (upload.isEmpty()) {
                        break;
                    }
                    // Exception queues (variant 0) ask the crash limiter with the batch size; a
                    // true result discards the batch and leaves the rest of that queue for a later
                    // run.
                    if (variant == 0 && CrashRateLimiter.getInstance().shouldReportCrash(upload.size())) {
                        upload.clear();
                        break;
                    }
                    CrashJsonBuilder packed = CrashCollectorDispatcher.getInstance().packData(upload);
                    if (null != packed) {
                        NpthLog.infoObject("upload events");
                        // The default key gets a null array; other keys attach their exception
                        // array for variant 0 or their event array for variant 1.
                        JSONArray ary = key == defaultKey ? null : (variant == 0) ? CrashModuleRegistry.getExceptionArray(key) : CrashModuleRegistry.getEventArray(key);
                        AidDataUploader.uploadAidData(packed.getRoot(), ary, new CrashFilterRegistry.JsonFilter() {
                            @Override
                            public boolean accept(JSONObject jsonObject) {
                                String url = (variant == 1) ?
                                        CrashRuntime.getConfigManager().getEventUploadUrl()
                                        : CrashRuntime.getConfigManager().getExceptionUploadUrl();
                                CrashUploader.getInstance().uploadJavaCrash(url, jsonObject);
                                return true;
                            }
                        });
                    }
                    // After each batch, packed or not, the limiter gets the batch size and
                    // saveTimes is called, then the list is cleared for reuse.
                    CrashRateLimiter.getInstance().shouldReportRecent(upload.size());
                    CrashRateLimiter.getInstance().saveTimes();
                    upload.clear();
                } catch (Throwable e) {
                    NpthLog.warnCatch(e);
                }
            }
        }
        uploading = false;
    }

    /**
     * Periodic cycle: replay pending events, upload, then re-post after 30 s. It stops once
     * NpthCore.isCrashUploadAllowed() is false.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            if (!NpthCore.isCrashUploadAllowed()) {
                return;
            }
            flushPending();
            uploadQueued();
            // The task re-posts itself, so one run keeps a 30-second cycle going until uploads are
            // disallowed.
            executor.postDelayed(uploadTask, 30 * 1000);
        }
    };

    /**
     * The task runs at once when events are already queued, otherwise after 30 s; each call posts
     * another task.
     */
    public void rescheduleUpload() {
        if (eventQueues.isEmpty()) {
            executor.postDelayed(uploadTask, 30 * 1000);
        } else {
            executor.post(uploadTask);
        }
    }

    /**
     * Interned keys: of returns the cached instance for a target and variant, so the same object
     * indexes both eventQueues and pendingEvents.
     */
    private static class QueueKey {
        private static final HashMap<Integer, QueueKey> keyCache = new HashMap<>();
        final Object target;
        final int variant;

        QueueKey(Object target, int variant) {
            this.target = target;
            this.variant = variant;
        }

        /**
         * The cache is looked up with hashOf, the same formula as hashCode. Example: a target hash
         * of 5 with an event gives 5 * 31 + 1 = 156.
         */
        public static QueueKey of(Object target, LogEvent event) {
            int hash = hashOf(target, event);
            QueueKey key = keyCache.get(hash);
            if (key == null) {
                key = new QueueKey(target, variantOf(event));
                keyCache.put(hash, key);
            }
            return key;
        }

        /**
         * Returns 1 for events (isEvent) and 0 otherwise; uploadQueued picks the URL and the
         * limiter check by this value.
         */
        static int variantOf(LogEvent event) {
            return event.isEvent() ? 1 : 0;
        }

        static int hashOf(Object target, LogEvent event) {
            return target.hashCode() * 31 + variantOf(event);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof QueueKey)) {
                return false;
            }
            if (variant != ((QueueKey) obj).variant) {
                return false;
            }
            // Two keys are equal only when the variant matches and the targets are equal, which
            // agrees with hashCode.
            return target.equals(((QueueKey) obj).target);
        }

        @Override
        public int hashCode() {
            return target.hashCode() * 31 + variant;
        }
    }
}

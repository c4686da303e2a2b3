/*
 * Queues event payloads and hands each to the subclass's dispatch, holding them in a buffer until
 * onReady marks the pipeline ready and then draining that buffer through AsyncEventManager.
 * enqueue moves work onto AsyncEventManager unless already on its lightweight thread. process then
 * applies the subclass hooks shouldProcess and beforeProcess before it dispatches or buffers. The
 * buffer is a LinkedList guarded by its own monitor, and it drops its oldest entry when it grows
 * past maxBufferSize. handleLog separately sends sampled logs to CommonEventReporter, records
 * unsampled ones in debug mode, and always notifies LogObserverRegistry.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.services.slardar.config.IConfigManager;

import java.util.AbstractCollection;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDataPipeline<T extends EventPayload> implements RefreshListener {
    /**
     * Read on every sampled handleLog call, so changing it affects only logs handled afterwards.
     */
    public boolean useAltEncoding = false;
    /**
     * Shared by all pipelines; the buffer check uses > against it, so the buffer can hold one
     * entry more than this value.
     */
    private static int maxBufferSize = 1000;
    private static boolean debugMode;
    /**
     * Volatile so that a ready flag set by onReady on one thread is seen by process running on
     * another.
     */
    private volatile boolean ready;
    /**
     * Makes the buffer-full error report go out at most once per pipeline, and only while
     * debugMode is on.
     */
    private volatile boolean bufferFullReported = false;
    private final LinkedList<T> buffer = new LinkedList<>();

    protected BaseDataPipeline() {}

    private void addToBuffer(T payload) {
        if (payload == null) {
            return;
        }
        synchronized (buffer) {
            // With the default of 1000, adding to a 1001-entry list first polls the oldest entry,
            // so the list settles at 1001 entries.
            if (buffer.size() > maxBufferSize) {
                // drop first entry
                T dropped = buffer.poll();
                if (debugMode && !bufferFullReported) {
                    ApmErrorReporter.getInstance().ensureNotReachHereSimple("apm_cache_buffer_full");
                    bufferFullReported = true;
                }
                // Logging the dropped entry can throw, for example a NullPointerException when
                // getExtra returns null; the exception is swallowed so the new payload is still
                // added.
                try {
                    ApmDebugLog.logWarn("apm_debug", "apm_cache_buffer_full:" + dropped.getExtra().toString());
                } catch (Exception ignored) {}
            }

            buffer.add(payload);
        }
    }

    protected static boolean isAppBackground() {
        // With no lifecycle observer available, the app counts as background.
        if (ActivityLifeObserver.getInstance() == null) {
            return true;
        }

        return !ActivityLifeObserver.getInstance().isForeground();
    }

    public static void setMaxBufferSize(int size) {
        maxBufferSize = size;
    }

    private void flushBuffer() {
        // Copies and clears the buffer under the lock, then dispatches outside it, so enqueue
        // callers are not blocked while the subclass dispatches.
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AbstractCollection<T> payloads;
                synchronized (buffer) {
                    payloads = new LinkedList<>(buffer);
                    buffer.clear();
                }

                for (T payload : payloads) {
                    dispatch(payload);
                }
            }
        });
    }

    protected void beforeProcess(T payload) {}

    protected boolean shouldProcess(T payload) {
        return true;
    }

    /**
     * A payload rejected by shouldProcess is dropped before beforeProcess runs and is never
     * buffered.
     */
    private void process(T payload) {
        if (!shouldProcess(payload)) {
            return;
        }
        beforeProcess(payload);
        if (ready) {
            dispatch(payload);
        } else {
            addToBuffer(payload);
        }
    }

    public final void enqueue(T payload) {
        // Off the lightweight thread the payload is posted to AsyncEventManager; on that thread it
        // is processed inline.
        if (!AsyncEventManager.getInstance().isLightWeightThread()) {
            AsyncEventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    process(payload);
                }
            });
        } else {
            process(payload);
        }
    }

    protected abstract void dispatch(T payload);

    private void reportTracing(TracingEvent payload) {
        String type = payload.getLogType();
        // batch_tracing data is unwrapped into its array by WrapperArrayUtil before reporting;
        // other tracing types report the data object as it is.
        if ("batch_tracing".equals(type)) {
            JSONObject data = payload.getData();
            JSONArray wrapperArray = WrapperArrayUtil.getWrapperArray(data);

            CommonEventReporter.reportTrace(new TracingPayload(wrapperArray));
        } else {
            CommonEventReporter.reportTrace(new TracingPayload(payload.getData()));
        }
    }

    /**
     * Registers this pipeline as a listener with the IConfigManager service; onReady, which ends
     * buffering, belongs to that listener interface.
     */
    public void register() {
        IConfigManager configManager = NetworkServiceLocator.getService(IConfigManager.class);
        configManager.registerConfigListener(this);
    }

    protected void handleLog(String eventType, String eventName, JSONObject originalData, boolean isSampled,
            boolean isSaveUnSampleLog) {
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("BaseDataPipeline", "type:" + eventType + " isSaveUnSampleLog:" + isSaveUnSampleLog
                    + "isSampled:" + isSampled + " log:" + originalData);
        }
        // Sampled logs are reported from the JSON returned by MonitorJsonUtils; useAltEncoding picks
        // which helper is used.
        if (isSampled) {
            JSONObject data;
            if (useAltEncoding) {
                data = MonitorJsonUtils.deepCopy(originalData);
            } else {
                data = MonitorJsonUtils.cloneJson(originalData);
            }
            // Only the copy goes to the reporters; the observers and the ui_action cache below get
            // originalData.
            if (TextUtils.equals(eventType, "tracing")) {
                TracingEvent payload = new TracingEvent(data, null, false, eventName);
                reportTracing(payload);
            } else if (TextUtils.equals(eventType, "common_log")) {
                //通用日志
                CommonLogEvent payload = new CommonLogEvent(eventName, data);
                // Reported under eventName, whereas the fallback branch below reports under
                // eventType.
                CommonEventReporter.report(payload);
            } else {
                CommonLogEvent payload = new CommonLogEvent(eventType, data);
                CommonEventReporter.report(payload);
            }
        } else {
            if (AppRuntime.isDebugEnabled()) {
                LogDebugPrinter.print(eventType, originalData, false);
            }
            // Unsampled logs are kept only when the caller asks for it and ApmDebugLog is in debug
            // mode.
            if (isSaveUnSampleLog && ApmDebugLog.isDebugMode()) {
                try {
                    String category = eventType;
                    ApmDebugLog.logError(category, originalData.toString());
                } catch (Exception e) {
                    // A failure while writing the unsampled log is reported, not rethrown, so the
                    // observer dispatch below still happens.
                    ApmErrorReporter.getInstance().ensureNotReachHereWithError(e, "apm_unsampled_log_error");
                }
            }
        }
        //分发事件
        LogObserverRegistry.getInstance().dispatch(eventType, eventName, originalData);
        // Observer dispatch and this ui_action caching both run whether or not the log was
        // sampled.
        if (TextUtils.equals(eventType, "ui_action")) {
            JsonEventCache.getInstance().add(originalData);
        }
    }

    @Override
    public void onRefresh(JSONObject config, boolean isReset) {

    }

    @Override
    public void onReady() {
        // ready is set before the flush is posted, so payloads arriving from now on go straight to
        // dispatch instead of joining the buffer.
        ready = true;
        flushBuffer();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}

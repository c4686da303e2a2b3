/*
 * Routes monitoring logs and service events either straight to ApmEventBus or through a sampling
 * config. Until a CommonEventConfig is present, reportCommonLog and reportCommonEvent park items
 * in a 1000-entry pendingCache and call loadConfig to fetch one. updateConfig later installs the
 * config and replays the cache through the same methods, which then sample each item. Sampled
 * items are sanitized and dispatched, while unsampled ones are only recorded for debugging when
 * ApmApplicationHolder is active; report and reportTrace skip both caching and sampling.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class CommonEventReporter {

    private static volatile boolean configLoaded = false;

    /**
     * Holds items that arrived before any config existed; the listener below logs an item when the
     * queue evicts it, but only while reportEnabled is true.
     */
    private static BoundedQueue2<KeyedJsonItem> pendingCache = new BoundedQueue2<>(1000);

    private static volatile CommonEventConfig config;

    private static boolean reportEnabled = true;

    /**
     * Read only by isSampledOut; none of the report methods consult it.
     */
    public static boolean enabled;

    static {
        pendingCache.setListener(new BoundedQueue2.OverflowListener<KeyedJsonItem>() {
            @Override
            public void onOverflow(final KeyedJsonItem po) {
                if (isReportEnabled()) {
                    LogFacade.error("APM-CommonEvent", "evicted Monitorable " + po);
                }
            }
        });
    }

    public static void report(KeyedJsonItem event) {
        if (event != null) {
            ApmEventBus.dispatch(event);
        }
    }

    static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Synchronized so that concurrent first reports look the provider up once. configLoaded stays
     * false when the registry has no provider, so the next uncached report retries. updateConfig
     * is also synchronized and re-enters on the same lock.
     */
    private static synchronized void loadConfig() {
        if (!configLoaded) {
            ConfigProvider provider = LazyServiceRegistry.getInstance(ConfigProvider.class);
            if (provider != null) {
                updateConfig(provider.getConfig());
                configLoaded = true;
            }
        }
    }

    public static void reportCommonLog(CommonLogEvent commonLog) {
        if (commonLog == null) {
            return;
        }
        // With no config yet the log cannot be sampled, so it waits in pendingCache until
        // updateConfig replays it.
        if (config == null) {
            pendingCache.offer(commonLog);
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "Cached CommonLog: " + commonLog);
            }
            loadConfig();
        } else if (config.isLogTypeSampled(commonLog.getKey())) {
            commonLog.sanitizeJson();
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "Sampled CommonLog:" + commonLog);
            }
            ApmEventBus.dispatch(commonLog);
        } else {
            if (ApmApplicationHolder.isActive()) {
                commonLog.sanitizeJson();
                // Unsampled logs are never dispatched; this debug record is kept only while the
                // holder is active.
                EventDebugRecorder.record(commonLog.getKey(), commonLog.getJsonObject(), false);
                LogFacade.debug("APM-CommonEvent", "UnSampled CommonLog:" + commonLog);
            }
        }
    }

    public static void reportLogType(String logType, JSONObject lgoData) {
        if (TextUtils.isEmpty(logType)) {
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "logType must be not empty");
            }
            return;
        }
        reportCommonLog(new CommonLogEvent(logType, lgoData));
    }

    public static void reportCommonEvent(ServiceMonitorEvent commonEvent) {
        if (commonEvent == null) {
            return;
        }
        if (config == null) {
            pendingCache.offer(commonEvent);
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "cached CommonEvent:" + commonEvent);
            }
            loadConfig();
        } else if (config.isServiceSampled(commonEvent.getServiceName())) {
            commonEvent.copyJsonFields();
            ApmEventBus.dispatch(commonEvent);
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "Sampled CommonEvent:" + commonEvent);
            }
        } else {
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "UnSampled CommonEvent:" + commonEvent);
            }
            if (ApmApplicationHolder.isActive()) {
                commonEvent.copyJsonFields();
                EventDebugRecorder.record(commonEvent.getKey(), commonEvent.toJson(), false);
            }
        }
    }

    public static void reportEvent(String aid, JSONObject log_type_obj, JSONObject data_obj) {
        // Passes log_type_obj in the third constructor slot, the one reportIndexedEvent fills with
        // category, together with a zero index.
        reportCommonEvent(new ServiceMonitorEvent(aid, 0, log_type_obj, null, null, data_obj));
    }

    public static void reportIndexedEvent(String aid, int index_code, JSONObject category, JSONObject log_type_obj, JSONObject data_obj, JSONObject extra_obj) {
        reportCommonEvent(new ServiceMonitorEvent(aid, index_code, category, log_type_obj, data_obj, extra_obj));
    }

    public static void reportEventWithSub(String aid, JSONObject category, JSONObject log_type_obj, JSONObject data_obj) {
        // Chains through reportIndexedEventWithSub and reportIndexedEvent and ends as
        // ServiceMonitorEvent(aid, 0, null, category, log_type_obj, data_obj), so each JSON
        // argument lands one slot to the right of its position here.
        reportIndexedEventWithSub(aid, 0, category, log_type_obj, data_obj);
    }

    public static void reportEventWithArgs(String aid, int index_code, JSONObject category, JSONObject data_obj) {
        reportCommonEvent(new ServiceMonitorEvent(aid, index_code, category, null, null, data_obj));
    }

    public static void reportIndexedEventWithSub(String aid, int index_code, JSONObject category, JSONObject log_type_obj, JSONObject data_obj) {
        reportIndexedEvent(aid, index_code, null, category, log_type_obj, data_obj);
    }

    public static void reportIndexedEventSimple(String aid, int index_code, JSONObject data_obj) {
        // Ends as ServiceMonitorEvent(aid, index_code, null, null, null, data_obj).
        reportIndexedEventWithSub(aid, index_code, null, null, data_obj);
    }

    /**
     * Returns true only when enabled is set, a config exists, logType is non-empty and the
     * matching sampler rejects the type. With no config every type counts as kept. commonEvent is
     * unboxed, so it must not be null once those checks pass.
     */
    public static boolean isSampledOut(String logType, Boolean commonEvent) {
        if (enabled && config != null && !TextUtils.isEmpty(logType)) {
            if (commonEvent) {
                return !config.isServiceSampled(logType);
            }
            return !config.isLogTypeSampled(logType);
        }
        return false;
    }

    public static void reportTrace(TracingPayload flameTrace) {
        if (flameTrace == null) {
            return;
        }
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-CommonEvent", "trace_data:" + flameTrace.toJson());
        }
        ApmEventBus.dispatch(flameTrace);
    }

    public static synchronized void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static synchronized void updateConfig(CommonEventConfig serviceConfig) {
        // Installing the same instance again is ignored, so it neither logs nor drains the cache a
        // second time.
        if (serviceConfig != null && config != serviceConfig) {
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CommonEvent", "updateConfig " + serviceConfig);
            }
            config = serviceConfig;
            // Drains inside the lock after config is assigned, so each replayed item takes a
            // sampling branch instead of being cached again; this stops the loop from refilling
            // the queue it is emptying.
            while (!pendingCache.isEmpty()) {
                KeyedJsonItem payload = pendingCache.poll();
                if (payload instanceof ServiceMonitorEvent) {
                    reportCommonEvent((ServiceMonitorEvent) payload);
                } else if (payload instanceof CommonLogEvent) {
                    reportCommonLog((CommonLogEvent) payload);
                }
            }
        }
    }
}

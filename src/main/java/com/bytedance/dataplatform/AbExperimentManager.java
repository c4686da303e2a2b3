/*
 * Resolves AB experiment parameter values from several sources in a fixed priority order and
 * records which source answered each key. init submits a one-time background task that builds the
 * ExperimentClient and hands it to ExperimentBridge. getValue, refresh and the override task each
 * call waitForInit first, which blocks until that task has finished or throws if init was never
 * called. Overrides live in one shared map that the client reads when it builds its request URL.
 * Values read with sticky set are remembered, so later sticky reads of the same key skip the
 * lookup chain.
 */
package com.bytedance.dataplatform;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Future;

import unnamed.AbSettingValueProvider;
import unnamed.ExperimentGroup;
import unnamed.JsonDeserializer;
import unnamed.StringCallback;
import unnamed.AbConfigFetcher;
import unnamed.EventV3Listener;
import unnamed.AbTestEvents;
import unnamed.ScheduledTasks;

/**
 * AB实验管理器
 */
public class AbExperimentManager {

    /**
     * Assigned only inside the init task, so it may be read only after waitForInit has returned.
     */
    private static volatile ExperimentClient client;
    private static volatile boolean initStarted = false;
    /**
     * Future of the init task; waitForInit blocks on it, so callers see a fully built client.
     */
    private static volatile Future initFuture;
    private static volatile boolean ready = false;
    private static volatile boolean clientReady = false;
    private static Object initLock = new Object();
    /**
     * The same map instance is handed to ExperimentClient, so overrides stored before init still
     * reach the first request.
     */
    private static Map<String, String> overrideValues = new ConcurrentHashMap<>();
    private static AbSettingValueProvider settings;
    private static String pendingExposureKey;
    /**
     * Passed to the exposure reporter as its filter set.
     */
    private static Set<String> exposedKeys = new ConcurrentSkipListSet<>();
    /**
     * When true, callers that arrive before init wait up to 10 seconds on initLock for init to be
     * called instead of failing at once.
     */
    private static boolean waitForInit = false;
    /**
     * Chooses whether the client's fetched config is consulted before or after the settings
     * provider.
     */
    private static boolean libraFirst = false;
    /**
     * Filled by recordValue for sticky reads; a cached value is reused only while its class equals
     * the requested type.
     */
    final static Map<String, Object> stickyValues = new ConcurrentHashMap<>();
    /**
     * Last source tag recorded for each key, such as "panel", "setting" or "default".
     */
    private static final Map<String, String> valueSources = new ConcurrentHashMap<>();

    /**
     * 设置覆盖的 AB 参数
     *
     * @param newData 需要覆盖的 AB 参数
     */
    public static void setOverrides(Map<String, String> newData) {
        // Only entries whose value differs count as a change, so calling twice with {"k":"1"}
        // starts a refetch only the first time.
        boolean changed = false;
        for (Map.Entry<String, String> entry : newData.entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();
            if (!TextUtils.equals(overrideValues.get(key), newValue)) {
                overrideValues.put(key, newValue);
                changed = true;
            }
        }
        // Before init the entries are only stored. After init a background task waits for the
        // client and restarts its fetch schedule, which runs at once.
        if (changed && initStarted) {
            ScheduledTasks.submit(new Runnable() {
                @Override
                public void run() {
                    waitForInit();
                    client.updateOverrides(overrideValues);
                }
            });
        }
    }

    /**
     * Waits on initLock only when init has not started and the waitForInit flag is set, then
     * always blocks on initFuture.
     */
    private static void waitForInit() {
        if (!(initStarted | ready)) {
            if (waitForInit) {
                synchronized (initLock) {
                    if (!(initStarted | ready)) {
                        try {
                            // Bounded wait, woken by notifyAll in init; an interrupt is swallowed
                            // and control falls through to the initFuture check.
                            initLock.wait(10000);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
        if (initFuture == null) {
            throw new RuntimeException("ExperimentManager has not been init");
        }
        try {
            // A failure inside the init task is rethrown here wrapped in a RuntimeException.
            initFuture.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取AB参数
     *
     * @param key         AB参数名
     * @param type        返回值的类型
     * @param defaultVal  默认值
     * @param enabled     是否启用实验，未启用时直接返回默认值
     * @param sticky      是否允许缓存
     * @param immediately 是否立即上报曝光
     * @param duplicated  允许曝光重复
     * @param group       选项列表
     * @param <T>         类型，注意基础包装类需要同时判断基础类型
     */
    public static <T> T getValue(String key, Type type, @Nullable T defaultVal,
                                 boolean enabled, boolean sticky, boolean immediately,
                                 boolean duplicated, @Nullable ExperimentGroup<T> group) {
        // Sources are tried in this order: sticky cache, enabled flag, bridge provider, client (if
        // libraFirst), settings, client (otherwise), client-side bucketed group, default. Every
        // return passes through recordValue.
        waitForInit();
        T val = null;
        // Type is compared with getClass, so a primitive Type such as int.class never matches a
        // cached Integer and the lookup runs again.
        if (sticky && stickyValues.containsKey(key) && stickyValues.get(key).getClass() == type) {
            try {
                if (immediately) {
                    // Fires the exposure report that an earlier non-immediate read of this key
                    // left pending.
                    client.runPendingReport(key);
                }
                return recordValue(key, (T) stickyValues.get(key), sticky, "sticky", group);
            } catch (Exception e) {
            }
        }
        if (!enabled) {
            // With sticky set, the default is cached here and is returned by later sticky reads of
            // this key.
            return recordValue(key, defaultVal, sticky, "enable", group);
        }
        val = ExperimentBridge.fetchValue(key, type);
        if (val != null) {
            return recordValue(key, val, sticky, "panel", group);
        }
        if (libraFirst) {
            // A null default makes a missing key come back as null, so the chain falls through to
            // the next source.
            val = (T) client.getValue(key, type, null, immediately, duplicated);
            if (val != null) {
                return recordValue(key, val, sticky, "libra", group);
            }
        }
        if (settings != null) {
            val = (T) settings.getValue(key, type, null);
            if (val != null) {
                return recordValue(key, val, sticky, "setting", group);
            }
        }
        if (!libraFirst) {
            val = (T) client.getValue(key, type, null, immediately, duplicated);
            if (val != null) {
                return recordValue(key, val, sticky, "libra", group);
            }
        }
        // Consulted only after the bridge provider, the settings provider and the client's fetched
        // config have all returned null.
        T clientVal = client.resolveClientExperiment(key, group, immediately);
        if (clientVal != null) {
            return recordValue(key, clientVal, sticky, "client", group);
        }
        return recordValue(key, defaultVal, sticky, "default", group);
    }

    /**
     * 初始化实验管理器
     *
     * @param application    应用上下文
     * @param url            Libra实验请求地址(完整的Host地址）
     * @param refresh        定时请求(1小时) Libra AB测试
     * @param settings       外部导入的AB测试配置
     * @param deserializer   Json对象解析器
     * @param interceptor    实验曝光回调监听器
     * @param fetcher        封装的网络请求实现
     */

    public static void init(final Application application, final String url, final boolean refresh,
                            final AbSettingValueProvider settings,
                            final JsonDeserializer deserializer,
                            final StringCallback interceptor, final AbConfigFetcher fetcher) {
        // Runs on every call, including repeat calls.
        ExperimentExposureState.INSTANCE.setApplication(application);
        // On repeat calls only a non-null settings is applied, after init finishes; the other
        // arguments are ignored.
        if (initStarted) {
            if (settings != null) {
                ScheduledTasks.submit(new Runnable() {
                    @Override
                    public void run() {
                        waitForInit();
                        AbExperimentManager.settings = settings;
                        ExperimentBridge.notifyInit(application, settings, deserializer, client);
                    }
                });
            }
            return;
        }
        // Checked again under the lock, so concurrent first calls submit a single init task.
        synchronized (initLock) {
            if (!initStarted) {
                initFuture = ScheduledTasks.submit(new Runnable() {
                    @Override
                    public void run() {
                        client = new ExperimentClient(application, url, refresh, deserializer,
                                interceptor, fetcher, overrideValues, exposedKeys);
                        AbExperimentManager.settings = settings;
                        ExperimentBridge.notifyInit(application, settings, deserializer, client);
                        clientReady = true;
                        // A key stored before the client existed is handed to the client once it
                        // is built.
                        if (pendingExposureKey != null) {
                            client.reportExposure(pendingExposureKey);
                        }
                    }
                });
                // Flags are set after initFuture is assigned, so a waiter that sees them finds a
                // non-null future.
                initStarted = true;
                ready = true;
            }
            // Wakes threads parked in waitForInit.
            initLock.notifyAll();
        }
    }

    static <T> T recordValue(String key, T value, boolean sticky, String from,
                             ExperimentGroup<T> group) {
        // Null values are never cached, but the source tag is recorded for every call.
        if (sticky && value != null) {
            stickyValues.put(key, value);
        }
        valueSources.put(key, from);
        return value;
    }

    /**
     * 手动触发刷新AB tests数据
     */
    public static void refresh() {
        waitForInit();
        // Null keeps the current overrides and only restarts the fetch schedule with an immediate
        // request.
        client.updateOverrides(null);
    }

    /**
     * 注册AbTest曝光监听器
     */
    public static void registerListener(EventV3Listener listener, boolean lowTimeInterval,
                                        boolean lowCountInterval) {
        AbTestEvents.registerListener(listener, lowTimeInterval, lowCountInterval);
    }

}

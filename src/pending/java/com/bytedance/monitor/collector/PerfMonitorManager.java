/*
 * Keeps one shared instance that loads the native collector library, builds monitors from a
 * MonitorConfig and merges monitor output into JSON objects. The expected order is initMonitor,
 * which loads the library and then applies the config through updateConfig, followed by addMonitor
 * and startMonitors. Stats, summary and run-mode calls walk the shared monitor list. CPU-time
 * queries use either a Java utility or the native library, depending on the legacy flag. Activity
 * background and foreground events are forwarded to onAppBackground and onAppForeground.
 */
package com.bytedance.monitor.collector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.android.bytehook.ByteHook;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm6.perf.base.model.ThreadStatInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.ActivityLifeListener;
import unnamed.AppRuntime;
import unnamed.DevUtil;
import unnamed.HandlerQueue;
import unnamed.MonitorConfig;
import unnamed.NativeLoader;
import unnamed.PerfStatProvider;

/**
 * Singleton that holds the registered performance monitors and drives the native collector library.
 **/
public class PerfMonitorManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile PerfMonitorManager instance;

    /**
     * Static and shared by the whole process; set only by initNativeLibrary and checked before
     * most native calls.
     */
    static volatile boolean soLoaded = false;

    /**
     * Becomes true only after the library loads and the first config is applied, so a failed first
     * attempt lets a later initMonitor try again.
     */
    private volatile boolean initialized = false;

    /**
     * Once true, addMonitor starts each newly added monitor at once instead of waiting for
     * startMonitors.
     */
    private volatile boolean monitorsStarted = false;

    private ProcMonitor stackMonitor;

    private BlockLooperMonitor lockMonitor;

    /** When set, CPU times are read through the native library. */
    private boolean legacyCpuMode;

    private BinderMonitor binderMonitor;

    private GcMonitor gcMonitor;

    private volatile boolean enabled = false;

    private volatile boolean dispatchEnabled = false;

    private volatile boolean debugMode = false;

    private volatile boolean cpuEnabled = false;

    private volatile boolean asyncEnabled = false;

    private boolean pendingFlag = false;

    private MonitorConfig config;

    /**
     * Copy-on-write, so monitors can be added while another thread iterates the list for stats or
     * run-mode updates.
     */
    private final List<AbsMonitor> monitors = new CopyOnWriteArrayList<>();

    protected HandlerQueue configProvider;

    /**
     * Runs once because the class is a singleton, so the lifecycle listener is registered only one
     * time; only the background and foreground callbacks do anything.
     */
    private PerfMonitorManager() {
        ActivityLifeObserver.getInstance().register(new ActivityLifeListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onChange(Activity activity, Fragment fragment) {
            }

            @Override
            public void onActivityResume(Activity activity) {
            }

            @Override
            public void onActivityPause(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                PerfMonitorManager.this.onAppBackground();
            }

            @Override
            public void onFront(Activity activity) {
                PerfMonitorManager.this.onAppForeground();
            }
        });
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public String dumpStats(long startTime, long duration) {
        return null;
    }

    public static PerfMonitorManager getInstance() {
        if (null == instance) {
            synchronized (PerfMonitorManager.class) {
                if (null == instance) {
                    instance = new PerfMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null and already-present monitors (compared with equals) are ignored, so adding the same
     * monitor twice never starts it twice.
     */
    public void addMonitor(AbsMonitor monitor) {
        if (monitor != null && !monitors.contains(monitor)) {
            monitors.add(monitor);
            if (monitorsStarted) {
                monitor.start();
            }
        }
    }

    /**
     * Locked on the class so concurrent callers load the library once. If loading fails, soLoaded
     * stays false and the next call retries the load and calls ByteHook.init again.
     */
    public synchronized static boolean initNativeLibrary(Context context) {
        if (!PerfMonitorManager.soLoaded) {
            PerfMonitorManager.soLoaded = NativeLoader.loadLibrary(context, "monitorcollector-lib");
            ByteHook.init();
        }
        return PerfMonitorManager.soLoaded;
    }

    public static boolean isLibraryLoaded() {
        return PerfMonitorManager.soLoaded;
    }

    /**
     * Does nothing when the library is not loaded, and errors thrown by the native call are
     * swallowed.
     */
    void setDebugMode(boolean debug) {
        try {
            if (!PerfMonitorManager.soLoaded) {
                return;
            }
            MonitorJni.doSetDebugMode(debug);
        } catch (Throwable ignored) {
        }
    }

    /**
     * With legacyCpuMode false the Java utility answers. With it true, an unloaded library or a
     * native failure both yield 0, so callers cannot tell "unavailable" from a real zero.
     */
    public long getAppCpuTime() {
        if (!legacyCpuMode) {
            return DevUtil.getCurrentProcessCpuTime();
        }
        if (!isLibraryLoaded()) return 0L;
        try {
            return MonitorJni.doGetAppCpuTime();
        } catch (Throwable th) {
            return 0L;
        }
    }

    @Nullable
    public List<BinderMonitor.BinderRecord> getBinderStats() {
        return null != binderMonitor ? binderMonitor.getRecords() : null;
    }

    /**
     * Passes immediate as false, so every registered monitor contributes, including
     * BlockLooperMonitor.
     */
    public JSONObject getStats(long startTime, long duration) {
        return collectStats(startTime, duration, false);
    }

    public JSONObject getSummary() {
        JSONObject jsonObject = new JSONObject();
        try {
            // One throwing monitor ends the whole loop, so later monitors are missing from the
            // summary. If two monitors report the same name, the later entry replaces the earlier
            // one.
            for (int i = 0; i < monitors.size(); ++i) {
                Pair<String, JSONObject> info = monitors.get(i).collectInfo();
                jsonObject.put(info.first, info.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject collectStats(long startTime, long duration, boolean immediate) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < monitors.size(); ++i) {
            try {
                final AbsMonitor monitor = monitors.get(i);
                // Example: with ProcMonitor and BlockLooperMonitor registered, immediate=true
                // gives only ProcMonitor's key, while false gives both. Each failure is caught per
                // monitor, so the remaining monitors still report.
                if (!immediate || !(monitor instanceof BlockLooperMonitor)) {
                    Pair<String, JSONObject> info = monitor.collectInfoTimeRange(startTime, duration);
                    jsonObject.put(info.first, info.second);
                }
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }

    /**
     * Get a snapshot of the native call stack of a thread.
     *
     * @param tid          thread to be analyzed
     */
    public String dumpNativeStack(int tid) {
        // Calls the native library without checking soLoaded or catching errors, so the library
        // must already be loaded.
        return MonitorJni.doDumpNativeStack(tid);
    }

    public ThreadStatInfo getThreadStat(int pid, int tid) {
        return MonitorJni.getThreadStatInfo(pid, tid);
    }

    /**
     * Total CPU time
     *
     * @param pid  calc process
     */
    public long getTotalCpuTime(int pid) {
        // The pid is used only in legacy mode; otherwise the value comes from the Java utility.
        if (!legacyCpuMode) {
            return DevUtil.getTotalCpuFrequencyTime();
        }
        if (!isLibraryLoaded()) return 0L;
        try {
            return MonitorJni.getTotalCPUTimeByTimeInStat(pid);
        } catch (Throwable th) {
            return 0L;
        }
    }

    public synchronized void disableLockMonitor() {
        // Stack fetching is switched off on the Java side even when the native library is absent.
        LockMonitorManager.setOpenFetchStack(false);
        if (PerfMonitorManager.soLoaded) {
            try {
                MonitorJni.disableLock();
            } catch (Throwable ignored) {
            }
        }
    }

    public BlockLooperMonitor.MessageTimeListener getLockInfo() {
        // Reads the field once into a local so the null check and the dereference use the same
        // object.
        BlockLooperMonitor monitor = lockMonitor;
        return null == monitor ? null : monitor.frameTimeListener;
    }

    public BlockLooperMonitor.MessageRecord getLockReport() {
        BlockLooperMonitor monitor = lockMonitor;
        return null == monitor ? null : monitor.getBlockingMessageRecord();
    }

    public PerfStatProvider getPerfReport() {
        return null;
    }

    public HandlerQueue getConfigProvider() {
        return configProvider;
    }

    public int getProcCgroup(int pid) {
        return MonitorJni.getProcCGroup(pid);
    }

    public synchronized void initMonitor(Context context, @NonNull MonitorConfig monitorConfig) {
        if (initialized) {
            if (AppRuntime.isDebugEnabled()) {
                Log.w("PerfMonitorManager", "PerfMonitorManager init twice? " + monitorConfig, new Throwable());
            }
            // A repeat call only reapplies the new config; native loading and ProcMonitor.init are
            // not run again.
            updateConfig(monitorConfig);
            return;
        }

        // The local shadows the field; returning here leaves the field false.
        final boolean initialized = initNativeLibrary(context);
        if (!initialized) return;

        ProcMonitor.init();

        updateConfig(monitorConfig);
        this.initialized = true;
    }

    public void setLegacyCpuMode(boolean legacy) {
        this.legacyCpuMode = legacy;
    }

    public void enableDispatch() {
        this.dispatchEnabled = true;
    }

    public void notifyMonitors(int mode) {
        // Run-mode changes reach monitors only after enableDispatch has been called.
        if (dispatchEnabled) {
            for (AbsMonitor record : monitors) {
                if (null != record) {
                    record.updateRunMode(mode);
                }
            }
        }
    }

    /**
     * Start monitors.
     */
    public void startMonitors() {
        for (int i = 0; i < monitors.size(); ++i) {
            monitors.get(i).start();
        }
        // Set after the loop, so monitors added from then on are started by addMonitor.
        monitorsStarted = true;
    }

    public void setDebugEnabled(boolean enabled) {
        debugMode = enabled ;
    }

    public synchronized void enableLockMonitor(long threshold, boolean isLogRecord) {
        // Mirrors disableLockMonitor: the Java flag is always set, and the native call is made
        // only when the library is loaded.
        LockMonitorManager.setOpenFetchStack(true);
        if (PerfMonitorManager.soLoaded) {
            try {
                MonitorJni.enableLockAll(threshold, isLogRecord);
            } catch (Throwable ignored) {
            }
        }
    }

    public synchronized boolean updateConfig(MonitorConfig config) {
        // The config and debug mode are applied even when the library is not loaded, but the
        // method then returns false without creating monitors.
        this.config = config;
        if (AppRuntime.isDebugEnabled()) {
            Log.i("PerfMonitorManager", "PerfMonitorManager update config:\n " + config);
            setDebugMode(true);
        }
        if (!isLibraryLoaded()) return false;
        this.cpuEnabled = config.isCpuEnabled();

        // Each monitor is created once and reused. Its interval is fixed at creation, so a later
        // config with a different getIntervalMs does not change existing monitors; for example,
        // one created at 1000 ms stays at 1000 ms.
        if (null == stackMonitor) {
            stackMonitor = new ProcMonitor(config.getIntervalMs());
        }

        if (config.isBinderEnabled()) {
            if (null == binderMonitor) {
                binderMonitor = new BinderMonitor(config.getIntervalMs());
            }
            binderMonitor.enable();
        }

        if (config.isGcEnabled()) {
            if (null == gcMonitor) {
                gcMonitor = new GcMonitor(config.getIntervalMs());
            }
            // Thresholds are passed again on every update, even when gcMonitor already exists.
            gcMonitor.configure(config.getGcThresholds());
        }

        if (config.isLooperEnabled()) {
            if (null == lockMonitor) {
                lockMonitor = new BlockLooperMonitor(config.getIntervalMs(), false);
            }
        }

        return true;
    }

}

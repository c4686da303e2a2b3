/*
 * Decides whether CPU data should be recorded by sharing each process's foreground state through
 * the "apm_cpu_front" preferences, one "pid,foreground" string per process name. start runs its
 * body once. It writes this process's entry, keeps that entry current from foreground and
 * background callbacks, and in the main process prunes entries whose pid no longer belongs to the
 * named process. shouldRecord reads those entries together with the process state, and it needs
 * start to have run, because it uses the fields start assigns. updateConfig starts the analyzer
 * and collector when the config allows it.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class CpuMonitor3 {
    private AtomicBoolean started = new AtomicBoolean(false);
    private SharedPreferences prefs;
    private CpuUsageSampler sampler;
    private CpuCacheManager collector;
    private CpuMonitor analyzer;
    private ForegroundController appState;

    public static CpuMonitor3 getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private CpuMonitor3() {
        // If the sampler lookup fails, the failure is ignored and the sampler stays null when the
        // collector and analyzer are built around it.
        try {
            sampler = ReportServiceProvider.getReportService(AppRuntime.getContext());
        }catch (Throwable ignore){}
        collector = new CpuCacheManager(sampler);
        analyzer = new CpuMonitor(collector,sampler);
    }

    public AliasRegistry.Observer2 getReportConfig() {
        // Always returns null.
        return null;
    }

    private static final class InstanceHolder {
        /**
         * The holder defers construction until getInstance first runs, and class initialization
         * makes it happen only once.
         */
        private static final CpuMonitor3 INSTANCE = new CpuMonitor3();
    }

    public void start() {
        // Only the first caller proceeds; every later call returns at once.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        appState = LazyServiceRegistry.getInstance(ForegroundController.class);
        prefs = RemoteSharedPreferences.getPreferences(ApmApplicationHolder.getApplication(), "apm_cpu_front");
        if (ApmCommonParams.isMainProcess()) {
            removeDeadProcessRecords();
            // Repeats the pruning, with 300000 ms (five minutes) as both timer arguments.
            TimedTaskScheduler.getScheduler(MonitorType.CPU).schedule(new TimedTask(300000L, 300000L) {
                @Override
                public void run() {
                    removeDeadProcessRecords();
                }
            });
        }
        // Records this process under its name as "pid,foreground", for example "1234,true".
        prefs.edit().putString(ApmCommonParams.getProcessName(), android.os.Process.myPid() + "," + appState.isForeground()).apply();
        appState.addListener(new ActivityLifeObserver() {
            @Override
            public void onActivityCreated(Activity activity) {
            }

            @Override
            public void onActivityPause(Activity activity) {
            }

            @Override
            public void onActivityResume(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onFront(Activity activity) {
                prefs.edit().putString(ApmCommonParams.getProcessName(), android.os.Process.myPid() + "," + true).apply();
            }

            @Override
            public void onBackground(Activity activity) {
                prefs.edit().putString(ApmCommonParams.getProcessName(), android.os.Process.myPid() + "," + false).apply();
            }
        });
        LazyServiceRegistry.getInstance(CpuConfigWatcher.class);
    }

    /**
     * Drops entries whose process is gone. It reads /proc/<pid>/stat and keeps an entry only if
     * its key ends with the process name taken from that file.
     */
    private void removeDeadProcessRecords() {
        Map<String, ?> map = prefs.getAll();
        if (map == null) {
            return;
        }

        Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            try {
                String key = entry.getKey();
                String[] valueStr = ((String) entry.getValue()).split(",");
                String pid = valueStr[0];
                File stat = new File("/proc/" + pid + "/stat");

                String stat_str = "";
                BufferedReader reader = null;
                try {
                    // This File::getPath() actually returns the complete path, e.g. /proc/2222/stat
                    reader = new BufferedReader(new FileReader(stat.getPath()), 100);
                    stat_str = reader.readLine();
                } catch (Throwable t) {
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }

                // When the stat file can't be opened, stat_str stays empty and the entry is
                // removed.
                if (stat_str.isEmpty()) {
                    prefs.edit().remove(key).apply();
                } else {
                    String[] stats = stat_str.split(" ");
                    String cur_process_name = stats[1];
                    // The second stat field is the name in parentheses. For example, "2222
                    // (com.demo) S ..." gives "(com.demo)", which is stripped to "com.demo"; a key
                    // that doesn't end with it means the pid now belongs to another process.
                    if (!key.endsWith(cur_process_name.substring(1, cur_process_name.length() - 1))) {
                        prefs.edit().remove(key).apply();
                    }
                }
            } catch (Throwable t) {
            }
        }

    }

    /**
     * Returns true when this process is in the foreground (refreshing its entry), when any stored
     * entry says true, or when the process state is TOP_APP or FOREGROUND.
     */
    public boolean shouldRecord() {
        //current
        boolean shouldRecord = appState.isForeground();
        if (shouldRecord) {
            prefs.edit().putString(ApmCommonParams.getProcessName(), android.os.Process.myPid() + "," + appState.isForeground()).apply();
            return true;
        }
        //other
        boolean otherForeground = false;
        Map<String, ?> map = prefs.getAll();
        if (map != null) {
            Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                try {
                    // Entries that are not strings or have no second field are skipped.
                    String[] value = ((String) entry.getValue()).split(",");
                    if (value[1].equals(String.valueOf(true))) {
                        otherForeground = true;
                        break;
                    }
                } catch (Throwable t) {
                }
            }
        }
        ProcessStateHelper.State state = ProcessStateHelper.getState();
        return otherForeground || appState.isForeground() || state == ProcessStateHelper.State.TOP_APP || state == ProcessStateHelper.State.FOREGROUND;
    }

    public void updateConfig(CpuConfig cpuConfig) {
        // A null config is ignored. Monitoring starts only in the main process or when the config
        // collects all processes, and only with upload enabled; the analyzer starts before the
        // collector is initialized.
        if (cpuConfig == null) {
            return;
        }
        ConfigHelper.refresh();
        Log.i("APM-CPU", "config: " + cpuConfig);
        if (AppRuntime.isMainProcess() || cpuConfig.isCollectAllProcess()) {
            if (cpuConfig.isEnableUpload()) {
                analyzer.startMonitor(cpuConfig);
                collector.init(cpuConfig);
            }
        }
    }
}

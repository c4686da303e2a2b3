/*
 * Periodically measures this app's CPU use and the CPU time of each thread, then passes the
 * results to the reporter, RefreshRateTracker and the event bus. startMonitor runs only once: it
 * stores the config, builds a timer task, schedules it on the CPU queue and starts the collector.
 * Every timer run first picks front or back intervals from CpuMonitor3's shouldRecord flag. After
 * the first run it calls sampleCpu and then sampleThreads, and each one skips itself until its own
 * interval has passed. sampleThreads hands two thread snapshots to reportThreadCpu, which ranks
 * the threads and posts a CpuReport when upload is enabled.
 */
package unnamed;

import android.os.Process;

import com.bytedance.monitor.collector.OooO0o;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class CpuMonitor extends BaseMonitor {
    private CpuCacheManager reporter;
    private CpuUsageSampler collector;
    private CpuConfig settings;
    private TimedTask timer;
    /**
     * Lets only the first startMonitor call do setup, even when it is called from several threads.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * The first timer run only sets the intervals; sampling starts on the following run.
     */
    private boolean firstRun = true;

    private long cpuIntervalMs;
    private long threadIntervalMs;
    private long lastCpuSampleTime;
    private long lastThreadSampleTime;

    CpuMonitor(CpuCacheManager reporter, CpuUsageSampler collector) {
        this.reporter = reporter;
        this.collector = collector;
    }

    /** Sample main-process CPU usage */
    private void sampleCpu() {
        long now = System.currentTimeMillis();
        // The timestamp is updated before sampling, so an interrupted or failed sample still waits
        // a full interval.
        if (now - lastCpuSampleTime < cpuIntervalMs) return;
        lastCpuSampleTime = now;

        int cpuCount = SystemInfo.getCpuCount();
        if (cpuCount <= 0) return;

        // Sample core CPU time
        long appTime0 = OooO0o.OooOOO().OooO0OO();
        long totalTime0 = OooO0o.OooOOO().OooOO0O(cpuCount);

        try {
            // The readings are taken 360 ms apart, and the calling thread is blocked for that
            // time.
            Thread.sleep(360L);
        } catch (InterruptedException ignored) {
            return;
        }

        long appTime1 = OooO0o.OooOOO().OooO0OO();
        long deltaTotal = OooO0o.OooOOO().OooOO0O(cpuCount) - totalTime0;

        double cpuRate = -1d;
        if (deltaTotal > 0) {
            // The rate is the app delta divided by the total delta, so app 36 and total 360 give
            // 0.1. It stays -1 when the total delta is not positive.
            cpuRate = ((float) appTime1 - appTime0) / deltaTotal;
            ApmDebugLog.logDebug("MonitorCpu", "appCpuRate -> " + cpuRate);
        }

        double cpuTimeMs = ((double) appTime1 - appTime0) * 1000d;
        // App delta 36 over an elapsed 360 ms, with getClockTicks(100) returning 100, gives 36000
        // / 360 / 100 = 1.0.
        double speed = cpuTimeMs / (System.currentTimeMillis() - now) / SystemInfo.getClockTicks(100);
        if (AppRuntime.isDebugEnabled()) {
            LogFacade.debug("APM-CPU", String.valueOf(cpuTimeMs) + " " + (System.currentTimeMillis() - now) + " " + SystemInfo.getClockTicks(100));
        }

        if (AppRuntime.isDebugEnabled()) {
            ApmDebugLog.logDebug("MonitorCpu", "appCpuSpeed -> " + speed);
            LogFacade.debug("APM-CPU", "collect cpu data, rate: " + cpuRate + " speed: " + speed);
        }

        CpuUsageSampler.CpuConfig currentCpuConfig = null;
        // Collector failures are swallowed, and a null config is passed on to the reporter.
        try {
            collector.sample();
            currentCpuConfig = collector.getCpuTimeConfig();
        } catch (Throwable e) {
            currentCpuConfig = null;
        }

        // The reporter gets the rates only when it is enabled, but RefreshRateTracker always
        // receives them.
        if (reporter.isEnabled()) {
            reporter.recordRates(cpuRate, speed);
            reporter.flush(currentCpuConfig);
        }

        RefreshRateTracker.getInstance().setRates(cpuRate, speed);
        CpuMonitor3.getInstance().getReportConfig();
    }

    /** Sample per-thread CPU time differences */
    private void sampleThreads() {
        long now = System.currentTimeMillis();
        if (now - lastThreadSampleTime < threadIntervalMs) return;
        lastThreadSampleTime = now;

        Map<Integer, ThreadExceptionItem> map1 = new HashMap<>();
        Map<Integer, ThreadExceptionItem> map2 = new HashMap<>();

        // The two snapshots, taken 100 ms apart and keyed by thread id, are compared per thread in
        // reportThreadCpu.
        ThreadInfoCollector.collect(Process.myPid(), map1);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            LogFacade.errorWithThrowable("APM-CPU", "InterruptedException", e);
            return;
        }
        ThreadInfoCollector.collect(Process.myPid(), map2);

        CpuUsageSampler.CpuConfig cpuConfig = null;
        try {
            cpuConfig = collector.getCpuTimeConfig();
        } catch (Exception ignore) {}

        // Passing 0 as the total makes reportThreadCpu score threads by their raw CPU-time deltas.
        reportThreadCpu(0L, map1, map2, cpuConfig);
    }

    /** Compute and report thread CPU occupancy */
    private void reportThreadCpu(long totalDelta,
                                 Map<Integer, ThreadExceptionItem> map1,
                                 Map<Integer, ThreadExceptionItem> map2,
                                 CpuUsageSampler.CpuConfig cpuConfig) {
        if (map1.isEmpty() || map2.isEmpty()) return;

        List<ThreadCpuItem> report = new LinkedList<>();
        List<Scorable.ScoreEntry> topList = new LinkedList<>();

        for (Map.Entry<Integer, ThreadExceptionItem> e1 : map1.entrySet()) {
            ThreadExceptionItem t1 = e1.getValue();
            if (t1 == null) continue;

            ThreadExceptionItem t2 = map2.get(e1.getKey());
            // A thread that ended, or whose id now belongs to a thread with another name, is left
            // out.
            if (t2 == null || !t2.getThreadName().equals(t1.getThreadName())) continue;

            long delta = t2.getThreadCpuTime() - t1.getThreadCpuTime();
            if (delta == 0) continue;

            LogFacade.debug("APM-CPU",
                    "cpu_thread=" + t2.getThreadName()
                            + " thread_time=" + delta
                            + " app_time=" + totalDelta);

            if (totalDelta == 0) {
                report.add(new ThreadCpuItem(t2.getThreadName(), (double) delta));
                topList.add(new Scorable.ScoreEntry(t2.getThreadName(), (double) delta, t2.getThreadId()));
            } else {
                double rate = (double) delta / totalDelta;
                // Rates are rounded to three decimals and kept only above 0.0009; 0.0012 becomes
                // 0.001, while 0.0004 is dropped.
                if (rate > 0.0009) {
                    report.add(new ThreadCpuItem(t2.getThreadName(), Double.valueOf(String.format(Locale.US, "%.3f", rate))));
                    topList.add(new Scorable.ScoreEntry(t2.getThreadName(), Double.valueOf(String.format(Locale.US, "%.3f", rate)), t2.getThreadId()));
                }
            }
        }

        if (report.isEmpty()) return;

        Collections.sort(topList, new Comparator<Scorable.ScoreEntry>() {
            @Override
            public int compare(Scorable.ScoreEntry o1, Scorable.ScoreEntry o2) {
                // Orders by descending score, but the difference is truncated to int. Scores 0.005
                // and 0.001 give (int) -0.4 = 0 and compare equal, and the stable sort then keeps
                // their input order.
                return (int) (o2.getScore() * 100 - o1.getScore() * 100);
            }
        });

        RefreshRateTracker.getInstance().setFirstFrameSamples(topList);

        if (settings.isEnableUpload()) {
            // A true shouldRecord marks the report FRONT; otherwise it is marked BACK.
            CacheItem.CacheKind kind = CpuMonitor3.getInstance().shouldRecord()
                    ? CacheItem.CacheKind.FRONT
                    : CacheItem.CacheKind.BACK;

            String memTag = MemoryMetrics.getInstance().getTagString();

            CpuReport event = new CpuReport(kind, memTag, report, cpuConfig);
            event.setBatteryCurrent(BatteryReader.getBatteryCurrent(AppRuntime.getContext()));
            // If the collector throws here, the sampling flag stays unset and the event is still
            // posted.
            try {
                event.setSampling(collector.isSampling());
            } catch (Throwable ignore) {}

            ApmEventBus.post(event);
        }
    }

    private void updateIntervals(boolean foreground) {
        // The foreground flag selects the front or back intervals for both CPU and thread
        // sampling.
        cpuIntervalMs = foreground ? settings.getFrontCollectInterval() : settings.getBackCollectInterval();
        threadIntervalMs = foreground ? settings.getFrontThreadCollectInterval() : settings.getBackThreadCollectInterval();
    }

    private void initTimer() {
        if (timer == null) {
            // Built only once and created with 30000 and 30000; the same instance is reused.
            timer = new TimedTask(30000L, 30000L) {
                @Override
                public void run() {
                    if (AppRuntime.isDebugEnabled()) {
                        LogFacade.debug("APM-CPU", "run: " + cpuIntervalMs);
                    }
                    // Recomputed on every run, so a switch between foreground and background takes
                    // effect on the next run.
                    updateIntervals(CpuMonitor3.getInstance().shouldRecord());
                    if (!firstRun) {
                        sampleCpu();
                        sampleThreads();
                    }
                    firstRun = false;
                }
            };
        }
    }

    void startMonitor(CpuConfig config) {
        // A second call returns at once, and its config is ignored.
        if (!started.compareAndSet(false, true)) return;
        settings = config;
        initTimer();
        if (timer != null) {
            TimedTaskScheduler.getQueue(MonitorType.CPU).schedule(timer);
        }
        try {
            // A collector that fails to start is ignored; the timer is already scheduled and
            // sampling goes on.
            collector.start();
        } catch (Throwable ignore) {}
    }
}

package unnamed;

import com.bytedance.services.apm.api.IFdCheck;

import java.io.File;

/**
 * Reports this process's open file descriptor count once. The report waits until both a start
 * timer has fired and an enabled config has arrived, in either order. The second of those two
 * events schedules the report. The scheduled flag keeps it to a single report.
 */
public class FdMonitor {
    private volatile boolean started;
    private static FdMonitor instance = new FdMonitor();
    private IFdCheck fdCheck;
    private FdConfig config;
    private volatile boolean scheduled;
    private TimedTask timerTask;
    /**
     * Set by the start timer and read under the monitor's lock in scheduleReportIfReady.
     */
    private volatile boolean timeoutReached = false;

    public static FdMonitor getInstance() {
        return instance;
    }

    /**
     * Counts strictly between 0 and the configured maximum post a count-only report. A count of 0
     * or at least the maximum also attaches the descriptor list. With a maximum of 1000, 350 sends
     * only the count, while 1200 sends the list too. Without an IFdCheck service, nothing is
     * posted on that path.
     */
    private void reportFdUsage() {
        if (config == null) {
            return;
        }
        boolean isFr = false;
        ForegroundController foregroundController = LazyServiceRegistry.getInstance(ForegroundController.class);
        if (foregroundController != null) {
            isFr = foregroundController.isForeground();
        }
        int count = countFds();
        if (count > 0 && count < config.getMaxFdCount()) {
            ApmEventBus.post(new FdInfoReport(count, null, isFr));
            return;
        }
        IFdCheck fdCheck = getFdCheck();
        if (fdCheck == null) {
            return;
        }
        ApmEventBus.post(new FdInfoReport(count, fdCheck.getFdList(), isFr));
    }

    /**
     * Looked up lazily and cached once found. A null result is retried on the next call.
     */
    private IFdCheck getFdCheck() {
        if (fdCheck == null) {
            fdCheck = NetworkServiceLocator.locate(IFdCheck.class);
        }
        return fdCheck;
    }

    /**
     * Counts the entries under /proc/<pid>/fd. Any failure, including a null listing, yields 0.
     */
    private int countFds() {
        int pid = android.os.Process.myPid();
        try {
            File fdFile = new File("/proc/" + pid + "/fd");
            return fdFile.listFiles().length;
        } catch (Exception ignore) {
            return 0;
        }
    }

    private synchronized void scheduleReportIfReady() {
        if (timeoutReached && config != null && config.isEnabled()) {
            if (!scheduled) {
                scheduled = true;
                // The report runs after the config's report delay on the lightweight scheduler.
                TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).schedule(new TimedTask(0, config.getReportDelay()) {
                    @Override
                    public void run() {
                        reportFdUsage();
                    }
                });
            }
        }
    }

    /**
     * Only the first call does anything. The config is pulled from ConfigSource if one is
     * registered, then the timer is armed.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        ConfigSource configSource = LazyServiceRegistry.getInstance(ConfigSource.class);
        if (configSource != null) {
            updateConfig(configSource.getConfig());
        }

        // Built with 20 * 60 * 1000, which is 1,200,000. On running, the task cancels itself,
        // clears the field and marks the timeout before trying to schedule.
        timerTask = new TimedTask(20 * 60 * 1000) {
            @Override
            public void run() {
                TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).cancel(timerTask);
                timerTask = null;
                timeoutReached = true;
                scheduleReportIfReady();
            }
        };

        TimedTaskScheduler.getScheduler(MonitorType.LIGHT_WEIGHT).schedule(timerTask);
    }

    /**
     * A null config is ignored and the previous config is kept. Every accepted config retries
     * scheduling, which matters when the timer has already fired.
     */
    public synchronized void updateConfig(FdConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-FD", "updateConfig:" + config);
        }
        scheduleReportIfReady();
    }


}

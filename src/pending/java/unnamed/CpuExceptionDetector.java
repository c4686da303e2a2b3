/*
 * Keeps one current CpuDetector out of five modes. init stores the modes once, start records the
 * event and begins the normal mode, and each start*Detect call stops the running detector and
 * starts the chosen one. Switches are ignored until both init and start have run. Foreground
 * changes from AppLifecycle are forwarded to the current detector.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * CPU异常检测入口
 */
public class CpuExceptionDetector {
    private MonitorService cpuResult;
    private boolean started = false;
    private CpuDetector normalDetector;
    private ServiceEvent event;
    private CpuDetector currentDetector;
    private CpuDetector backgroundDetector;
    private CpuDetector highLoadDetector;
    private CpuDetector coldStartDetector;
    private CpuDetector resumeDetector;
    private boolean initialized = false;
    private AppLifecycle lifecycle;
    private boolean background;

    public CpuExceptionDetector(AppLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * The previous detector is stopped only when it differs from the target, so re-selecting the
     * current one calls start again without a stop. A null lifecycle or one not in the foreground
     * starts it in background mode.
     */
    private void switchDetector(CpuDetector target) {
        if (!started || !initialized) {
            return;
        }
        if (currentDetector != null && currentDetector != target) {
            currentDetector.stop();
        }
        currentDetector = target;
        currentDetector.start(event, lifecycle == null || !lifecycle.isForeground());
        logDetectorChange();
    }

    private void logDetectorChange() {
        if (ApmSwitch.isEnabled()) {
            ApmLog.debug("APM-CPU", "change cpu exception detect state: " + currentDetector);
        }
    }

    public synchronized void startBackgroundDetect() {
        switchDetector(backgroundDetector);
    }

    @Nullable
    public MonitorService getCpuResult() {
        return cpuResult;
    }

    /**
     * Runs once, and later calls keep the first detectors. Any Throwable from ConfigProvider4 is
     * swallowed, which leaves getCpuResult null.
     */
    public void init(
            CpuDetector detector,
            CpuDetector backgroundDetector,
            CpuDetector highLoadDetector,
            CpuDetector coldStartDetector,
            CpuDetector resumeDetector) {
        if (initialized) {
            return;
        }
        this.normalDetector = detector;
        this.backgroundDetector = backgroundDetector;
        this.highLoadDetector = highLoadDetector;
        this.coldStartDetector = coldStartDetector;
        this.resumeDetector = resumeDetector;
        try {
            cpuResult = ConfigProvider4.getConfig(AppContext3.getContext());
        } catch (Throwable e){
            // a missing result is tolerated
        }
        initialized = true;
    }

    public synchronized void startResumeDetect() {
        switchDetector(resumeDetector);
    }

    public synchronized void startColdStartDetect() {
        switchDetector(coldStartDetector);
    }

    public synchronized void setBackground(boolean background) {
        // Ignored until a detector is running. Unchanged values are not forwarded.
        if (currentDetector == null || !started) {
            return;
        }
        if (this.background != background) {
            this.background = background;
            currentDetector.setBackground(background);
        }
    }

    public synchronized void startNormalDetect() {
        switchDetector(normalDetector);
    }

    public synchronized void startHighLoadDetect() {
        switchDetector(highLoadDetector);
    }

    public synchronized void start(ServiceEvent event) {
        // init must have run first. A second start is ignored until stop clears started.
        if (started || !initialized) {
            return;
        }
        this.event = event;
        started = true;
        ExperimentHelper.setCachedValue(ValueProvider.getInstance().getValue());
        // Seeding the flag here means the first setBackground is forwarded only on a real change.
        background = lifecycle == null || !lifecycle.isForeground();
        startNormalDetect();
    }

    public synchronized void stop() {
        if (currentDetector == null || !started) {
            return;
        }
        // currentDetector stays set, but switches are ignored until start runs again and restarts
        // the normal detector.
        currentDetector.stop();
        started = false;
    }

}

/*
 * Switches CPU-usage checking among five detector stages, keeping one active detector at a time.
 * initDetectors must run first: it stores the stages and looks up the report service, and it only
 * does this once. startCpuMonitor then begins with the foreground stage, and the activate methods
 * move between stages only while monitoring is on. Foreground changes are passed to the active
 * detector, and stopCpuMonitor resets it. The synchronized methods share the monitoring flag and
 * the active detector.
 */
package unnamed;

import androidx.annotation.Nullable;

public class CpuDetectController {
    private CpuDetectState foregroundDetector;
    private CpuDetectState mainDetector;
    private CpuDetectState backgroundDetector;
    private CpuDetectState sceneDetector;
    private CpuDetectState activeDetector;
    private CpuDetectState idleDetector;

    private CpuExceptionConfig cpuCallback;
    private ForegroundController foregroundController;
    private CpuUsageSampler cpuResult;

    private boolean monitoring = false;
    private boolean initialized = false;
    private boolean foregroundState;

    public CpuDetectController(ForegroundController foregroundController1) {
        this.foregroundController = foregroundController1;
    }

    private void switchDetector(CpuDetectState detector) {
        // Does nothing until both initDetectors and startCpuMonitor have run. The detector's state
        // gets the config plus a flag that is true when there is no foreground controller or the
        // app is not in the foreground.
        if (!this.monitoring || !this.initialized) {
            return;
        }
        this.activeDetector = detector;
        detector.setState(this.cpuCallback, this.foregroundController == null || !this.foregroundController.isForeground());
        this.logDetectState();
    }

    private void logDetectState() {
        if (ApmApplicationHolder.isActive()) {
            LogFacade.info("APM-CPU", "change cpu exception detect state: " + this.activeDetector);
        }
    }

    public synchronized void activateMain() {
        switchDetector(mainDetector);
    }

    @Nullable
    public CpuUsageSampler getCpuResult() {
        return this.cpuResult;
    }

    public void initDetectors(CpuDetectState foregroundDetector1, CpuDetectState mainDetector1, CpuDetectState backgroundDetector1, CpuDetectState sceneDetector1, CpuDetectState idleDetector1) {
        if (this.initialized) {
            return;
        }
        
        this.foregroundDetector = foregroundDetector1;
        this.mainDetector = mainDetector1;
        this.backgroundDetector = backgroundDetector1;
        this.sceneDetector = sceneDetector1;
        this.idleDetector = idleDetector1;

        try {
            // A failed lookup is swallowed and leaves cpuResult null, which getCpuResult may then
            // return.
            this.cpuResult = ReportServiceProvider.getReportService(AppRuntime.getContext());
        } catch (Throwable ignored) {
        }

        this.initialized = true;
    }

    /**
     * The foreground stage saw the process over its limit: check again in the main stage.
     */
    public synchronized void onDetected() {
        activateMain();
    }

    public synchronized void activateIdle() {
        switchDetector(idleDetector);
    }

    public synchronized void activateScene() {
        switchDetector(sceneDetector);
    }

    public synchronized void setForeground(boolean foreground) {
        if (this.activeDetector == null || !this.monitoring) {
            return;
        }
        
        // Repeated calls with the same value are ignored, so the detector sees only real changes.
        if (this.foregroundState == foreground) {
            return;
        }
        
        this.foregroundState = foreground;
        this.activeDetector.setEnabled(foreground);
    }

    public synchronized void activateForeground() {
        switchDetector(this.foregroundDetector);
    }

    public synchronized void activateBackground() {
        switchDetector(this.backgroundDetector);
    }

    public synchronized void startCpuMonitor(CpuExceptionConfig cpuCallback1) {
        if (this.monitoring || !this.initialized) {
            return;
        }
        
        this.cpuCallback = cpuCallback1;
        this.monitoring = true;
        
        ThresholdChecker.setAliases(AliasRegistry.getInstance().joinAliases());
        
        // Seeded with the opposite of the current state, so the first setForeground call carrying
        // the real state is not dropped as a repeat.
        this.foregroundState = !this.foregroundController.isForeground();
        this.activateForeground();
    }

    public synchronized void stopCpuMonitor() {
        if (this.activeDetector == null || !this.monitoring) {
            return;
        }
        
        // initialized stays true, so startCpuMonitor can run again later and resumes at the
        // foreground stage.
        this.activeDetector.reset();
        this.monitoring = false;
    }
}

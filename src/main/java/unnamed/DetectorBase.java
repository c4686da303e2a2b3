package unnamed;

/**
 * A timed stage of CPU exception detection. When the stage starts (or the app changes between
 * foreground and background) it waits getTimeoutMillis, then measures the process's CPU speed
 * against the config and hands the result to handleResult; with no config it calls handleTimeout.
 * An unhandled result waits again while isEnabled says so.
 */
abstract class DetectorBase extends AbstractCpuStateHandler {
    protected final CpuDetectController controller;
    protected CpuExceptionConfig config;
    protected boolean inBackground;
    protected boolean foreground = true;

    private final TimedTask checkTask = new TimedTask() {
        @Override
        public void run() {
            check();
        }
    };

    DetectorBase(CpuDetectController controller) {
        super(controller);
        this.controller = controller;
    }

    protected abstract long getTimeoutMillis();

    /**
     * @return true when the result moved detection on
     */
    protected abstract boolean handleResult(boolean overThreshold);

    protected boolean handleTimeout() {
        return false;
    }

    protected boolean isEnabled() {
        return true;
    }

    protected void logDebug(String message) {
        logState(message);
    }

    @Override
    public void setState(CpuExceptionConfig config, boolean isBackground) {
        super.setState(config, isBackground);
        this.config = config;
        setBackground(isBackground);
        schedule();
    }

    @Override
    public void setEnabled(boolean isBackground) {
        super.setEnabled(isBackground);
        setBackground(isBackground);
        reset(false);
        schedule();
    }

    @Override
    public void reset() {
        super.reset();
        reset(true);
    }

    public void reset(boolean clearValue) {
        TimedTaskScheduler.getScheduler(MonitorType.CPU).cancel(checkTask);
    }

    private void setBackground(boolean isBackground) {
        inBackground = isBackground;
        foreground = !isBackground;
    }

    private void schedule() {
        checkTask.setTiming(getTimeoutMillis(), 0);
        TimedTaskScheduler.getScheduler(MonitorType.CPU).schedule(checkTask);
    }

    private void check() {
        boolean handled;
        if (config == null) {
            handled = handleTimeout();
        } else {
            handled = handleResult(ThresholdChecker.checkThreshold(config, SpeedProbe.measureSpeed(), inBackground));
        }
        if (!handled && isEnabled()) {
            schedule();
        }
    }
}

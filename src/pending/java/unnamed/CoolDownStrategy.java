package unnamed;

/**
 * Cool-down stage of the detector: on entry it schedules one delayed task on the light-weight
 * scheduler, on exit it cancels it, and when the task fires it asks the detector to start resume
 * detection. The delay depends on whether the app was last reported in the background.
 */
class CoolDownStrategy extends BaseStrategy {

    private DelayedTask coolDownTask;

    /**
     * Volatile because onBackgroundChanged writes it while the scheduled task may read it when it
     * runs.
     */
    private volatile boolean isBack = false;

    public CoolDownStrategy(CpuExceptionDetector detector) {
        super(detector);
        coolDownTask = new DelayedTask(getCoolDownDelay(), 0L) {
            @Override
            public void run() {
                CoolDownStrategy.this.log("cool down task run, is back?: " + CoolDownStrategy.this.isBack);
                detector.startResumeDetect();
            }
        };
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms in the background, 2 * 60 * 1000 = 120,000 ms otherwise.
     */
    private long getCoolDownDelay() {
        return isBack ? 20 * 60 * 1000L : 2 * 60 * 1000L;
    }

    @Override
    public DetectStage getStage() {
        return DetectStage.COOL_DOWN;
    }

    @Override
    public void onExit() {
        super.onExit();
        TaskScheduler.get(ExecutorType.LIGHT_WEIGHT).remove(coolDownTask);
    }

    @Override
    public void onBackgroundChanged(boolean isBack) {
        super.onBackgroundChanged(isBack);
        // Only the next onEnter picks up the new delay; an already posted task keeps its old one.
        this.isBack = isBack;
    }

    @Override
    public void onEnter(ServiceEvent serviceEvent, boolean inWhite) {
        super.onEnter(serviceEvent, inWhite);
        if (coolDownTask != null) {
            // Recomputes the delay on each entry, as the delay set in the constructor always
            // assumed foreground.
            coolDownTask.setDelay(getCoolDownDelay(), 0L);
        }
        TaskScheduler.get(ExecutorType.LIGHT_WEIGHT).post(coolDownTask);
    }
}

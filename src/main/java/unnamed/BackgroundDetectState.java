package unnamed;

/**
 * Cool-down after a CPU exception report: detection rests for the configured background interval
 * (10 minutes without config), then starts again from the foreground stage.
 */
class BackgroundDetectState extends DetectorBase {

    BackgroundDetectState(CpuDetectController controller) {
        super(controller);
    }

    @Override
    public DetectStage getState() {
        return DetectStage.COOL_DOWN;
    }

    @Override
    protected long getTimeoutMillis() {
        return config == null ? 600000L : config.getBackSceneIntervalSeconds() * 1000L;
    }

    @Override
    protected boolean handleResult(boolean overThreshold) {
        controller.activateForeground();
        return true;
    }

    @Override
    protected boolean handleTimeout() {
        controller.activateForeground();
        return true;
    }
}

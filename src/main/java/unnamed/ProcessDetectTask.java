/*
 * Detector stage for PROCESS_DETECT that isEnabled switches off; on a positive result it refreshes
 * the exception config and notifies the controller, returning the result unchanged.
 */
package unnamed;

class ProcessDetectTask extends DetectorBase {

    public ProcessDetectTask(CpuDetectController controller) {
        super(controller);
    }

    @Override
    public DetectStage getState() {
        return DetectStage.PROCESS_DETECT;
    }

    @Override
    protected long getTimeoutMillis() {
        // Foreground always waits 600000 ms; background uses 30000 ms without config, else the
        // configured seconds times 1000, e.g. 45 s gives 45000.
        long interval;
        if (config == null) {
            interval = foreground ? 600000 : 30000L;
        } else {
            interval = foreground ? 60000 * 10 : config.getBackSceneIntervalSeconds() * 1000L;
        }
        return interval;
    }

    @Override

    protected boolean handleResult(boolean result) {
        if (result) {
            CpuExceptionConfigManager.getInstance().refresh();
            controller.onDetected();
        }
        return result;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}

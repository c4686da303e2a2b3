/*
 * Detection stage that moves the controller to background only after two over-time results in a
 * row. A result within time, or a timeout, clears the count and moves the controller back to
 * foreground. The timeout is 5 s in foreground and 300 s in background.
 */
package unnamed;

class DoubleDetectOverTimeChecker extends DetectorBase {
    private int overTimeCount = 0;

    public DoubleDetectOverTimeChecker(CpuDetectController controller) {
        super(controller);
    }

    @Override
    protected boolean handleResult(boolean isOverTime) {
        if (isOverTime) {
            overTimeCount++;
            logDebug("over time: " + overTimeCount + " max over time: 2");
            // Example: the first over-time result makes the count 1 and returns false; the second
            // makes it 2, resets it to 0, activates background and returns true.
            if (overTimeCount >= 2) {
                overTimeCount = 0;

                controller.activateBackground();
                return true;
            } else {
                return false;
            }
        } else {
            overTimeCount = 0;
            controller.activateForeground();
            return true;
        }
    }

    @Override
    public DetectStage getState() {
        return DetectStage.PROCESS_DOUBLE_DETECT;
    }

    @Override
    protected long getTimeoutMillis() {
        return inBackground ? 300000L : 5000L;
    }

    @Override
    protected boolean handleTimeout() {
        overTimeCount = 0;

        controller.activateForeground();
        return true;
    }

    @Override
    public void reset(boolean clearValue) {
        if (clearValue) {
            overTimeCount = 0;
        }

        super.reset(clearValue);
    }
}

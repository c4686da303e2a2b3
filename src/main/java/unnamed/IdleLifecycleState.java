/*
 * The idle stage of CPU detection reports DetectStage.IDLE. Whenever a config is set or the
 * foreground/background flag changes, it first lets the base handler update, then asks the shared
 * controller to activate the foreground stage.
 */
package unnamed;

public class IdleLifecycleState extends AbstractCpuStateHandler {

    public IdleLifecycleState(CpuDetectController state) {
        super(state);
    }

    @Override
    public DetectStage getState() {
        return DetectStage.IDLE;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setState(CpuExceptionConfig cpuConfig, boolean isForeground) {
        super.setState(cpuConfig, isForeground);
        state.activateForeground();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        logState("life cycle change when state is idle, lifecycle change to back?: " + isEnabled);
        state.activateForeground();
    }
}

/*
 * Idle stage of the CPU exception detector: service events and lifecycle changes go to the base
 * strategy first, then detector.refreshState is called.
 */
package unnamed;

public class IdleState extends BaseStrategy {
    public IdleState(CpuExceptionDetector cpuExceptionDetector) {
        super(cpuExceptionDetector);
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public DetectStage getStage() {
        return DetectStage.IDLE;
    }

    @Override
    public void onServiceEvent(ServiceEvent serviceEvent, boolean z) {
        super.onServiceEvent(serviceEvent, z);
        detector.refreshState();
    }

    @Override
    public void onLifecycleChanged(boolean z) {
        super.onLifecycleChanged(z);
        log("life cycle change when state is idle, lifecycle change to back?: " + z);
        detector.refreshState();
    }
}

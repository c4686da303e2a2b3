package unnamed;

/**
 * Decides for the CPU monitor whether to sample now (battery high and cool enough, as AssistConfig
 * sets) and whether the process runs over a CPU speed.
 */
public class CpuSampleChecker {
    private final CpuUsageSampler monitor;

    public CpuSampleChecker(CpuUsageSampler monitor) {
        this.monitor = monitor;
    }

    /**
     * True when the process's CPU speed, measured now, is over the threshold.
     */
    public boolean check(float threshold) {
        return SpeedProbe.measureSpeed() > threshold;
    }

    /**
     * The monitor reports the battery level through getCoreCount and the battery temperature
     * through getCpuUsage.
     */
    public boolean isSampling() {
        AssistConfig config = monitor.getConfig();
        return monitor.getCoreCount() >= config.getCpuSampleBatteryLevel()
                && monitor.getCpuUsage() <= config.getCpuSampleBatteryTemp();
    }
}

/*
 * Measures the process's CPU time under the cpu_active_time key: collectSample records the tick
 * difference since its previous call, and applyValue converts a tick value to milliseconds and
 * passes it to the listener as a primary or secondary value.
 */
package unnamed;

public class CpuActiveTimeMetric extends BaseMonitor2 {
    private long lastCpuTime = 0;

    public CpuActiveTimeMetric() {
        super("cpu_active_time");
    }



    private long getTickRate() {
        return SystemInfo.getClockTicks(100);
    }


    @Override
    public void applyValue(AlarmEventListener alarmEventListener, AlarmEvent alarmEvent) {
        if (alarmEvent.isPrimary()) {
            double ver = (double) alarmEvent.getValue();
            double tickRate = getTickRate();
            // Ticks divided by the tick rate give seconds, and multiplying by 1000 gives
            // milliseconds: 250 ticks at 100 per second become 2500.
            long value = (long) ((ver / tickRate) * 1000.0d);
            alarmEventListener.addPrimaryValue(value);
        } else {
            double ver = (double) alarmEvent.getValue();
            double tickRate = getTickRate();
            long value = (long) ((ver / tickRate) * 1000.0d);
            alarmEventListener.addSecondaryValue(value);
        }
    }

    @Override
    protected void collectSample(boolean primary, boolean shouldRecord) {

        long currentCpuTime = SystemInfo.getCurrentProcessCpuTime();
        long lastTime = this.lastCpuTime;
        // The first call only stores a baseline, and a -1 read failure also counts as no baseline,
        // so one failed read skips the next difference.
        if (lastTime > 0 && shouldRecord) {
            long value = currentCpuTime - lastTime;
            if (value > 0) {
                recordSample(primary, value, AppState.getInstance().getState());
            } else {
                ApmDebugLog.logWarn("APM-Battery", "CPU Value:" + value);
            }
        }
        this.lastCpuTime = currentCpuTime;
    }


}

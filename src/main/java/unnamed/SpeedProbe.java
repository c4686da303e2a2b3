/*
 * Reads the collector value before and after a short sleep and returns its change per elapsed
 * second divided by SystemInfo.getClockTicks(100L); an interrupted sleep is ignored.
 */
package unnamed;

public class SpeedProbe {

    public static double measureSpeed() {
        long mStartRealTime = System.currentTimeMillis();
        long mClockTime = com.bytedance.monitor.collector.OooO0o.OooOOO().OooO0OO();
        try {
            Thread.sleep(0x168L);
        } catch (InterruptedException e) {
        }

        return ((double) com.bytedance.monitor.collector.OooO0o.OooOOO().OooO0OO() - mClockTime) * 1000d / (System.currentTimeMillis() - mStartRealTime)/SystemInfo.getClockTicks(100L);
    }
}

package unnamed;

import com.bytedance.monitor.collector.OooO0o;

public class ProcessRateSampler {
    // Samples the collector's counter over a short sleep and scales the per-second delta.
    public static double sampleRate() {
        long currentTimeMillis = System.currentTimeMillis();
        long startValue = OooO0o.OooOOO().OooO0OO();
        try {
            // Blocks the caller about 360 ms. The divisor below is the measured elapsed time, not
            // the nominal sleep.
            Thread.sleep(360);
        } catch (InterruptedException unused) {
        }
        return (((double) OooO0o.OooOOO().OooO0OO() - startValue) * 1000.0d) / (System.currentTimeMillis() - currentTimeMillis) / TickRateUtil.convert(100L);
    }
}

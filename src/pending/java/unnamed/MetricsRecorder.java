/*
 * Records timing and boolean samples by name through a shared recorder instance, narrowing long
 * values to int first.
 */
package unnamed;

import com.melveren.org.chromium.base.annotations.MainDex;
import com.melveren.org.chromium.base.metrics.OooO00o;

@MainDex
public class MetricsRecorder {
    public static void recordTimingMs(String eventName, long duration) {
        // Timings use a fixed range of 1 to 10000 with 50 buckets.
        recordHistogram(eventName, duration, 1L, 10000L, 50);
    }

    public static void recordBoolean(String eventName, boolean value) {
        OooO00o.OooO00o().OooO0OO(eventName, value);
    }

    private static void recordHistogram(String eventName, long duration, long min, long max, int bucketCount) {
        OooO00o.OooO00o().OooO0Oo(eventName, clampToInt(duration), clampToInt(min), clampToInt(max), bucketCount);
    }

    private static int clampToInt(long value) {
        // Saturates instead of wrapping: 3000000000L gives 2147483647.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }

        return (int) value;
    }
}

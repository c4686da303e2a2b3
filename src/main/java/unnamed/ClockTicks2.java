/*
 * Caches the kernel clock-tick rate taken from sysconf and derives milliseconds per tick from it,
 * computing each value once.
 */
package unnamed;

import android.system.Os;
import android.system.OsConstants;

public class ClockTicks2 {
    private static long cachedClockTicks = -1;
    private static long msPerTick = -1;

    public static long getMsPerTick() {
        if (msPerTick == -1) {
            // Integer division, so with the fallback of 100 ticks this gives 1000 / 100 = 10 ms.
            msPerTick = 1000 / getClockTicks();
        }
        return msPerTick;
    }

    public static long getClockTicks() {
        return queryClockTicks(100);
    }

    /**
     * Only a positive cached value short-circuits. Otherwise the sysconf result is cached, or the
     * fallback when sysconf reports zero or less.
     */
    public static long queryClockTicks(long fallback) {
        long cached = cachedClockTicks;
        if (cached > 0) {
            return cached;
        }
        long sysconf = Os.sysconf(OsConstants._SC_CLK_TCK);
        if (sysconf > 0) {
            fallback = sysconf;
        }
        cachedClockTicks = fallback;
        return cachedClockTicks;
    }
}

/*
 * Converts the kernel's clock-tick rate into milliseconds per tick, caching both values in static
 * fields.
 */
package unnamed;

import android.system.Os;
import android.system.OsConstants;

public class ClockTicks {

    private static long clockTicks = -1;

    public static class TicksHolder {
        private static long cachedTicks = -1;

        public static long getDefaultTicks() {
            // -1 marks unset; a rate of 100 ticks per second gives 1000 / 100 = 10 ms.
            if (clockTicks == -1) {
                clockTicks = 1000L / getFallbackTicks();
            }
            return clockTicks;
        }

        static long getFallbackTicks() {
            return resolveTicks(100);
        }

        static long resolveTicks(long defvalue) {
            if (cachedTicks > 0) return cachedTicks;


            long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            // A non-positive sysconf result falls back to defvalue; only positive values are
            // served from the cache.
            if (ticks <= 0) ticks = defvalue;
            cachedTicks = ticks;
            return ticks;
        }
    }
}

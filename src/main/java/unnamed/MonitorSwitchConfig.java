/*
 * Holds process-wide monitoring switches as static bit flags. initialize loads them once from
 * private SharedPreferences, and save writes them back. The setters change only switchFlags and
 * atraceFlags. firstFlag keeps the value loaded at startup, so isFirstFlagSet and
 * getFirstFlagLevel see changes only after a later process loads them again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class MonitorSwitchConfig {

    private static int switchFlags;
    private static int firstFlag;
    private static volatile boolean initialized;
    private static long atraceFlags;
    private static SharedPreferences prefs;

    public static long getAtraceFlags() {
        return atraceFlags;
    }

    public static int getFirstFlagLevel() {
        // The top three bits give a level from 0 to 7, and the unsigned shift keeps it
        // non-negative; for example 0xA0000000 gives 5.
        int level = (firstFlag & 0xE0000000) >>> 29;
        return level;
    }

    /**
     * True when any bit of flag is set in the loaded firstFlag, so a flag of 0 always gives false.
     */
    public static boolean isFirstFlagSet(int flag) {
        if ((flag & firstFlag) != 0) {
            return true;
        }
        return false;
    }

    public static synchronized void initialize(Context context) {
        // After the first call this returns at once, even when called with a different Context.
        if (initialized) return;
        initialized = true;

        if (prefs == null) {
            prefs = context.getSharedPreferences("monitor_switch_config", Context.MODE_PRIVATE);
        }

        if (prefs != null) {
            switchFlags = firstFlag = prefs.getInt("monitor_switch_config_first_flag", 0);
            atraceFlags = prefs.getLong("monitor_switch_config_atrace_flag", 0);
        }
    }

    public static void setAtraceFlags(long flags) {
        atraceFlags = flags;
    }

    /**
     * Does nothing before initialize has set prefs; apply writes to disk asynchronously.
     */
    public static void save() {
        if (prefs != null) {
            prefs.edit()
                    .putInt("monitor_switch_config_first_flag", switchFlags)
                    .putLong("monitor_switch_config_atrace_flag", atraceFlags)
                    .apply();
        }
    }

    public static void setFlagMasked(int mask, int next) {
        // Bits inside mask are taken from next and the other bits are kept. The two parts share no
        // bits, so the + acts as OR: flags 0b1010, mask 0b0110 and next 0b0100 give 0b1000 +
        // 0b0100 = 0b1100.
        switchFlags = (switchFlags & ~mask) + (next & mask);
    }

    public static void setFlag(int flag, boolean enable) {
        if (enable) {
            switchFlags |= flag;
        } else {
            switchFlags &= ~flag;
        }
    }
}

/*
 * Decides whether a crash at a given time still counts as a launch crash by checking two native
 * flags first and then the time since start.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

public class LaunchCrashChecker {
    public static boolean shouldReportLaunchCrash(long time) {
        if (NativeInfoWriter.hasFlag(2)) {
            return true;
        }

        if (NativeInfoWriter.hasFlag(1024)) {
            return false;
        }

        // Example: start 1000, interval 5000 and time 7000 give 6000 > 5000, so false; isMp() with
        // event code 0 is also false.
        if (time - CrashRuntime.getStartTime() > CrashRuntime.getConfigManager().getLaunchCrashInterval()
                || (CrashRuntime.isMp() && CrashRuntime.getEventCode() == 0)) {
            return false;
        }

        return true;
    }

}

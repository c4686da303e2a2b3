package unnamed;

import com.bytedance.crash.OooOO0O;

public class LaunchCrashChecker {
    /**
     * Flag 2 forces a report and is checked before flag 1024, which suppresses one.
     */
    public static boolean shouldReportLaunchCrash(long time) {
        if (NativeInfoWriter.hasFlag(2)) {
            return true;
        }

        if (NativeInfoWriter.hasFlag(1024)) {
            return false;
        }

        if (time - OooOO0O.OooO00o() > OooOO0O.OooOO0().getLaunchCrashInterval()
                || (OooOO0O.OooOo0() && OooOO0O.OooOO0o() == 0)) {
            return false;
        }

        return true;
    }

}

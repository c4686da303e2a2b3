package unnamed;

import com.bytedance.crash.CrashRuntime;

public class LaunchCrashGuard {

    /**
     * Flag 2 forces true and flag 1024 forces false; otherwise the crash has to fall
     * within the launch crash interval.
     */
    public static boolean isLaunchCrashSuppressed(long crashTime) {
        if (NativeInfoWriter.hasFlag(2)) {
            return true;
        }

        if (NativeInfoWriter.hasFlag(1024)) {
            return false;
        }

        final long lastCrashTime = CrashRuntime.getStartTime();
        // A crash more than the configured interval after the recorded time is not suppressed; a
        // crash exactly at the interval still passes.
        if (crashTime - lastCrashTime > CrashRuntime.getConfigManager().getLaunchCrashInterval()) {
            return false;
        }

        return !CrashRuntime.isMp() || CrashRuntime.getEventCode() != 0;
    }
}

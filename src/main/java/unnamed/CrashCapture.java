package unnamed;

import android.app.Application;

import com.bytedance.crash.NpthCore;

/**
 * Crash capture of the app: starts the crash reporter (NpthCore) with Java and launch-time crash
 * capture. An uncaught exception is written and reported, then handed on to the handler that was
 * there before (the platform's, which ends the process). Native and ANR capture stay off: the app
 * ships no native crash library.
 */
public class CrashCapture {
    public static synchronized void init(Application application, boolean enabled) {
        if (!enabled) {
            return;
        }
        long versionCode = 0L;
        try {
            versionCode = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).getLongVersionCode();
        } catch (Exception ignored) {
        }
        NpthCore.init(application, true, true, false, false, versionCode);
    }
}

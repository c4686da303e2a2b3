package unnamed;

import android.content.Context;

import com.bytedance.crash.CrashRuntime;

import java.io.File;

/**
 * After a crash is written, removes the common-log directories that earlier sessions left and
 * that are more than a week old; the current session's directory stays.
 */
final class SessionCleaner {
    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    static void cleanup() {
        Context context = CrashRuntime.getContext();
        if (context == null) {
            return;
        }
        File[] dirs = CrashPaths.getCrashCommonLogDir(context).listFiles();
        if (dirs == null) {
            return;
        }
        String current = CrashRuntime.getSessionId();
        long now = System.currentTimeMillis();
        for (File dir : dirs) {
            if (!dir.getName().equals(current) && now - dir.lastModified() > MAX_AGE_MS) {
                CrashFileUtils.deleteRecursive(dir);
            }
        }
    }
}

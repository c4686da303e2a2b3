/*
 * Reports a Java crash by creating a directory named by the crash id, locking it while a
 * JavaCrashTask is handed to the crash collector dispatcher, and then releasing the lock.
 */
package unnamed;

import android.content.Context;

import com.bytedance.crash.CrashType;

import java.io.File;

/**
 * Handles every throwable, because accepts always returns true.
 */
public class JavaCrashReporter implements CrashDisposer {
    private final Context context;
    private final boolean debugMode;
    public JavaCrashReporter(Context context, boolean debugMode) {
        this.context = context;
        this.debugMode = debugMode;
    }

    @Override
    public boolean accepts(Throwable throwable) {
        return true;
    }

    public static int getCrashType() {
        return 6;
    }

    @Override
    public void dispose(long timeStamp, Thread thread, Throwable throwable, String crashId, File root, String customLog, boolean fromDart) {
        File targetDir = new File(CrashPaths.getCrashLogJavaDir(context), crashId);
        targetDir.mkdirs();
        int tryLockId = CrashFileUtils.lockFile(targetDir);
        // The fatal flag is worked out from the throwable and passed on with the thread,
        // timestamp, custom log and dart flag.
        boolean isFatal = ThrowableUtils.isFatal(throwable);
        JavaCrashTask task = new JavaCrashTask(isFatal, throwable, timeStamp, customLog, fromDart, thread,
            crashId, targetDir, debugMode);
        CrashCollectorDispatcher.getInstance().processWithCallback(CrashType.JAVA, null, task, true);
        // Only a positive lock id is released, so a failed lock is never unlocked.
        if (tryLockId > 0) {
            CrashFileUtils.unlockFile(tryLockId);
        }
    }
}

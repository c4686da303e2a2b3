/*
 * Sets up crash handling on the shared background thread. It starts the crash collector, then
 * starts crash upload in the main process or calls into native code in other processes. Whatever
 * happens, it saves header and module data, and in the main process with a live handler it posts a
 * device id task.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;

import com.bytedance.crash.nativecrash.NativeImpl;

public final class NativeCrashInitTask implements Runnable {
    private final Context context;

    private NativeCrashInitTask(Context context) {
        this.context = context;
    }

    /**
     * True once upload has finished, or whenever the runtime context is not the main process.
     */
    public static boolean shouldInitNativeCrash() {
        return CrashUploadManager.getInstance().isFinished() || !ProcessNameUtils.isMainProcess(CrashRuntime.getContext());
    }

    /**
     * Posts a new task with zero delay, so run executes later on the background thread rather than
     * in the caller.
     */
    public static void schedule(Context context) {
        NativeCrashInitTask.postDelayed(context, 0);
    }

    private static void postDelayed(Context context, int delay) {
        DefaultThreadHolder.getThread().postDelayed(new NativeCrashInitTask(context), delay);
    }

    @Override
    public void run() {
        try {
            // Collector failures are swallowed so that upload start and data saving still run.
            CrashCollectorHolder.getInstance(this.context).getCollector().startCollect();
        }
        catch (Throwable throwable) {
            // ignored
        }
        try {
            if (ProcessNameUtils.isMainProcess(this.context)) {
                CrashUploadManager.getInstance().startUpload(ConfigChecker.shouldUpload(this.context));
            } else {
                NativeImpl.OooOOoo();
            }
        } catch (Throwable throwable) {
            NpthLog.warnCatch(throwable);
        } finally {
            // Runs in finally, so header and module data are saved even when upload start or the
            // native call throws.
            CrashContextStore.getInstance().saveData(CrashRuntime.getReporter().getHeaderMap(), CrashModuleRegistry.getJsonArray());
            if (DefaultThreadHolder.getThread().getHandler() != null && ProcessNameUtils.isMainProcess(this.context)) {
                BackgroundHandler backgroundThread = DefaultThreadHolder.getThread();
                DeviceIdTask deviceIdTask = new DeviceIdTask(DefaultThreadHolder.getThread().getHandler(), 0L, 5000L);
                backgroundThread.post(deviceIdTask);
            }
        }
    }
}

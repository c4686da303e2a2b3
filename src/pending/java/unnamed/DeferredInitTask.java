/*
 * Runs crash-monitor startup as a task handed to the shared thread helper. start posts it with
 * zero delay. run prepares crash storage, then starts the monitor in the main process or makes the
 * native call elsewhere, and finally refreshes stored IDs from the reporter's header map.
 * shouldReportCrash gates reporting on whether the monitor is initialized.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;

import com.bytedance.crash.nativecrash.NativeImpl;

public final class DeferredInitTask implements Runnable {
    private final Context appContext;

    private DeferredInitTask(Context context) {
        appContext = context;
    }

    /**
     * Reporting is allowed once the monitor is initialized, and always in a non-main process.
     */
    public static boolean shouldReportCrash() {
        return CrashMonitorManager.getInstance().isInitialized() || !ProcessUtils.isMainProcess(CrashRuntime.getContext());
    }

    public static void start(Context context) {
        postDelayed(context, 0);
    }

    private static void postDelayed(Context context, int delay) {
        ThreadHelper.getInstance().post(new DeferredInitTask(context), delay);
    }

    @Override
    public void run() {
        // A storage failure is swallowed so that monitor startup still runs.
        try {
            CrashContextHolder.getInstance(appContext).getStorage().prepare();
        } catch (Throwable ignored) {
        }
        try {
            if (ProcessUtils.isMainProcess(appContext)) {
                CrashMonitorManager.getInstance().startMonitor(CrashMonitorConfig.create(appContext));
            } else {
                NativeImpl.OooOOoo();
            }
        } catch (Throwable t) {
            CrashLogger.logError(t);
        } finally {
            // Being in finally, the ID update runs even when startup throws.
            IdStore.getInstance().update(CrashRuntime.getReporter().getHeaderMap(), ExceptionContext.current());
            // The repeating task is scheduled only in the main process, and only when the helper
            // has a handler.
            if (ThreadHelper.getInstance().getHandler() != null && ProcessUtils.isMainProcess(appContext)) {
                ThreadHelper.getInstance().schedule(new RepeatingTask(ThreadHelper.getInstance().getHandler(), 0L, 5000L));
            }
        }
    }
}

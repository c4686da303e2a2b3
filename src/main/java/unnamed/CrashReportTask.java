/*
 * Runs a periodic crash-settings task on the shared default thread's handler. schedule posts the
 * lazily created singleton after 100 ms, and run then either reschedules itself or saves the
 * settings.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.CrashRuntime;

import java.util.Map;

public class CrashReportTask extends DelayedTask {
    private static CrashReportTask instance;

    private CrashReportTask(Handler handler, long tag, long scheduledTime, Context appContext) {
        super(handler, tag, scheduledTime);
    }

    public static CrashReportTask getInstance() {
        if (instance == null) {
            instance = new CrashReportTask(DefaultThreadHolder.getThread().getHandler(), 0L, 30000L, CrashRuntime.getContext());
        }
        return instance;
    }

    public static void schedule() {
        DefaultThreadHolder.getThread().postDelayed(getInstance(), 100L);
    }

    @Override
    public void run() {
        Handler handler = DefaultThreadHolder.getThread().getHandler();
        // Removes any pending post of this task first, so rescheduling never leaves a second copy
        // queued.
        handler.removeCallbacks(this);
        Map<String, Object> settings = null;
        try {
            settings = CrashRuntime.getReporter().getSettings();
        } catch (Throwable ignore) {
        }
        try {
            // Valid settings reschedule the task after getPeriod. Null or invalid settings,
            // including those from a failed fetch, go to saveData with the module JSON array, and
            // any error there is swallowed.
            if (settings != null && CrashChecks.isValid(settings)) {
                scheduleDelayed(getPeriod());
            } else {
                CrashContextStore.getInstance().saveData(settings, CrashModuleRegistry.getJsonArray());
            }
        } catch (Throwable ignore) {
        }
    }
}

/*
 * Passes errors on to the crash SDK's reporters. The Throwable-based methods first go through
 * shouldReport, which needs the config manager's ensure switch on and EnsureFilter not filtering
 * the throwable. reportWithStack checks only the switch, and reportError checks neither.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import com.bytedance.crash.ensure.EnsureInitInner;

import java.util.Map;

public class EnsureReporter {

    /**
     * Creating a reporter first runs the ensure initialization hook.
     */
    public EnsureReporter(){
        EnsureInitInner.OooO00o();
    }

    /**
     * Runs unconditionally: logs the throwable locally, then hands it with the title to the inner
     * reporter, with no switch or filter check.
     */
    public void reportError(String title, Throwable th){
        NpthLog.errorCatch(th);
        NpthInnerReporter.reportError(th, title);
    }

    /**
     * Sends no exception, only the caller's current stack, under the fixed directory name
     * EnsureNotReachHere with no custom data.
     */
    public void reportUnreachable(String details){
        reportWithStack(details, "EnsureNotReachHere", null);
    }

    public void reportThrowable(Throwable th, String details){
        if (shouldReport(th)){
            ExceptionReporter.reportCoreException(th, details, true);
        }
    }

    public void reportWithStack(String details, String dir, Map<String, String> customData){
        if (!CrashRuntime.getConfigManager().isEnsureEnable()){
            return;
        }
        ExceptionReporter.reportStackTrace(Thread.currentThread().getStackTrace(), 5, details, dir, customData);
    }

    public void reportThrowableWithExtras(Throwable th, String details, Map<String, String> customData){
        if (shouldReport(th)){
            ExceptionReporter.reportEnsureNotReach(th, details, true, customData, "core_exception_monitor");
        }
    }

    public boolean shouldReport(Throwable th){
        return CrashRuntime.getConfigManager().isEnsureEnable() && !EnsureFilter.isFiltered(th);
    }

    /**
     * The level argument is not read; this differs from reportThrowable only in passing false
     * instead of true as the third argument.
     */
    public void reportWithLevel(int level, Throwable th, String details){
        if (shouldReport(th)){
            ExceptionReporter.reportCoreException(th, details, false);
        }
    }
}

package unnamed;

import com.bytedance.crash.CrashRuntime;

import java.io.File;

/**
 * Collects one Java crash into its directory: the crash body is made before the first step, and
 * after each step the report so far is saved as a step file (the directory's name plus ".N"),
 * which CrashFileUtils merges back when the crash is uploaded.
 */
class JavaCrashTask implements CrashCollector.StepListener {
    private final boolean fatal;
    private final Throwable throwable;
    private final long timeStamp;
    private final String customLog;
    private final boolean fromDart;
    private final Thread thread;
    private final String crashId;
    private final File targetDir;
    private final boolean launch;

    JavaCrashTask(boolean fatal, Throwable throwable, long timeStamp, String customLog, boolean fromDart,
                  Thread thread, String crashId, File targetDir, boolean launch) {
        this.fatal = fatal;
        this.throwable = throwable;
        this.timeStamp = timeStamp;
        this.customLog = customLog;
        this.fromDart = fromDart;
        this.thread = thread;
        this.crashId = crashId;
        this.targetDir = targetDir;
        this.launch = launch;
    }

    @Override
    public CrashJsonBuilder beforeStep(int stepIndex, CrashJsonBuilder target) {
        if (stepIndex == 0) {
            target.mergeData(CrashJsonBuilder.createJavaCrash(timeStamp, CrashRuntime.getContext(), thread, throwable).getRoot());
            target.putValue("crash_uuid", crashId);
            target.putValue("is_fatal", fatal ? 1 : 0);
            target.putValue("is_dart", fromDart ? 1 : 0);
            target.putValue("launch_crash", launch ? 1 : 0);
            target.putValue("custom_log", customLog);
        }
        return target;
    }

    @Override
    public CrashJsonBuilder afterStep(int stepIndex, CrashJsonBuilder target, boolean isLastStep) {
        try {
            CrashFileUtils.writeString(CrashPaths.getSuffixedFile(targetDir, "." + stepIndex),
                    target.getRoot().toString(), false);
        } catch (Throwable e) {
            NpthLog.warnCatch(e);
        }
        return target;
    }

    @Override
    public void onException(Throwable t) {
        NpthLog.warnCatch(t);
    }
}

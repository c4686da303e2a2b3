/*
 * Catches uncaught exceptions for the whole process: getInstance builds the single handler, which
 * saves the previous default handler and installs itself in its place. Each crash goes through
 * handleCrash, which writes the stack into a per-report directory under the Java crash log dir,
 * asks the CrashCallback list whether to ignore it, renames the directory when needed, schedules
 * upload and hands the crash to the launch or regular CrashDisposer. An ignored crash runs the
 * callbacks and re-enters the main message loop; any other crash waits for pending log files and
 * for other crashing threads, then goes to the previous handler. The static inCrash flag, the
 * per-thread flag, the two counters and the marker map are shared across threads, while
 * reportCustomCrash and reportCustomException post user-defined reports to DefaultThreadHolder's
 * thread.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.ICrashFilter;
import com.bytedance.crash.IOOMCallback;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.util.NativeTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created on the first getInstance call; creating it also installs the handler.
     */
    private static JavaCrashHandler sInstance = null;
    /**
     * Set to true on a thread that enters handleCrash while inCrash is already true, so
     * isThreadFlagSet reports a nested or second crash on that thread.
     */
    private static final ThreadLocal<Boolean> sThreadFlag = new ThreadLocal<>();
    /**
     * Set on the first handled crash and never reset in this class, so every later crash in the
     * process counts as nested.
     */
    private static volatile boolean inCrash = false;
    /**
     * Read by index in both callback loops, where a failing get ends the loop instead of throwing.
     */
    private static final ArrayList<CrashCallback> sCrashCallbacks
            = new ArrayList<>();
    /**
     * Default handler found at install time; installHandler never stores this instance here.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Used when a crash passes the filter but the launch disposer is not chosen.
     */
    private CrashDisposer mCrashDisposer;
    private CrashDisposer mLaunchCrashDisposer;

    /**
     * Number of threads currently inside handleCrash; releaseCrashLock waits for it to drop to
     * zero.
     */
    private volatile int mCrashCount;
    /**
     * Raised on each handleCrash entry and lowered only on the ignored-crash path, so after three
     * unlowered entries handleCrash returns null at once.
     */
    private volatile int mCrashDepth;

    /**
     * Keys are report ids; values are placeholders, so only the presence checked by hasMarker
     * matters.
     */
    private final ConcurrentHashMap<String, Object> mMarkers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mExtraData = new ConcurrentHashMap<>();

    /**
     * The constructor installs the handler, so the first getInstance call is what takes over
     * uncaught exceptions.
     */
    private JavaCrashHandler() {
        installHandler();
    }

    public static boolean isInCrash() {
        return inCrash;
    }

    /**
     * Runs each CrashCallback in order. The first one that throws ends the loop, and its
     * throwable is returned so uncaughtException handles it as the next crash. A failing get()
     * ends the loop, for example when the list shrinks during the loop.
     */
    private static Throwable runBeforeCrashCallbacks(Throwable e, Thread t) {
        for (int i = 0; i < sCrashCallbacks.size(); i++) {
            CrashCallback handler;
            try {
                handler = sCrashCallbacks.get(i);
            } catch (Throwable th) {
                break;
            }
            try {
                handler.handleException(e, t);
            } catch (Throwable th) {
                return th;
            }
        }
        // On the main thread, once every callback has run, this re-enters the message loop so an
        // ignored crash leaves the main thread running; a throwable escaping the loop is returned
        // and handled as the next crash.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable throwable) {
                return throwable;
            }

        }
        return null;
    }

    /**
     * Does nothing when there is no previous handler or shouldInjectFault(512) is true.
     */
    private void notifyDefaultHandler(Thread t, Throwable e) {
        if (mDefaultHandler != null && mDefaultHandler != this) {
            if (NativeInfoWriter.shouldInjectFault(512)) {
                return;
            }
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Reports CrashType.LAUNCH or JAVA by isLaunchCrash; a callback that throws is logged and the
     * rest still run.
     */
    private static void notifyOomCallbacks(Thread t, Throwable e, boolean isLaunchCrash, long endTime, List<IOOMCallback> callbacks) {
        CrashType crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
        for (IOOMCallback callback : callbacks) {
            try {
                callback.onCrash(crashType, e, t, endTime);
            } catch (Throwable throwable) {
                NpthLog.warnCatch(throwable);
            }
        }
    }

    /**
     * Returns at once when both the Java and native log dirs are empty; otherwise it polls every
     * 500 ms until shouldInitNativeCrash is true or about 10,000 ms have passed.
     */
    private void waitForFiles() {
        File j = CrashPaths.getCrashLogJavaDir(CrashRuntime.getContext());
        File n = CrashPaths.getNativeLogDir();
        if (!CrashFileUtils.isDirEmpty(j) ||
                !CrashFileUtils.isDirEmpty(n)) {
            long t = SystemClock.uptimeMillis();
            while (!NativeCrashInitTask.shouldInitNativeCrash() && SystemClock.uptimeMillis() -
                    t < 10000) {
                try {
                    SystemClock.sleep(500);
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Removes this thread from the count, then waits in 50 ms steps, for up to 10 s, until no
     * other thread is inside handleCrash, so this thread does not reach the previous handler while
     * another is still writing.
     */
    private void releaseCrashLock() {
        synchronized (this) {
            mCrashCount--;
        }
        long t = SystemClock.uptimeMillis();
        while (mCrashCount != 0 && SystemClock.uptimeMillis() - t < 10000) {
            SystemClock.sleep(50);
        }
    }

    public static JavaCrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new JavaCrashHandler();
        }
        return sInstance;
    }

    /**
     * A flag that was never set reads as false.
     */
    public static boolean isThreadFlagSet() {
        Boolean flag = sThreadFlag.get();
        return flag != null && flag;
    }

    /**
     * Notifies the callbacks from getLaunchOomCallbacks, while notifyLaunchOomCallbacks below uses
     * getOomCallbacks.
     */
    public static void reportOomCrash(Thread t, Throwable e, boolean isLaunchCrash, long endTime) {
        notifyOomCallbacks(t, e, isLaunchCrash, endTime, NpthCore.getCrashManager().getLaunchOomCallbacks());
    }

    /**
     * ORs the action bits of every callback; handleCrash treats bit 1 as "ignore". For example,
     * actions 2 and 1 give 3, bit 1 is set, and the crash is ignored. A callback that throws is
     * reported and adds nothing.
     */
    private static int runJavaCrashCallbacks(Throwable e, Thread t) {
        int ret = 0;
        for (int i = 0; i < sCrashCallbacks.size(); i++) {
            CrashCallback handler;
            try {
                handler = sCrashCallbacks.get(i);
            } catch (Throwable throwable) {
                break;
            }
            try {
                int action = handler.getExceptionAction(e, t);
                ret |= action;
            } catch (Throwable throwable) {
                CrashReporter.getReporter().reportError("NPTH_CATCH", throwable);
            }
        }
        return ret;
    }

    /**
     * Returns true when no filter is registered or the filter throws, so a failing filter never
     * blocks disposal.
     */
    private boolean passesCrashFilter(Thread t, Throwable e) {
        ICrashFilter crashFilter;
        boolean filterResult = true;
        if ((crashFilter = NpthCore.getCrashManager().getCrashFilter()) != null) {
            try {
                filterResult = crashFilter.onJavaCrashFilter(e, t);
            } catch (Throwable ignored) {
            }
        }
        return filterResult;
    }

    public static boolean isLaunchTime(long startTime) {
        return LaunchCrashChecker.shouldReportLaunchCrash(startTime);
    }

    private void notifyLaunchOomCallbacks(Thread t, Throwable e, boolean launchCrash, long startTime) {
        notifyOomCallbacks(t, e, launchCrash, startTime, NpthCore.getCrashManager().getOomCallbacks());
    }

    /**
     * A null content is dropped; otherwise a record with data and userdefine=1 is processed as
     * CUSTOM_JAVA on the holder thread and uploaded only when process returns a result.
     */
    public static void reportCustomCrash(final String content) {

        if (content == null) {
            return;
        }

        DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {

                CrashJsonBuilder params = new CrashJsonBuilder();

                params.putValue("data", content);

                params.putValue("userdefine", 1);

                CrashJsonBuilder result;

                CrashCollectorDispatcher reporter = CrashCollectorDispatcher.getInstance();

                if ((result = reporter.process(CrashType.CUSTOM_JAVA, params)) != null)
                    CrashUploader.getInstance().uploadAsync(result.getRoot());

            }
        });

    }

    /**
     * The check against this keeps a second install from saving the handler as its own
     * predecessor, which would make notifyDefaultHandler call back into it.
     */
    private void installHandler() {
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        if (h != this) {
            mDefaultHandler = h;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Like reportCustomCrash, but the record is a Java crash built from the throwable and the time
     * the task runs.
     */
    public static void reportCustomException(final Throwable throwable) {

        if (throwable == null) {
            return;
        }

        DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {

                Context context = CrashRuntime.getContext();

                CrashJsonBuilder params = CrashJsonBuilder.createJavaCrash(System.currentTimeMillis(), context, null, throwable);

                params.putValue("userdefine", 1);

                CrashJsonBuilder result;

                CrashCollectorDispatcher reporter = CrashCollectorDispatcher.getInstance();

                if ((result = reporter.process(CrashType.CUSTOM_JAVA, params)) != null)
                    CrashUploader.getInstance().uploadAsync(result.getRoot());

            }
        });

    }

    /**
     * Appends a header and the stack to file and returns the text from printStackTo, which
     * handleCrash checks with isCrashIgnored; the special-OOM path and any failure to open the
     * stream return null.
     */
    private String writeCrashStack(File file, boolean isOom, Throwable throwable, String oomTag, Thread newThread, boolean isSpecialOom) {
        String canonicalPath = file.getAbsolutePath();
        int vmFd = -1;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            // Failures creating the file or calling OooOo are ignored and leave vmFd at -1, so the
            // OooOoo call at the end is skipped.
            vmFd = NativeTools.OooOO0O().OooOo(canonicalPath);
        } catch (Throwable e) {
        }

        String result = null;
        // The special-OOM path writes through NativeTools calls on the descriptor from OooOoO0 and
        // is skipped entirely when that descriptor is not positive.
        if (isSpecialOom) {
            NativeTools nativeTools = NativeTools.OooOO0O();
            int fd = nativeTools.OooOoO0(canonicalPath);
            if (fd > 0) {
                try {
                    String processName = ProcessNameUtils.getProcessName(CrashRuntime.getContext());
                    nativeTools.OooOooo(fd, processName);
                    nativeTools.OooOooo(fd, "\n");
                    nativeTools.OooOooo(fd, throwable.getMessage());
                    nativeTools.OooOooo(fd, "\n");
                    nativeTools.OooOooo(fd, throwable.getClass().getName());
                    if (throwable.getMessage() != null) {
                        nativeTools.OooOooo(fd, ": ");
                        nativeTools.OooOooo(fd, throwable.getMessage());
                    }
                    nativeTools.OooOooo(fd, "\n");
                    nativeTools.OooOooo(fd, newThread.getName());
                    nativeTools.OooOooo(fd, "\n");
                } catch (Throwable ignored) {
                }
                try {
                    nativeTools.OooOooo(fd, "stack:");
                    nativeTools.OooOooo(fd, "\n");
                } catch (Throwable ignored) {
                }
                StackTraceUtils.writeNativeStack(throwable, fd);
                nativeTools.OooO0OO(fd);
            }
        } else {
            FileOutputStream fos;
            try {
                // If the stream cannot be opened, the method returns null right here, before the
                // vmFd step at the end.
                fos = new FileOutputStream(file, true);
            } catch (Throwable e) {
                return result;
            }
            try {
                // Each header write sits in its own try, so a failure there still lets "stack:"
                // and the trace be written.
                if (NativeInfoWriter.shouldInjectFault(32768)) {
                    throw new RuntimeException("test exception before write stack");
                }
                fos.write((ProcessNameUtils.getProcessName(CrashRuntime.getContext()) + "\n").getBytes());
                fos.write((throwable.getMessage() + "\n").getBytes());
                fos.write((throwable + "\n").getBytes());
                fos.write((newThread.getName() + "\n").getBytes());
            } catch (Throwable ignored) {
            }

            try {
                fos.write("stack:\n".getBytes());
            } catch (Throwable ignored) {
            }
            try {
                if (NativeInfoWriter.shouldInjectFault(8192)) {
                    throw new RuntimeException("test exception npth write stack");
                }
                // On the main thread the filter drops the first line containing
                // android.os.Looper.loop and every line after it, cutting the trace at the message
                // loop; other threads get a plain WriteFilter.
                result = StackTraceUtils.printStackTo(throwable, newThread, new PrintStream(fos),
                        Looper.getMainLooper() == Looper.myLooper() ? new DigestPrintWriter.WriteFilter() {
                            boolean stopAppend;

                            @Override
                            public boolean accept(String line) {
                                if (!stopAppend && line.contains("android.os.Looper.loop")) {
                                    stopAppend = true;
                                }
                                return !stopAppend;
                            }
                        } : new DigestPrintWriter.WriteFilter());
                IoUtils2.closeQuietly(fos);
            } catch (Throwable e) {
                // If printStackTo fails, the system printStackTrace writes to the same stream; if
                // that fails too, both errors are written after an "err:" line.
                try {
                    if (NativeInfoWriter.shouldInjectFault(16384)) {
                        throw new RuntimeException("test exception system write stack");
                    }
                    throwable.printStackTrace(new PrintStream(fos));
                } catch (Throwable printError) {
                    try {
                        fos.write("err:\n".getBytes());
                        fos.write((e + "\n").getBytes());
                        fos.write((printError + "\n").getBytes());
                    } catch (Throwable ignored) {
                    }

                }
            }
            IoUtils2.closeQuietly(fos);
        }
        if (vmFd > 0) {
            NativeTools.OooOO0O().OooOoo(vmFd);
        }
        return result;
    }

    /**
     * True only when the oom_callback setting in exception_modules is exactly 1.
     */
    private boolean isOomCallbackEnabled() {
        return CrashSettings.getIntSetting("exception_modules", "oom_callback") == 1;
    }

    private Throwable handleCrash(Thread newThread, Throwable throwable) {

        // Once the depth reaches 3, this returns null and uncaughtException stops looping;
        // shouldInjectFault(65536) lets handling go on anyway.
        if (mCrashDepth >= 3) {
            if (!NativeInfoWriter.shouldInjectFault(65536)) {
                return null;
            }
        }
        mCrashDepth++;
        mCrashCount++;

        // Checked before inCrash is set, so only the crash that arrives second or later marks its
        // thread.
        if (inCrash) {
            sThreadFlag.set(true);
        }

        inCrash = true;

        long time = System.currentTimeMillis();

        boolean launchCrash = isLaunchTime(time);
        boolean isOom = false;
        boolean isSpecialOom = false;
        // If OOM detection throws, both flags stay false and the crash is handled as a regular
        // one.
        try {
            isOom = StackTraceUtils.isOomError(throwable);
            isSpecialOom = isOom && StackTraceUtils.isSpecialOom(throwable);
        } catch (Throwable ignored) {
        }
        boolean oomCallbackEnabled = false;
        boolean writeResult = false;
        try {

            // The report id names the directory and is registered as a marker; the last argument
            // false is the one swapped for true below when the directory is renamed.
            String oomTag = CrashRuntime.buildReportId(time, launchCrash ? CrashType.LAUNCH : CrashType.JAVA, isOom, false);

            addMarker(oomTag);

            File dir = new File(CrashPaths.getCrashLogJavaDir(CrashRuntime.getContext()), oomTag);
            File entry = new File(dir, "logEventStack");
            // The returned text and bit 1 from runJavaCrashCallbacks decide writeResult, which
            // marks the crash as ignored.
            String logcat = writeCrashStack(entry, isOom, throwable, oomTag, newThread, isSpecialOom);

            //call crash callbacks
            if ((runJavaCrashCallbacks(throwable, newThread) & 1) != 0 || (logcat != null && CrashRuntime.getConfigManager().isCrashIgnored(logcat))) {
                //should ignore this crash.
                writeResult = true;
            }

            // A null result from prepareParams or an ignored crash rebuilds the id with true and
            // moves the directory; the rename result is not checked, but entry still points into
            // the new path.
            if (CrashModuleRegistry.prepareParams(throwable, newThread, dir) == null || writeResult) {//missing crash params. rename tag type.
                oomTag = CrashRuntime.buildReportId(time, launchCrash ? CrashType.LAUNCH : CrashType.JAVA, isOom, true);
                File newDir = new File(CrashPaths.getCrashLogJavaDir(CrashRuntime.getContext()), oomTag);
                entry.getParentFile().renameTo(newDir);
                entry = new File(newDir, "logEventStack");
            }
            // Runs for every crash that reaches this point, including ignored ones.
            SessionCleaner.cleanup();
            CrashUploadManager.getInstance().scheduleProcessing();

            oomCallbackEnabled = isOomCallbackEnabled();

            // With the setting on, special-OOM callbacks run here, before the disposers; with it
            // off they run in finally after the disposers.
            if (isSpecialOom && oomCallbackEnabled) {
                notifyLaunchOomCallbacks(newThread, throwable, launchCrash, time);
            }

            // shouldInjectFault(1) skips logging, the log flush, the filter and both disposers.
            boolean preventHandling = NativeInfoWriter.shouldInjectFault(1);
            if (!preventHandling) {
                NpthLog.infoObject("[uncaughtException] isLaunchCrash=" + launchCrash);

                LogCollector.getInstance().flush();

                //crash filter and crash disposer.
                boolean passesFilter = passesCrashFilter(newThread, throwable);
                // A crash at launch time that the launch disposer accepts goes only to that
                // disposer; otherwise the regular one is tried. If the filter fails or neither
                // disposer accepts, nothing is disposed, but finally still runs.
                if (passesFilter &&
                        mLaunchCrashDisposer != null && launchCrash && mLaunchCrashDisposer.accepts(throwable)) {
                    mLaunchCrashDisposer.dispose(time, newThread, throwable, oomTag, entry, logcat, writeResult);
                    NpthLog.infoObject("[uncaughtException] mLaunchCrashDisposer " + throwable);
                } else if (passesFilter &&
                        mCrashDisposer != null && mCrashDisposer.accepts(throwable)) {
                    mCrashDisposer.dispose(time, newThread, throwable, oomTag, entry, logcat, writeResult);
                    NpthLog.infoObject("[uncaughtException] mLaunchCrashDisposer " + throwable);
                }
            }
        } catch (Throwable e) {

            // OOM errors raised while handling are not logged.
            if (!StackTraceUtils.isOomError(e))
                NpthLog.errorCatch(e);

        } finally {

            // For an ignored crash the counters are undone and the return value comes from
            // runBeforeCrashCallbacks, so a throwable from a callback or the main loop becomes the
            // next iteration in uncaughtException.
            if (writeResult) {
                synchronized (this) {
                    mCrashCount--;
                    mCrashDepth--;
                }
                return runBeforeCrashCallbacks(throwable, newThread);
            }
            // Ordering matters here: late OOM callbacks, the file wait and the crash lock all
            // finish before the previous handler runs. Errors are swallowed and null is returned,
            // which ends the loop.
            try {
                if (isSpecialOom && !oomCallbackEnabled) {
                    notifyLaunchOomCallbacks(newThread, throwable, launchCrash, time);
                }
                waitForFiles();
                releaseCrashLock();
                notifyDefaultHandler(newThread, throwable);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * A repeated marker just replaces its placeholder value.
     */
    public void addMarker(String marker) {
        mMarkers.put(marker, new Object());
    }

    /**
     * Picks the launch or Java callback list by isLaunchCrash and passes each callback the
     * formatted stack text rather than the throwable.
     */
    public void runCrashCallbacks(Thread thread, Throwable throwable, boolean isLaunchCrash, CrashJsonBuilder header) {
        List<ICrashCallback> callbacks;
        CrashType type;

        if (isLaunchCrash) {
            callbacks = NpthCore.getCrashManager().getLaunchCrashCallbacks();
            type = CrashType.LAUNCH;
        } else {
            callbacks = NpthCore.getCrashManager().getJavaCrashCallbacks();
            type = CrashType.JAVA;
        }
        for (ICrashCallback callback : callbacks) {

            long start = SystemClock.uptimeMillis();

            try {
                callback.onCrash(type, StackTraceFormatter.getStackTraceString(throwable), thread);

                long end = SystemClock.uptimeMillis();

                // Stores the elapsed time in ms under the callback's class name; a callback that
                // takes 12 ms gives callback_cost_ plus its class name with value "12".
                header.addCustom("callback_cost_" + callback.getClass().getName(), String.valueOf(end - start));
            } catch (Throwable e) {
                NpthLog.warnCatch(e);

                long end = SystemClock.uptimeMillis();

                // A failing callback is logged and its time is stored under callback_err_ instead,
                // so the remaining callbacks still run.
                header.addCustom("callback_err_" + callback.getClass().getName(), String.valueOf(end - start));
            }
        }
    }

    public boolean hasMarker(String marker) {
        return mMarkers.containsKey(marker);
    }

    /**
     * Read on every crash without locking, so a later call changes which disposer the next crash
     * uses.
     */
    public void setCrashDisposer(CrashDisposer disposer) {
        mCrashDisposer = disposer;
    }

    public void setLaunchCrashDisposer(CrashDisposer disposer) {
        mLaunchCrashDisposer = disposer;
    }

    /**
     * Repeats while handleCrash returns a new throwable, such as one thrown by an
     * CrashCallback or one escaping the re-entered main loop.
     */
    @Override
    public void uncaughtException(Thread newThread, Throwable throwable) {
        do {
            throwable = handleCrash(newThread, throwable);
        } while (throwable != null);
    }

}

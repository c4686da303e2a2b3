/*
 * Static entry point that initializes crash monitoring once and then exposes switches, callbacks
 * and report helpers. init works out an Application from the given context and hands off to
 * initCore, which binds it to CrashRuntime, installs Java crash disposers, loads the native
 * library, optionally starts the native crash monitor, and posts initAsync to the default worker
 * thread. initAsync does the slower setup: exception-guarded initializers, the native callback
 * thread, launch scanning, optional ANR monitoring, upload rescheduling and configuration. Static
 * flags record what has started; startAnrMonitor, stopAnrMonitor, ensureNativeMonitor and
 * registerCrashHandlers do nothing until initCore has run. Callback registration goes through one
 * shared CallbackCenter.
 */
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.services.apm.api.IFdCheck;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.UploadCallback;
import unnamed.CrashFileLocator;
import unnamed.CrashFileUtils;
import unnamed.JavaCrashHandler;
import unnamed.CrashParams;
import unnamed.CrashReporter;
import unnamed.CrashEnvironment;
import unnamed.CrashContextStore;
import unnamed.CrashUploader;
import unnamed.ApmConfigManager;
import unnamed.AppBootstrap;
import unnamed.AppStateHolder;
import unnamed.AutomationTestConfig;
import unnamed.CrashInfoProvider;
import unnamed.DartCrashReporter;
import unnamed.DefaultThreadHolder;
import unnamed.CrashEncryptor;
import unnamed.EventUploadQueue;
import unnamed.JavaCrashReporter;
import unnamed.LogCollector;
import unnamed.LogFetcher;
import unnamed.LogcatReader;
import unnamed.NativeCrashInitTask;
import unnamed.InitPlaceholder;
import unnamed.ProcessTracker;
import unnamed.LazyServiceRegistry;
import unnamed.MonitorInitializer;
import unnamed.OrientationHelper;
import unnamed.CrashEventDispatcher;
import unnamed.ProcessNameUtils;
import unnamed.StartupTimer;
import unnamed.TaskManager;
import unnamed.ThreadStarter;
import unnamed.FileContentReader;
import unnamed.LogFilter;
import unnamed.CallbackCenter;
import unnamed.AnrFileCollector;
import unnamed.StartupInitializer;

public class NpthCore {

    /**
     * Set before initCore's null check, so a call that throws there still marks initialization as
     * done and later calls return early.
     */
    private static boolean sInitialized = false;
    private static boolean sJavaCrashInited = false;
    private static boolean sAnrHandlerEnabled = false;
    private static boolean sNativeMonitorStarted = false;
    /**
     * Set whenever starting the native monitor returns false; initAsync reports it once the
     * callback thread step has run.
     */
    private static boolean sNativeLoadFailed = false;
    private static boolean sUseNativeHook = false;
    private static boolean sNativeFlag = false;
    private static boolean sOomEnabled = false;

    /**
     * Holds a single listener; setListener replaces it and notifyListener and clearCallback skip
     * when it is null.
     */
    private static CrashListener sListener;

    /**
     * One shared instance backs every callback, interceptor and OOM registration method below.
     */
    private static final CallbackCenter sCrashManager = new CallbackCenter();

    public static class CrashListener {

        void onNotify(int crashType, int softwareType, int reason, boolean isANRFatal) {
            throw null;
        }

        void onClear() {
            throw null;
        }
    }

    /**
     * True when the Java handler's thread flag is set or the native monitor has started.
     */
    public static boolean isCrashEnabled() {
        return JavaCrashHandler.isThreadFlagSet() || NativeImpl.isStarted();
    }

    /**
     * Differs from isCrashEnabled only in asking the Java handler whether it is in a crash instead
     * of checking the thread flag.
     */
    public static boolean isDumpEnabled() {
        return JavaCrashHandler.isInCrash() || NativeImpl.isStarted();
    }

    public static boolean isJavaCrashEnabled() {
        return JavaCrashHandler.isInCrash();
    }

    /**
     * @param context
     *            ApplicationContext
     * @param javaCrashEnable
     *            是否开启Java Crash监控
     * @param launchCrashEnable
     *            是否开启Java 启动Crash监控
     * @param nativeCrashEnable
     *            是否开启Native Crash监控
     * @param anrEnable
     *            是否开启ANR捕获
     */
    public static synchronized void init(@NonNull Context context, boolean javaCrashEnable, boolean launchCrashEnable,
            boolean nativeCrashEnable, boolean anrEnable, long buildVersionCode) {
        Application application = null;

        // An Application already known to CrashRuntime wins over anything derived from the context
        // argument.
        if (CrashRuntime.getApplication() != null) {
            application = CrashRuntime.getApplication();
        } else {
            if (context instanceof Application) {
                application = (Application) context;
                // An Application without a base context has not been attached yet, so it is
                // rejected instead of being used half-built.
                if (application.getBaseContext() == null) {
                    throw new IllegalArgumentException(
                            "Please slardar oncall. Application not be attached, please init use the param from attachBaseContext, and invoke Npth.setApplication(Application) before init.");
                }
            } else {
                try {
                    // A failed cast and a null application context both end in the same
                    // IllegalArgumentException.
                    application = (Application) context.getApplicationContext();
                } catch (Throwable ignored) {
                    throw new IllegalArgumentException(
                            "Please slardar oncall. Please invoke Npth.setApplication(Application) before init.");
                }
                if (application == null) {
                    throw new IllegalArgumentException(
                            "Please slardar oncall. Please invoke Npth.setApplication(Application) before init.");
                }
                // When the application is attached, its base context replaces the caller's context
                // for everything initCore sets up.
                if (application.getBaseContext() != null) {
                    context = application.getBaseContext();
                }
            }
        }

        initCore(application, context, javaCrashEnable, launchCrashEnable, nativeCrashEnable, anrEnable,
                buildVersionCode);
    }

    public static void addOomCallbackOnce(final IOOMCallback callback) {
        getCrashManager().addOomCallbackOnce(callback);
    }

    public static void logNativeMessage(String msg) {
        NativeTools.getInstance().logMessage(msg);
    }

    public static void uploadFileIfExists(String filePath, final UploadCallback resultCallback,
            LogFetcher logFetcher) {
        // Empty paths and files that do not exist are skipped silently; the callback is not
        // invoked in that case.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                LogCollector.getInstance().upload(filePath, resultCallback, logFetcher);
            }
        }
    }

    public static CallbackCenter getCrashManager() {
        return sCrashManager;
    }

    /**
     * 最终的核心初始化逻辑
     */
    public static synchronized void initCore(@NonNull Application application, @NonNull Context context,
            boolean javaCrashEnable, boolean launchCrashEnable, boolean nativeCrashEnable, boolean anrEnable,
            long buildVersionCode) {
        // A second call returns without applying its flags, so calling again with anrEnable true
        // after a first call with false leaves ANR off.
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        // The first timing step; each later markStep records progress and reportTotal closes the
        // synchronous part.
        StartupTimer.markStep("start");//埋点打印起始时间
        //检查用户提供的 application/context 是否为空，若为空则直接报错
        if (context == null || application == null) {
            throw new IllegalArgumentException("context or Application must be not null.");
        }

        //将当前应用的 application/context 等信息绑定到组件内部
        CrashRuntime.initContext(application, context);
        StartupTimer.markStep("NpthBus_initGlobal");

        if (javaCrashEnable || launchCrashEnable) {// 初始化Java Crash
            JavaCrashHandler handler = JavaCrashHandler.getInstance();
            // Launch crashes and ordinary crashes get separate JavaCrashReporter instances, told
            // apart by the boolean argument.
            if (launchCrashEnable) {
                handler.setLaunchCrashDisposer(new JavaCrashReporter(context, true));
            }

            if (javaCrashEnable) {
                handler.setCrashDisposer(new JavaCrashReporter(context, false));
            }
            // Set when either kind of Java crash handling was requested.
            sJavaCrashInited = true;
        }
        StartupTimer.markStep("javaCrashInit");

        // Loaded even when native crash monitoring is off; initAsync calls NativeImpl and
        // NativeTools regardless of that flag.
        NativeImpl.loadLibrary();
        StartupTimer.markStep("NativeImpl_loadLibrary");
        if (nativeCrashEnable) {// 初始化Native Crash
            sNativeMonitorStarted = NativeImpl.startMonitorNativeCrash(context);
            StartupTimer.markStep("NativeImpl_startMonitorNativeCrash");
            // A failed start is remembered so initAsync can report it and ensureNativeMonitor can
            // try again later.
            if (!sNativeMonitorStarted) {
                sNativeLoadFailed = true;
            }
        }
        initAsyncTask(anrEnable);
        StartupTimer.markStep("startNpthDefaultThread");
        StartupTimer.reportTotal();
    }

    private static void initAsyncTask(final boolean anrEnable) {
        // A zero delay still queues the work on the default thread, so initCore returns before
        // initAsync begins.
        DefaultThreadHolder.getThread().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAsync(anrEnable);
            }
        }, 0);
    }

    private static void initAsync(boolean anrEnable) {
        Context context = CrashRuntime.getContext();

        // Called only for the side effect of creating the instance early.
        CrashEnvironment.getInstance();
        if (sUseNativeHook) {
            NativeImpl.installHook();
        }
        CrashContextStore.getInstance().updateState();

        // Each initializer sits in its own try so one failure does not skip the rest; the
        // exceptions are dropped without logging.
        try {
            MonitorInitializer.initialize();
        } catch (Throwable e) {
        }
        try {
            OrientationHelper.initialize();
        } catch (Throwable e) {
        }
        try {
            AppBootstrap.initialize();
        } catch (Throwable e) {
        }
        try {
            InitPlaceholder.noop();
        } catch (Throwable e) {
        }
        try {
            StartupInitializer.initialize();
        } catch (Throwable e) {
        }

        Trace.beginSection("Npth.initAsync-createCallbackThread");
        // A negative return from createCallbackThread is treated as failure below.
        int tid = NativeImpl.createCallbackThread();
        Trace.endSection();
        NativeImpl.onCallbackThreadCreated();

        // A native load failure takes precedence, so at most one of the two problems is reported.
        if (sNativeLoadFailed) {
            CrashReporter.getReporter().reportUnreachable("NativeLibraryLoad faild");
        } else if (tid < 0) {
            CrashReporter.getReporter().reportUnreachable("createCallbackThread faild");
        }

        Trace.beginSection("Npth.initAsync-NpthDataManager");
        Trace.endSection();
        // Called only to obtain the reporter; the result is unused.
        CrashReporter.getReporter();

        Trace.beginSection("Npth.initAsync-LaunchScanner");
        NativeCrashInitTask.schedule(context);
        Trace.endSection();

        if (anrEnable) {
            Trace.beginSection("Npth.initAsync-CrashANRHandler");
            // ANR setup hops threads: work starts here, the main thread prepares the monitor, then
            // the default thread launches a dedicated NPTH-AnrMonitor thread that runs it.
            TaskManager.getInstance(context).startWork();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NativeTools.getInstance().prepareAnrMonitor();
                    DefaultThreadHolder.getThread().post(new Runnable() {
                        @Override
                        public void run() {
                            ThreadStarter.startThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception from the monitor is reported under its own tag;
                                    // if reporting fails too, it is ignored so the thread ends
                                    // quietly.
                                    try {
                                        NativeTools.getInstance().runAnrMonitor();
                                    } catch (Throwable e) {
                                        try {
                                            CrashReporter.reportError(e, "NPTH_ANR_MONITOR_ERROR");
                                        } catch (Throwable ignored) {
                                            // ignore
                                        }
                                    }
                                }
                            }, "NPTH-AnrMonitor");
                        }
                    });
                }
            });
            Trace.endSection();
            // Set right after posting, so the flag reads true before the monitor thread is
            // actually running.
            sAnrHandlerEnabled = anrEnable;
        }

        Trace.beginSection("Npth.initAsync-EventUploadQueue");
        EventUploadQueue.getInstance().rescheduleUpload();
        Trace.endSection();

        Trace.beginSection("Npth.initAsync-BlockMonitor");
        Trace.endSection();

        Trace.beginSection("Npth.initAsync-OriginExceptionMonitor");
        Trace.endSection();

        try {
            // Lets other components ask for the process file descriptor list through the lazy
            // service registry; a registration failure is ignored.
            LazyServiceRegistry.registerInstance(IFdCheck.class, new IFdCheck() {
                @Override
                public List<String> getFdList() {
                    return NativeTools.getInstance().getFdList();
                }
            });
        } catch (Throwable e) {
        }

        try {
            final File fastbotDir = context.getExternalFilesDir("fastbot");
            // ANR files are only collected in the main process and only when the external
            // directory exists; getExternalFilesDir can return null when storage is unavailable.
            if (ProcessNameUtils.isMainProcess(CrashRuntime.getContext()) && fastbotDir != null && fastbotDir.exists()) {
                AnrFileCollector.collect(fastbotDir.getAbsolutePath(), new FileContentReader() {
                    @Override
                    @Nullable
                    public String get(String dir, String fileName) {
                        try {
                            // Only names starting with "anr" are read; other names and read
                            // failures yield null.
                            if (fileName.startsWith("anr")) {
                                return CrashFileUtils.readFile(dir + "/" + fileName, "\n");
                            }
                        } catch (Throwable e) {
                        }
                        return null;
                    }
                });
            }
        } catch (Throwable e) {
        }

        ApmConfigManager.refreshConfig();
        enableMallocInfo();
        NativeTools.getInstance().finishInit();
        // Must run before the next line, which reads isCoreDumpEnabled from the loaded test
        // config.
        AutomationTestConfig.loadConfig();
        // Core dump mode is 1 when this is a test crash run or the automation config enables it,
        // otherwise 0.
        NativeImpl.setCoreDumpMode((CrashRuntime.isTestCrash() || AutomationTestConfig.isCoreDumpEnabled()) ? 1 : 0);

        CrashEventDispatcher.setListener(new CrashEventDispatcher.Listener() {
        });
        AppStateHolder.setListener(new AppStateHolder.Token() {
        });
        ProcessTracker.appendLine("afterNpthInitAsync", "noValue");

        StartupTimer.reportStart();
    }

    private static void enableMallocInfo() {
        long mallocInfoAddr = NativeTools.getInstance().getSymbolAddress("libc.so", "malloc_info", true);
        // An address of 0 means the symbol was not found, so no function is handed to the native
        // side.
        if (mallocInfoAddr != 0) {
            NativeTools.getInstance().setMallocInfoFunc(mallocInfoAddr);
        }
    }

    public static boolean isAnrHandlerEnabled() {
        return sAnrHandlerEnabled;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isNativeMonitorStarted() {
        return sNativeMonitorStarted;
    }

    public static boolean isJavaCrashInited() {
        return sJavaCrashInited;
    }

    public static boolean isCrashUploadAllowed() {
        return CrashRuntime.getConfigManager().isReportErrorEnable();
    }

    public static void setCommonParams(final CrashInfoProvider info) {
        CrashUploader.setInfoProvider(info);
    }

    public static void processFilesAsync(final String path, final FileContentReader processor) {
        DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {
                // The main-process check runs on the worker thread at execution time; in other
                // processes the path is ignored.
                if (ProcessNameUtils.isMainProcess(CrashRuntime.getContext())) {
                    AnrFileCollector.collect(path, processor);
                }
            }
        });
    }

    public static void enableNativeFlag() {
        sNativeFlag = true;
    }

    public static boolean isNativeFlag() {
        return sNativeFlag;
    }

    public static void startAnrMonitor() {
        // Before init this is a no-op; afterwards it starts ANR work even if init was called with
        // anrEnable false.
        if (!sInitialized) {
            return;
        }

        TaskManager.getInstance(CrashRuntime.getContext()).startWork();
        sAnrHandlerEnabled = true;
    }

    public static void stopAnrMonitor() {
        if (!sInitialized) {
            return;
        }

        TaskManager.getInstance(CrashRuntime.getContext()).stopWork();
        sAnrHandlerEnabled = false;
    }

    public static void enableOom() {
        sOomEnabled = true;
    }

    public static void removeOomCallbackForType(IOOMCallback callback, CrashType type) {
        getCrashManager().removeTypedOomCallback(callback);
    }

    public static void addOomCallback(final IOOMCallback callback) {
        getCrashManager().addOomCallback(callback);
    }

    public static void removeOomCallback(final IOOMCallback callback) {
        getCrashManager().removeOomCallback(callback);
    }

    public static boolean isOomEnabled() {
        return sOomEnabled;
    }

    /**
     * 设置自定义log过滤
     */
    public static void setLogFilter(LogFilter filter) {
        LogcatReader.setFilter(filter);
    }

    public static void setNativeThreadLimit(long limit) {
        NativeImpl.setThreadLimit(limit);
    }

    public static void setNativeLimit(long limit) {
        NativeImpl.setLimit(limit);
    }

    public static void setNativeBufferSize(long bufferSize) {
        NativeImpl.setBufferSize(bufferSize);
    }

    public static void clearCallback() {
        if (sListener != null) {
            sListener.onClear();
        }
    }

    public static boolean ensureNativeMonitor() {
        // Retries the native start only after init and only while not yet started; before init it
        // returns false.
        if (sInitialized && !sNativeMonitorStarted) {
            sNativeMonitorStarted = NativeImpl.startMonitorNativeCrash(CrashRuntime.getContext());
            if (!sNativeMonitorStarted) {
                sNativeLoadFailed = true;
            }
        }
        return sNativeMonitorStarted;
    }

    public static void registerCrashHandlers() {
        // Installs both disposers only when init ran without any Java crash option, so handlers
        // set in initCore are not replaced.
        if (sInitialized && !sJavaCrashInited) {
            Context context = CrashRuntime.getContext();
            JavaCrashHandler handler = JavaCrashHandler.getInstance();
            handler.setLaunchCrashDisposer(new JavaCrashReporter(context, true));
            handler.setCrashDisposer(new JavaCrashReporter(context, false));
        }
    }

    public static void addCrashCallback(final ICrashCallback callback, CrashType crashType) {
        getCrashManager().addCrashCallback(callback, crashType);
    }

    public static void removeCrashCallback(ICrashCallback callback, CrashType crashType) {
        getCrashManager().removeCrashCallback(callback, crashType);
    }

    public static void addCrashInterceptor(CrashFileLocator interceptor, CrashType crashType) {
        getCrashManager().addCrashInterceptor(interceptor, crashType);
    }

    public static void reportCustomLog(String message) {
        // Empty or null messages are dropped before reaching the Dart reporter.
        if (!TextUtils.isEmpty(message)) {
            DartCrashReporter.reportDart(message);
        }
    }

    /**
     * 报告Error
     * 
     * @param throwable
     */
    @Deprecated
    public static void reportError(@NonNull Throwable throwable) {
        // When error reporting is disabled in config the throwable is dropped silently.
        if (!CrashRuntime.getConfigManager().isReportErrorEnable()) {
            return;
        }
        JavaCrashHandler.reportCustomException(throwable);
    }

    @Deprecated
    public static void reportError(String message) {
        if (!CrashRuntime.getConfigManager().isReportErrorEnable()) {
            return;
        }
        JavaCrashHandler.reportCustomCrash(message);
    }

    public static void reportCustomError(String message, @Nullable Map<? extends String, ? extends String> tags,
            @Nullable Map<String, String> data, @Nullable CrashParams params) {
        if (!TextUtils.isEmpty(message)) {
            // Tags, data and params may each be null; only the message has to be non-empty.
            DartCrashReporter.reportDartWithExtras(message, tags, data, params);
        }
    }

    public static void setEncryptor(@NonNull CrashEncryptor encryptor) {
        CrashRuntime.getConfigManager().setEncryptImpl(encryptor);
    }

    /**
     * 设置崩溃回调
     */
    public static void setListener(CrashListener listener) {
        sListener = listener;
    }

    public static void notifyListener(int crashType, int softwareType, int reason, boolean isANRFatal) {
        if (sListener != null) {
            sListener.onNotify(crashType, softwareType, reason, isANRFatal);
        }
    }
}

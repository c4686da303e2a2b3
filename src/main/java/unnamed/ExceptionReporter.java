/*
 * Reports caught exceptions and unexpected code paths as ENSURE events. reportEnsureNotReachByType
 * calls reportExceptionInternal directly, and every other public entry point gets there through
 * reportExceptionWithThread, which adds the current thread's name. reportExceptionInternal first
 * filters on the caller's thread: a cap of 100 on the shared static exceptionCount while NpthCore
 * is uninitialized, a sampling check and a rate limiter. It then posts the work to
 * DefaultThreadHolder's thread, which re-posts it every 500 ms until NpthCore is initialized. That
 * thread builds a LogEvent from a stack trace or a preset raw log, adds custom data, passes the
 * event to CrashCollectorDispatcher and queues it with EventUploadQueue.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthCore;

import java.util.Map;

import org.json.JSONObject;

public final class ExceptionReporter {

    /**
     * Incremented for every call that passes the pre-init cap, before sampling and rate limiting,
     * so dropped reports still count. The limit of 100 is checked only while NpthCore is
     * uninitialized.
     */
    private static int exceptionCount = 0;

    /**
     * Uses the current thread and no frame array, with endLine 0, so frame 0 of t's own trace
     * becomes the reported location. Any exception is swallowed, so reporting never throws into
     * the caller.
     */
    public static void reportEnsureNotReach(Throwable t, String reason, boolean pendingUpload, Map<String, String> customData, @NonNull String module) {
        try {
            reportExceptionWithThread(null, t, null, 0, reason,
                    pendingUpload, customData, Thread.currentThread(),
                    "EnsureNotReachHere", module);
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Copies each entry into a "custom" object. The object is attached only when the map is
     * non-null, so an empty map gives an empty "custom" object. org.json removes a key when put
     * with a null value. Any failure is swallowed, and the event then goes out without "custom"
     * because it is attached only after the loop.
     */
    private static void addCustomData(Map<String, String> customData, LogEvent logEvent) {
        try {
            JSONObject custom = new JSONObject();
            if (customData != null) {
                for (String key : customData.keySet()) {
                    custom.put(key, customData.get(key));
                }
                logEvent.put("custom", custom);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @Nullable
    private static String stackTraceToString(StackTraceElement[] lines, int startIndex) {
        if (lines != null && lines.length > 0) {
            StringBuilder stack = new StringBuilder();
            for (int i = startIndex; i < lines.length; i++) {
                StackTraceElement elem = lines[i];
                stack.append("\tat ").append(elem).append('\n');
            }
            return stack.toString();
        }
        return null;
    }

    /**
     * Same path as reportEnsureNotReach, except that the caller chooses the report type and the
     * object. The object also drives the sampling check and exception_line_num.
     */
    public static void reportExceptionWithType(Object object, Throwable t, String reason, boolean pendingUpload, Map<String, String> customData, String type, @NonNull String module) {
        try {
            reportExceptionWithThread(object, t, null, 0, reason,
                    pendingUpload, customData, Thread.currentThread(),
                    type, module);
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Reports a bare frame array under core_exception_monitor, with no Throwable. The worker uses
     * the frame at startIndex as the location and drops the report unless the array has more than
     * startIndex + 1 frames.
     */
    public static void reportStackTrace(StackTraceElement[] lines, int startIndex, @Nullable String threadName,
                                        String reason, Map<String, String> customData) {
        reportStackException(lines, startIndex, threadName, reason, "core_exception_monitor", customData);
    }

    public static void reportCoreException(Throwable t, String reason, boolean pendingUpload) {
        reportExceptionWithModule(t, reason, pendingUpload, "core_exception_monitor");
    }

    /**
     * Passes null custom data, so the event carries no "custom" key.
     */
    public static void reportExceptionWithModule(Throwable t, String reason, boolean pendingUpload, @NonNull String module) {
        reportEnsureNotReach(t, reason, pendingUpload, null, module);
    }

    /**
     * Takes one of two modes: a non-null presetRawLog builds the event from text, and otherwise
     * endLine indexes the frame used as the location. Only the filters below run on the caller's
     * thread; the event is built on the posted runnable.
     */
    private static void reportExceptionInternal(final Object object, final Throwable t, final StackTraceElement[] lines,
                                                final int endLine, final String reason, final boolean pendingUpload,
                                                final Map<String, String> customData, final String threadName,
                                                @Nullable
                                                final String presetRawLog, @Nullable final String javaCrashLog,
                                                final String reportType, @Nullable String module) {
        // Null or empty module falls back to core_exception_monitor. targetModule is the final
        // copy the runnable can capture.
        if (TextUtils.isEmpty(module)) {
            module = "core_exception_monitor";
        }
        final String targetModule = module;
        // Before init the first 100 calls pass and the 101st is dropped. After init this cap no
        // longer applies.
        if (!NpthCore.isInitialized() && exceptionCount >= 100) {
            NpthLog.infoObject("exception has been discard due to exceed limit before Npth.init: " + targetModule);
            return;
        }
        ++exceptionCount;
        // Drops the event when the aid looked up from object is known to AidSettings but
        // CrashSettings has no setting for this object and module.
        if (AidSettings.hasAid(CrashModuleRegistry.getAid(object)) && !CrashSettings.hasSetting(object, targetModule)) {
            NpthLog.infoObject("exception has been discard due to not sampled: " + targetModule);
            return;
        }
        // Only consulted after init. A true result from shouldReportException drops the event.
        if (NpthCore.isInitialized() && CrashRateLimiter.getInstance().shouldReportException()) {
            NpthLog.warn("exception has been discard due to exceed limit: " + targetModule);
            return;
        }
        // The events are built off the caller's thread. All inputs are captured as finals, so they
        // stay held while the runnable waits.
        DefaultThreadHolder.getThread().post(new Runnable() {
            @Override
            public void run() {
                // Retry later until Npth has been initialized.
                if (!NpthCore.isInitialized()) {
                    // Re-posts this same runnable, so an event queued before init is delayed, not
                    // lost.
                    DefaultThreadHolder.getThread().postDelayed(this, 500l);
                    return;
                }
                try {
                    String javaChrash;
                    LogEvent logEvent;
                    // The text path skips every stack check below. pendingUpload and reportType
                    // are not passed to createWithRawLog.
                    if (presetRawLog != null) {
                        // presetRawLog is only passed by reportEnsureNotReachByType
                        logEvent = LogEvent.createWithRawLog(javaCrashLog, presetRawLog, reason,
                                threadName, targetModule);

                    } else {
                        // With no Throwable the array must be longer than endLine + 1. For
                        // example, endLine 0 with a single-frame array returns without reporting.
                        if (t == null && (lines == null || lines.length <= endLine + 1)) {
                            return;
                        }

                        StackTraceElement[] threadStack;
                        if (lines == null) {
                            // With no array, the Throwable's own trace is used.
                            threadStack = t.getStackTrace();
                        } else {
                            threadStack = lines;
                        }
                        // An empty Throwable trace makes this index throw, and that ends in the
                        // catch below.
                        StackTraceElement currentStack = threadStack[endLine];
                        if (currentStack == null) {
                            return;
                        }

                        if (t != null) {
                            javaChrash = StackTraceFormatter.getStackTraceString(t);
                        } else {
                            // Without a Throwable the text starts at the endLine frame, and frames
                            // before it are left out.
                            javaChrash = stackTraceToString(threadStack, endLine);
                        }
                        if (TextUtils.isEmpty(javaChrash)) {
                            return;
                        }

                        logEvent = LogEvent.createWithStack(currentStack, javaChrash, reason,
                                threadName, pendingUpload, reportType, targetModule);
                        if (object != null) {
                            logEvent.put("exception_line_num", CrashModuleRegistry.getExceptionLineNum(object, t, threadStack));
                        }
                    }
                    // Custom data is added before dispatch so the collectors and the upload queue
                    // both see it.
                    addCustomData(customData, logEvent);
                    CrashCollectorDispatcher.getInstance().process(CrashType.ENSURE, logEvent);
                    EventUploadQueue.enqueueEvent(object, logEvent);

                    NpthLog.debug("[reportException] " + reason);
                } catch (Throwable t) {
                    NpthLog.warnCatch(t);
                }
            }
        });
    }

    /**
     * Turns the Thread into its name and passes no preset logs, so the stack-trace path is always
     * taken.
     */
    private static void reportExceptionWithThread(final Object object, final Throwable t, final StackTraceElement[] lines,
                                                  final int endLine, final String reason, final boolean pendingUpload,
                                                  final Map<String, String> customData, final Thread thread,
                                                  final String reportType, @Nullable final String module) {
        reportExceptionInternal(object, t, lines, endLine, reason, pendingUpload,
                customData, thread.getName(), null, null, reportType, module);
    }

    /**
     * Always passes pendingUpload true and the current thread, whatever threadName holds.
     */
    private static void reportStackException(StackTraceElement[] lines, int startIndex, @Nullable String threadName,
                                             String reason, @NonNull String module, Map<String, String> customData) {
        reportExceptionWithThread(null, null, lines, startIndex, threadName, true,
                customData, Thread.currentThread(), reason, module);
    }

    /**
     * Reports an "EnsureNotReachHere" event built from preset log text instead of a stack trace.
     *
     * @param object     used for the sampling check
     * @param customData custom data added to the event
     */
    public static void reportEnsureNotReachByType(Object object, String type,
                                                  String crashHashPlainText,
                                                  String logType,
                                                  String crashType,
                                                  Map<String, String> customData) {
        try {
            // type becomes the preset raw log and crashHashPlainText the Java crash log. logType
            // goes in as the thread name and crashType as the reason. The null module falls back
            // to core_exception_monitor.
            reportExceptionInternal(object, null, null, 0, crashType, true,
                    customData, logType, type, crashHashPlainText, "EnsureNotReachHere", null);
        } catch (Throwable throwable) {
            // ignore
        }
    }


}

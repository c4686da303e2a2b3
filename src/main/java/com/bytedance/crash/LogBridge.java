/*
 * Static hooks for flushing logs, listing log files and checking log readiness. Package code
 * installs them through the setters. While a hook is unset, the public methods do nothing, return
 * null or return false. Passing null to a setter removes that hook.
 */
package com.bytedance.crash;

import androidx.annotation.Nullable;

import java.util.List;

public class LogBridge {
    @Nullable private static Runnable flushRunnable;
    @Nullable private static FileProvider2 fileProvider;
    @Nullable private static StatusChecker statusChecker;

    public static void flush() {
        if (flushRunnable != null) {
            flushRunnable.run();
        }
    }

    @Nullable
    public static List<String> getLogFiles(long timePoint, String crashId) {
        if (fileProvider == null) {
            return null;
        }
        return fileProvider.getFiles(timePoint, crashId);
    }

    public static boolean hasStatusChecker() {
        return fileProvider != null;
    }

    /**
     * Returns false both when no checker is installed and when the installed checker reports not
     * ready.
     */
    public static boolean isLogReady() {
        return statusChecker != null && statusChecker.isReady();
    }

    static void setFlushRunnable(Runnable flushRunnable) {
        LogBridge.flushRunnable = flushRunnable;
    }

    public static boolean hasFlushRunnable() {
        return flushRunnable != null;
    }

    static void setFileProvider(FileProvider2 fileProvider) {
        LogBridge.fileProvider = fileProvider;
    }

    static void setStatusChecker(StatusChecker statusChecker) {
        LogBridge.statusChecker = statusChecker;
    }

    /**
     * Takes the crash time point and crash id; getLogFiles returns the resulting list unchanged.
     */
    interface FileProvider2 {
        List<String> getFiles(long timePoint, String crashId);
    }

    interface StatusChecker {
        boolean isReady();
    }
}

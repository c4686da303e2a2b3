package unnamed;

import android.text.TextUtils;

import com.bytedance.crash.CrashRuntime;
import com.bytedance.crash.LogBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app-log (alog) side of the crash reports, through LogBridge: flush before a crash is written,
 * the log files around a crash time, and their upload.
 */
public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return LogBridge.isLogReady();
    }

    public void flush() {
        LogBridge.flush();
    }

    /** The log files written around the crash time. */
    public List<String> collectLogs(long crashTime, String processName, String crashId) {
        return LogBridge.getLogFiles(crashTime, crashId);
    }

    /** One line naming the process and the log files found for it. */
    public static String formatLogs(List<String> logFiles, String processName) {
        return processName + ":" + (logFiles == null ? 0 : logFiles.size()) + ":" + TextUtils.join(",",
                logFiles == null ? Collections.<String>emptyList() : logFiles);
    }

    /** Adds the process's current log files to the list of files sent with a report. */
    public static void add(List<String> files, String processName) {
        List<String> logs = LogBridge.getLogFiles(System.currentTimeMillis(), processName);
        if (files != null && logs != null) {
            files.addAll(logs);
        }
    }

    /** Uploads one log file (with what the fetcher adds for it) and tells the callback the result. */
    public void upload(String filePath, UploadCallback callback, LogFetcher fetcher) {
        List<String> files = new ArrayList<>();
        files.add(filePath);
        if (fetcher != null) {
            List<String> more = fetcher.fetchLogs(new File(filePath).getName(), 0);
            if (more != null) {
                files.addAll(more);
            }
        }
        boolean ok = CrashUploadClient.uploadAlogFiles(CrashUploadClient.getAlogUploadUrl2(),
                CrashRuntime.getReporter().getAid(), CrashRuntime.getStorage().getId(),
                ProcessNameUtils.getProcessName(CrashRuntime.getContext()), files);
        if (callback != null) {
            callback.onResult(ok);
        }
    }
}

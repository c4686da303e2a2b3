/*
 * Builds File locations for crash data under one base directory, the app's internal files
 * directory, which getBaseDir resolves once and caches in a static field. Most getters build a new
 * File on every call. getAsanDir, getTempDir, getCommonLogDir, getNativeLogDirFor and getTraceFile
 * instead cache their first result for the life of the process, so the base directory in effect at
 * that moment sticks. Per-crash files sit in a subdirectory of npth/CrashCommonLog named after a
 * given name or the last path component of a given File. Methods that take no Context use
 * CrashRuntime.getContext().
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashRuntime;

import java.io.File;

public class CrashPaths {
    /**
     * Stays empty until getBaseDir succeeds or falls back. Once set, it is never recomputed.
     */
    private static String baseDir;

    private static File asanDir;
    private static File tempDir;
    private static File processCommonLogDir;
    private static File nativeLogDir;
    private static File traceFile;


    public static File file(String name) {
        // Resolves inside the cached temp directory, using the runtime's context.
        return new File(getTempDir(CrashRuntime.getContext()), name);
    }

    public static String dart(String name) {
        return "dart_" + name;
    }

    public static String ensureName() {
        return String.format("ensure_%s", CrashRuntime.createRandomToken());
    }

    public static String game(String name) {
        return "game_" + name;
    }

    private static String anrName() {
        return "anr_" + CrashRuntime.createRandomToken();
    }

    public static File getAsanDir(@NonNull Context context) {
        if (asanDir == null) {
            // A null context falls back to the runtime's context before the path is cached.
            if (context == null) {
                context = CrashRuntime.getContext();
            }
            asanDir = new File(getBaseDir(context), "npth/asan");
        }
        return asanDir;
    }

    public static File getAlogCrashDir(@NonNull Context context) {
        return new File(getBaseDir(context), "npth/alogCrash");
    }

    public static File getAvailableCheckDir(@NonNull Context context) {
        return new File(getBaseDir(context), "npth/availableCheck");
    }

    public static File getTempDir(Context context) {
        if (tempDir == null) {
            // Cached after the first call, so a base directory taken from a null context
            // ("/sdcard/") stays in the cached path.
            tempDir = new File(getCrashCommonLogDir(context), "asdawd");
        }
        return tempDir;
    }

    public static File getLimiterDir(Context context) {
        return new File(getBaseDir(context), "npth/limiter");
    }

    public static File getIssueCrashTimesDir(Context context) {
        return new File(getBaseDir(context), "issueCrashTimes");
    }

    public static File getIssueCrashTimesFile(Context context) {
        // Joins the path by string concatenation instead of the parent/child constructor.
        // java.io.File collapses the double separator that the "/sdcard/" fallback would produce.
        return new File(getBaseDir(context) + "/issueCrashTimes/current.times");
    }

    public static File getCrashCommonLogDir(Context context) {
        return new File(getBaseDir(context), "npth/CrashCommonLog");
    }

    public static File getCrashCommonLogFile(@NonNull Context context, String filename) {
        return new File(getBaseDir(context) + "/npth/CrashCommonLog/" + filename);
    }

    public static File getCommonLogDir(@NonNull Context context) {
        if (processCommonLogDir == null) {
            // The session id read at the first call is kept for the rest of the process.
            processCommonLogDir = new File(getBaseDir(context) + "/npth/CrashCommonLog/" + CrashRuntime.getSessionId());
        }
        return processCommonLogDir;
    }

    public static File getCrashLogJavaDir(@NonNull Context context) {
        return new File(getBaseDir(context), "npth/CrashLogJava");
    }

    public static File getAbortMsgFile(File nativeLogDir) {
        return new File(nativeLogDir, "abortmsg.txt");
    }

    public static File getNativeLogDir() {
        // Returns the cached directory if there is one. Otherwise it resolves and caches it with
        // the runtime's context.
        return nativeLogDir == null ? getNativeLogDirFor(CrashRuntime.getContext()) : nativeLogDir;
    }

    public static File getNestedDir(File file) {
        // Example: /data/x/abc becomes /data/x/abc/abc.
        return new File(file, file.getName());
    }

    public static File getNativeLogDirFor(@NonNull Context context) {
        if (nativeLogDir == null) {
            if (context == null) {
                context = CrashRuntime.getContext();
            }
            nativeLogDir = new File(getBaseDir(context), "npth/CrashLogNative");
        }
        return nativeLogDir;
    }

    public static File getHeaderFile(File nativeLogDir) {
        return new File(nativeLogDir, "header.bin");
    }

    public static File getFdsFile(File dir) {
        // Only the last name of dir counts: /any/path/123 maps to
        // <base>/npth/CrashCommonLog/123/fds.txt.
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), dir.getName()), "fds.txt");
    }

    public static File getDumpZipFile(File file) {
        return new File(file, "dump.zip");
    }

    public static File getFdsFile(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "fds.txt");
    }

    public static File getFlogFile(File nativeLogDir) {
        return new File(nativeLogDir, "flog.txt");
    }

    public static File getLogcatFile(File file) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), file.getName()), "logcat.txt");
    }


    public static File getJavaStackFile(File nativeLogDir) {
        return new File(nativeLogDir, "javastack.txt");
    }


    public static File getMallocFile(File dir) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), dir.getName()), "malloc.txt");
    }

    public static File getMeminfoFile(File file) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), file.getName()), "meminfo.txt");
    }


    public static File getMapsFile(File dir) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), dir.getName()), "maps.txt");
    }
    public static File getMeminfoFile(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "meminfo.txt");
    }

    public static File getSuffixedFile(File nativeLogDir, String suffix) {
        // Example: dir /n/abc with suffix ".bin" gives /n/abc/abc.bin.
        return new File(nativeLogDir, nativeLogDir.getName() + suffix);
    }


    public static String getBaseDir(@Nullable Context context) {
        // Without a context the "/sdcard/" fallback is returned but not cached. A later call with
        // a context therefore still resolves the files directory.
        if (context == null) {
            NpthLog.error("LogPath", "getDirBeforeInit!");
            return "/sdcard/";
        }
        if (TextUtils.isEmpty(baseDir)) {
            try {
                baseDir = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                baseDir = "/sdcard/";
                e.printStackTrace();
            }
        }
        return baseDir;
    }


    public static File getPthreadsFile(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "pthreads.txt");
    }

    public static File getThreadsFile(File dir) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), dir.getName()), "threads.txt");
    }

    public static File getThreadsFile(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "threads.txt");
    }

    public static File getPthreadsFile(File dir) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), dir.getName()), "pthreads.txt");
    }

    public static File leakd(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "leakd_threads.txt");
    }

    public static File rountines(String name) {
        return new File(getCrashCommonLogFile(CrashRuntime.getContext(), name), "rountines.txt");
    }

    public static File getUploadJsonFile(File nativeLogDir) {
        return new File(nativeLogDir, "upload.json");
    }



    public static File getTombstoneFile(File nativeLogDir) {
        return new File(nativeLogDir, "tombstone.txt");
    }

    public static File getNativeHeapDir(@NonNull Context context) {
        return new File(getBaseDir(context), "NativeHeapTracker");
    }

    public static File getNpthDir(@NonNull Context context) {
        return new File(getBaseDir(context), "npth");
    }


    public static File getTraceFile() {
        if (traceFile == null) {
            // The anr_ directory name carries a token from CrashRuntime.createRandomToken().
            // Because the result is cached, it is made once per process.
            traceFile = new File(new File(getCrashCommonLogDir(CrashRuntime.getContext()), anrName()), "trace");
            // Creates only the parent directories so the trace can be written later; the trace
            // file itself is not created.
            traceFile.getParentFile().mkdirs();
        }
        return traceFile;
    }


    public static File getRuntimeContextFile(@NonNull Context context, String sessionId) {
        // Colons become '@', so a session id "a:b" becomes "a@b". replaceAll takes a regex, in
        // which ':' is literal.
        return new File(getBaseDir(context), "npth/RuntimeContext/" + sessionId.replaceAll(":", "@"));
    }

    public static File getCurrentRuntimeContextDir(@NonNull Context context) {
        // The main process uses the fixed name "main". Other processes use their own name with ':'
        // replaced, so "com.app:push" becomes "com.app@push".
        String processName = ProcessNameUtils.isMainProcess(context) ? "main" : ProcessNameUtils.getProcessName(context);
        return new File(getBaseDir(context), "npth/RuntimeContext/" + processName.replaceAll(":", "@"));
    }


    public static File getCrashLogSimpleDir(@NonNull Context context) {
        return new File(getBaseDir(context), "npth/CrashLogSimple");
    }
}

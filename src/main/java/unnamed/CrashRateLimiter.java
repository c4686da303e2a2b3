/*
 * Counts crashes and exceptions per key against configurable limits, and keeps the counts in a
 * times file whose window starts over once it is more than a day old. The singleton loads the
 * counts into two maps when it is built. It reloads its limits from settings whenever they
 * initialize or change. It answers every check through isUnderLimit, which bumps a per-key counter
 * and an "all" counter. The shouldReport methods invert that check for the "exception" key and
 * send one limit-exceeded event per process, the first time any of them trips, while saveTimes
 * writes the recent counts back to the file.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Crash 频率控制 */
public class CrashRateLimiter {
    private static CrashRateLimiter instance;

    /**
     * Static, so the crash_limit_exceed event goes out at most once per process, whichever check
     * trips first.
     */
    private static boolean exceptionReported = false;

    /**
     * Counts keyed by issue name, plus "all" and "exception", with the window start kept under
     * "time"; this is the map saveTimes persists.
     */
    private HashMap<String, Long> recentTimes;
    /**
     * Copy of the loaded counts taken at construction; checks with checkRecentUpload false count
     * here, and nothing writes this map to disk.
     */
    private HashMap<String, Long> snapshotTimes;

    /**
     * Defaults that loadLimits passes as the default argument of each settings lookup.
     */
    private int issueLimit = 50;
    private int allLimit = 100;

    private int exceptionLimit = 100;

    private final Context context;

    /** 首次超限时上报一次事件 */
    private static boolean markExceptionReported(boolean reported) {
        // The argument passes through unchanged so callers can wrap their over-limit result; only
        // the first true fires the report.
        if (reported && !exceptionReported) {
            exceptionReported = true;
            reporter.reportCrash("exception");
        }
        return reported;
    }

    private CrashRateLimiter(Context app) {
        context = app;
        recentTimes = loadTimes();
        snapshotTimes = new HashMap<>(recentTimes);

        loadLimits();
        CrashSettings.addListener(new CrashSettings.ConfigListener() {
            @Override
            public void onInit() {
                loadLimits();
            }

            @Override
            public void onChanged() {
                loadLimits();
            }
        });

    }

    public static CrashRateLimiter getInstance() {
        // Built lazily on the first call with the runtime context; construction reads the times
        // file and registers the settings listener.
        if (instance == null) {
            instance = new CrashRateLimiter(CrashRuntime.getContext());
        }
        return instance;
    }

    /** issue 崩溃次数是否未超限 */
    public boolean checkIssue(String issue) {
        // Records one crash for the issue and one for "all". For example, with issueLimit 50, an
        // issue already at 49 counts up to 50, and 50 < 50 fails, so this returns false.
        return isUnderLimit(issue, 1, true, true, true, issueLimit);
    }

    private static LimitExceedReporter reporter = new LimitExceedReporter();

    public static class LimitExceedReporter {
        private void reportCrash(String type) {
            try {
                // A throwing hook is ignored so that the event is still sent.
                onReportStart();
            } catch (Throwable ignored) {
            }
            NpthInnerReporter.reportEvent2(
                    "crash_limit_exceed",
                    JsonUtils.putIfNotNull(new JSONObject(), "crash_type", type), null);
        }

        /**
         * Hook run before each event; the default does nothing and subclasses may override it.
         */
        protected void onReportStart() {
        }
    }

    private void trimCrashFiles(File timesFile) {
        final File dir = CrashPaths.getIssueCrashTimesDir(context);
        // Moves the expired file into the history directory, named by the current millisecond
        // time. If the directory then holds more than five entries, it deletes the one whose name
        // sorts first, which for equal-length millisecond names is the oldest; only one entry goes
        // per call.
        timesFile.renameTo(new File(dir, String.valueOf(System.currentTimeMillis())));
        final String[] files = dir.list();
        if (null == files) {
            return;
        }
        if (files.length > 5) {
            Arrays.sort(files);
            new File(dir, files[0]).delete();
        }
    }

    private void loadLimits() {
        // Each limit comes from the npth_simple_setting group, with the current value passed as
        // the default, so a later call starts from the last loaded limit.
        issueLimit = CrashSettings.getIntSetting(issueLimit, "custom_event_settings", "npth_simple_setting", "crash_limit_issue");
        allLimit = CrashSettings.getIntSetting(allLimit, "custom_event_settings", "npth_simple_setting", "crash_limit_all");
        exceptionLimit = CrashSettings.getIntSetting(exceptionLimit, "custom_event_settings", "npth_simple_setting", "crash_limit_exception");
    }


    public static boolean isDeleted(File dir) {
        // A directory counts as deleted if its name contains "deleted" or it holds a file named
        // "deleted"; either marker is enough.
        return dir.getName().contains("deleted") || new File(dir, "deleted").exists();
    }

    public static void markDeleted(File dir) {
        // Any failure in the rename or the marker creation is swallowed, so callers get no signal
        // either way.
        try {
            if (!dir.getName().contains("deleted")) {
                dir.renameTo(new File(dir.getParent(), dir.getName() + "deleted"));
            }

            //无论改名成功与否，都要确保标识文件存在
            if (!new File(dir, "deleted").exists()) {
                new File(dir, "deleted").createNewFile();
            }
        } catch (Throwable e) {
        }
    }

    private HashMap<String, Long> loadTimes() {
        // The returned map always has a "time" entry, which is now when the file is missing, empty
        // or expired.
        File timesFile = CrashPaths.getIssueCrashTimesFile(context);
        HashMap<String, Long> map = new HashMap<>();
        map.put("time", System.currentTimeMillis());
        try {
            JSONArray lines = CrashFileUtils.readLines(timesFile.getAbsolutePath());
            if (JsonUtils.isEmptyArray(lines)) {
                return map;
            }
            // The first line is the window start in milliseconds; a missing or malformed value
            // throws and lands in the Throwable branch, which deletes the file.
            Long head = Long.decode(lines.optString(0, null));
            // 文件创建超过一天
            if (System.currentTimeMillis() - head > 24 * 60 * 60 * 1000) {
                trimCrashFiles(timesFile);
                return map;
            }
            map.put("time", head);
            for (int i = 1; i < lines.length(); ++i) {
                final String line = lines.optString(i, "");
                // Every later line is "key count"; lines that don't split into exactly two parts
                // on a space are skipped.
                final String[] kv = line.split(" ");
                if (kv.length == 2) {
                    map.put(kv[0], Long.decode(kv[1]));
                }
            }
        } catch (IOException ignored) {
        } catch (Throwable ignored) {
            CrashFileUtils.deleteRecursive(timesFile);
        }
        return map;
    }


    /**
     * The issueLimit parameter shadows the field, so each caller supplies its own per-key limit
     * while allLimit always comes from the field. With recordIssue false or a currentTime of 0 the
     * counts are only read, though a new key is inserted with 0.
     */
    public synchronized boolean isUnderLimit(String name,
                                             long currentTime, boolean checkAll, boolean recordIssue, boolean checkRecentUpload, long issueLimit) {
        if (null == name) {
            name = "default";
        }

        if (checkRecentUpload) {
            // The "all" counter is bumped before the key is checked, so it grows even when the key
            // check fails. With checkAll false it is -1, which passes for any allLimit above -1.
            final long nowForAll = checkAll ? updateCount(recentTimes, "all", recordIssue ? currentTime : 0L) : -1;
            return updateCount(recentTimes, name, recordIssue ? currentTime : 0L) < issueLimit && nowForAll < allLimit;
        } else {
            final long nowForAll = checkAll ? updateCount(snapshotTimes, "all", recordIssue ? currentTime : 0L) : -1;
            return updateCount(snapshotTimes, name, recordIssue ? currentTime : 0L) < issueLimit && nowForAll < allLimit;
        }
    }

    /** 超出异常次数限制时返回 true */
    public boolean shouldReportCrash(long issueFd) {
        // Reads the recent "exception" count without adding to it and returns true when it is over
        // the limit; in collect-all test mode this always answers false.
        if (!AutomationTestConfig.isAllExceptionCollected()) {
            return markExceptionReported(!isUnderLimit("exception", issueFd, false, false, true, exceptionLimit));
        }
        return false;
    }

    /** 超出异常次数限制时返回 true */
    public boolean shouldReportException() {
        if (!AutomationTestConfig.isAllExceptionCollected()) {
            // Same read-only check, but against the snapshot counts.
            return markExceptionReported(!isUnderLimit("exception", 1, false, false, false, exceptionLimit));
        }
        return false;
    }

    /** 超出异常次数限制时返回 true */
    public boolean shouldReportExceptionAll() {
        if (!AutomationTestConfig.isAllExceptionCollected()) {
            // Adds one to the snapshot "exception" count before checking it.
            return markExceptionReported(!isUnderLimit("exception", 1, false, true, false, exceptionLimit));
        }
        return false;
    }

    public boolean shouldReportRecent(long currentTime) {
        if (AutomationTestConfig.isAllExceptionCollected()) {
            return false;
        }
        // Adds to the recent "exception" count only when currentTime is non-zero.
        return markExceptionReported(!isUnderLimit("exception", currentTime, false, true, true, exceptionLimit));
    }

    /** 一次性存储 */
    public void saveTimes() {
        HashMap<String, Long> tmp = recentTimes;
        // The window start is taken out so the loop writes only key lines, then put back after the
        // write. The output matches what loadTimes parses: the head line first, then one "key
        // count" line per entry.
        Long head = tmp.remove("time");
        if (null == head) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", new RuntimeException("err times, no time"));
            return;
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(head).append('\n');
        Set<Map.Entry<String, Long>> entries = tmp.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            builder.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
        }
        try {
            // Overwrites the file; write errors are dropped, and the in-memory counts stay as they
            // are.
            CrashFileUtils.writeString(CrashPaths.getIssueCrashTimesFile(context), builder.toString(), false);
        } catch (IOException e) {
        }
        tmp.put("time", head);
    }


    /** Counts one more issue under the key when a time is given; returns the key's count. */
    private static long updateCount(Map<String, Long> counts, String key, long time) {
        Long count = counts.get(key);
        // A time of 0 adds nothing. For example, a count of 3 stays 3 with time 0 and becomes 4
        // with any other time; a missing key starts from 0.
        long next = (count == null ? 0L : count) + (time != 0L ? 1L : 0L);
        counts.put(key, next);
        return next;
    }
}

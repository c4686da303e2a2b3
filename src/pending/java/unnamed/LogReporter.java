/*
 * Gathers log files and hands them to LogDispatcher in size-capped batches on a repeating IO task.
 * Each loop flushes the persistent buffer and reports files queued in memory through offerLog. In
 * the main process, while not paused, it also reports the files the persistent buffer lists in the
 * log directory. In the main process, start also schedules a one-time move of subprocess files
 * older than the launch time into the log directory. For NamedSizedItem, the class reports the
 * directory's size and trims it, either by name order down to a byte size or by the numeric
 * timestamp at the start of each name.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogReporter implements NamedSizedItem {

    private volatile LogBuffer persistentBuffer;

    private volatile TimedTask loopTask;
    /**
     * Period handed to the loop's TimedTask; when it changes, setLoopInterval replaces the running
     * task.
     */
    private volatile long loopInterval = 60000;
    /**
     * Byte cap for one report batch, 1 MiB by default. A single file larger than this still forms
     * a batch on its own.
     */
    private volatile long maxBatchBytes = 1 * 1024 * 1024;

    /**
     * Filled by offerLog from any caller and emptied by drainQueue on each loop.
     */
    private BoundedQueue2<LogFile> pendingLogs = new BoundedQueue2<LogFile>(10);
    private volatile boolean paused = false;
    /**
     * Moves subprocess log files that predate this launch into the main log directory under a new
     * name. Empty files and names without a numeric part before the first "_" are skipped; a name
     * with no "_" is parsed as a whole.
     */
    private void moveInactiveFiles() {
        File dir = LogDirs.getSubProcessDir();
        if (!dir.exists()) {
            return;
        }

        File[] array = dir.listFiles();
        if (array == null) {
            return;
        }

        for (File file : array) {
            if (file == null || !file.exists() || file.length() <= 0) {
                continue;
            }

            long ts = 0;
            try {
                String name = file.getName();
                String tsName = name.split("_")[0];
                ts = Long.parseLong(tsName);
            } catch (Throwable e) {
                continue;
            }

            if (ts < ApmCommonParams.getLaunchTime()) {
                FileChannel fc = null;
                FileLock lock = null;
                try {
                    // 在主进程中锁住子进程的文件，锁住后，再把内容移动到主进程的目录下面
                    fc = new RandomAccessFile(file, "rw").getChannel();
                    // Non-blocking exclusive lock over the whole file. If it cannot be taken, the
                    // file is left in place and the failure is only logged.
                    lock = fc.tryLock(0L, Long.MAX_VALUE, false);
                    if (lock != null && lock.isValid()) {
                        File dstFile = new File(LogDirs.getLogDir(), LogDirs.newFileName());
                        boolean isSuccess = IoUtils.moveFile(file.getAbsolutePath(), dstFile.getAbsolutePath());
                        if (AppContextHolder.isActive()) {
                            ApmLog.debug(LogTag.TAG, "moveInactiveSubProcessData: src:" + file.getAbsolutePath() + " dst:" + dstFile.getAbsolutePath() + " isSuccess:" + isSuccess);
                        }

                        // The lock is released after the move, and the channel is closed in
                        // finally whether or not the lock was taken.
                        lock.release();
                    } else {
                        if (AppContextHolder.isActive()) {
                            ApmLog.debug(LogTag.TAG, "moveInactiveSubProcessData isValid is not true ");
                        }
                    }
                } catch (Throwable e) {
                    if (AppContextHolder.isActive()) {
                        ApmLog.warnWithThrowable(LogTag.TAG, "moveInactiveSubProcessData failed.", e);
                    }
                } finally {
                    IoUtils2.closeQuietly(fc);
                }
            }
        }
    }

    /**
     * Example: "123_a.log" gives 123, while "abc" or "x_1" gives -1, which setTimestamp treats as
     * deletable.
     */
    private long parseTimestamp(File file) {
        String name = file.getName();
        int idx = name.indexOf("_");
        if (idx == -1) {
            return -1;
        } else {
            try {
                String tsName = name.substring(0, idx);
                long ts = Long.parseLong(tsName);
                return ts;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    private void flushBuffer() {
        try {
            // Flush errors are logged and swallowed, so the loop still goes on to report.
            if (persistentBuffer != null) {
                persistentBuffer.flush();
            }
        } catch (Throwable t) {
            ApmLog.errorWithThrowable(LogTag.TAG, "flushBuffer", t);
        }
    }

    /**
     * The instance is created when getInstance first touches this holder class, since class
     * initialisation runs once.
     */
    private static class InstanceHolder {
        private static final LogReporter INSTANCE = new LogReporter();
    }

    public static LogReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void runLoop() {
        long t0 = System.currentTimeMillis();
        flushBuffer();
        drainQueue();
        // Only the main process reports from the log directory. Other processes only flush and
        // send queued logs, and moveInactiveFiles in the main process moves their files over.
        if (ApmCommonParams.isMainProcess() && !paused) {
            reportFiles();
        }
        if (AppContextHolder.isActive()) {
            ApmLog.debug(LogTag.TAG, "LogReporter One Loop Cost:" + (System.currentTimeMillis() - t0));
        }
    }

    private void reportFiles() {
        String[] fileNames;
        if (persistentBuffer != null) {
            fileNames = persistentBuffer.listFileNames();
        } else {
            ApmLog.error(LogTag.TAG, "persistentBuffer is null");
            fileNames = null;
        }
        if (fileNames == null || fileNames.length == 0) {
            return;
        }

        List<String> fileNameList = Arrays.asList(fileNames);
        // Case-insensitive name order decides which files go into the batch first.
        Collections.sort(fileNameList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return String.CASE_INSENSITIVE_ORDER.compare(lhs, rhs);
            }
        });
        if (AppContextHolder.isActive()) {
            ApmLog.debug(LogTag.TAG, "reportFile: parsing " + fileNameList.size() + " files. fileNameList" + fileNameList);
        }

        List<LogFile> logs = new ArrayList<LogFile>();
        int totalLen = 0;
        for (int i = 0; i < fileNameList.size(); i++) {
            String fileName = fileNameList.get(i);
            File file = new File(LogDirs.getLogDir(), fileName);
            if (file.exists()) {
                LogFile log = LogFile.fromFile(file);
                // Files that LogFile.fromFile cannot parse are deleted rather than retried.
                if (log == null) {
                    if (AppContextHolder.isActive()) {
                        ApmLog.debug(LogTag.TAG, "logFile invalid. delete now.");
                    }

                    file.delete();
                } else {
                    int logLen = log.getTotalBytes();
                    // Stops at the first file that would bring the batch to maxBatchBytes or more;
                    // the first valid file is always taken. The second argument is the listed
                    // names minus the batched files, and those wait for a later loop. Example with
                    // a 1024-byte cap and files of 600, 300 and 200 bytes: 600 and 900 fit, 900 +
                    // 200 = 1100 reaches the cap, so two files go out with 1 left.
                    if (totalLen != 0 && totalLen + logLen >= maxBatchBytes) {
                        ApmDebugLog.getConfig();
                        LogDispatcher.getInstance().report(logs, fileNameList.size() - logs.size());
                        return;
                    }
                    totalLen += logLen;
                    logs.add(log);
                }
            }
        }
        ApmDebugLog.getConfig();
        // Reached only when every listed file fit into the batch, so the remainder is zero.
        LogDispatcher.getInstance().report(logs, 0);
    }

    /**
     * Unlike reportFiles, this sends every queued file in the same loop, split into several
     * batches by the same cap rule.
     */
    private void drainQueue() {
        if (pendingLogs.isEmpty()) {
            return;
        }

        List<LogFile> logs = new ArrayList<LogFile>();
        int totalLen = 0;
        while (!pendingLogs.isEmpty()) {
            LogFile file = pendingLogs.poll();
            if (file == null) {
                continue;
            }
            int logLen = file.getTotalBytes();
            // The current batch is sent, and the file that would reach the cap starts the next
            // batch, so every polled file is reported.
            if (totalLen != 0 && totalLen + logLen >= maxBatchBytes) {
                LogDispatcher.getInstance().report(logs, 0);
                logs.clear();
                logs.add(file);
                totalLen = logLen;
                continue;
            }
            totalLen += logLen;
            logs.add(file);
        }
        LogDispatcher.getInstance().report(logs, 0);
    }

    /**
     * Deletes files in ascending name order until the total size is at most sizeBytes, and only
     * successful deletes count as freed. Example: files of 3, 4 and 5 bytes (12 total) with
     * sizeBytes 6: deleting 3 leaves 9, deleting 4 leaves 5, then it stops.
     */
    @Override
    public void setSize(long sizeBytes) {
        if (persistentBuffer == null) {
            return;
        }
        String[] fileNames = persistentBuffer.listFileNames();
        if (fileNames == null || fileNames.length == 0) {
            return;
        }
        Arrays.sort(fileNames);
        long returnedSize = 0;

        long fileTotalLength = 0;
        for (String fileName : fileNames) {
            File file = new File(LogDirs.getLogDir(), fileName);
            if (file.exists() && file.isFile()) {
                fileTotalLength += file.length();
            }
        }

        for (String fileName : fileNames) {
            if (fileTotalLength - returnedSize <= sizeBytes) {
                break;
            }

            File file = new File(LogDirs.getLogDir(), fileName);
            if (file.exists() && file.isFile()) {
                long fileLen = file.length();
                if (FileUtil.delete(file)) {
                    returnedSize += fileLen;
                }
            }
        }
    }

    /**
     * Deletes every listed file whose name prefix is at most timestampSec, plus any whose prefix
     * cannot be parsed; the prefix is compared with the argument as is.
     */
    @Override
    public void setTimestamp(long timestampSec) {
        if (persistentBuffer == null) {
            return;
        }
        String[] fileNames = persistentBuffer.listFileNames();
        if (fileNames == null || fileNames.length == 0) {
            return;
        }
        for (String fileName : fileNames) {
            File file = new File(LogDirs.getLogDir(), fileName);
            long ts = parseTimestamp(file);
            if (ts == -1) {
                FileUtil.deleteQuietly(file);
            } else if (ts <= timestampSec) {
                FileUtil.deleteQuietly(file);
            }
        }
    }

    /**
     * Builds the repeating loop task from loopInterval and keeps it in loopTask, so
     * setLoopInterval can cancel and replace it.
     */
    public synchronized void start() {
        loopTask = new TimedTask(0, loopInterval) {
            @Override
            public void run() {
                runLoop();
            }
        };
        TimedTaskScheduler.getInstance(MonitorType.IO).schedule(loopTask);

        if (ApmCommonParams.isMainProcess()) {
            TimedTaskScheduler.getInstance(MonitorType.IO).schedule(new TimedTask(10 * 1000) {
                @Override
                public void run() {
                    moveInactiveFiles();
                }
            });
        }
    }

    public synchronized void setLoopInterval(long loopInterval) {
        if (AppContextHolder.isActive()) {
            ApmLog.debug(LogTag.TAG, "setLoopInterval:" + this.loopInterval);
        }
        // Non-positive or unchanged intervals are ignored. Before start, only the field changes,
        // and start then uses it.
        if (loopInterval <= 0 || this.loopInterval == loopInterval) {
            return;
        }
        this.loopInterval = loopInterval;
        if (loopTask == null) {
            return;
        }
        TimedTaskScheduler.getInstance(MonitorType.IO).cancel(loopTask);
        // The replacement task passes the new interval as both TimedTask arguments, where start
        // passed 0 first.
        loopTask = new TimedTask(this.loopInterval, this.loopInterval) {
            @Override
            public void run() {
                runLoop();
            }
        };
        TimedTaskScheduler.getInstance(MonitorType.IO).schedule(loopTask);
    }

    public void offerLog(LogFile file) {
        if (file == null) {
            return;
        }
        // Queued files are sent by drainQueue on the next loop.
        pendingLogs.offer(file);
    }

    public void setMaxBatchBytes(long maxBatchBytes) {
        // Non-positive caps are ignored and the previous value is kept.
        if (maxBatchBytes <= 0) {
            return;
        }
        this.maxBatchBytes = maxBatchBytes;
    }

    public void setPersistentBuffer(LogBuffer persistentBuffer) {
        this.persistentBuffer = persistentBuffer;
    }

    @Override
    public String getName() {
        return "first_log_dir";
    }

    @Override
    public long getSize() {
        // Sums the current lengths of the listed files; a name whose file no longer exists adds 0,
        // because File.length returns 0 then.
        if (persistentBuffer == null) {
            return 0;
        }
        String[] fileNames = persistentBuffer.listFileNames();
        long totalSize = 0;
        if (fileNames == null || fileNames.length == 0) {
            return 0;
        }
        for (String name : fileNames) {
            File file = new File(LogDirs.getLogDir(), name);
            totalSize += file.length();
        }
        return totalSize;
    }
}

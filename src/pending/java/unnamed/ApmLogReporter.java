/*
 * Uploads APM log data on timer ticks from a singleton that start registers with the timer only
 * once. A tick that comes at least loopInterval after the previous report flushes the uploader and
 * sends the slices queued by addLog in size-bounded batches. Then, if the process lock is
 * obtained, it sends the uploader's stored files. Failures are logged, not thrown.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApmLogReporter implements TimeListener {

    private static final String TAG = "APM-SDK";

    private volatile long loopInterval = 60 * 1000L; //监听时间轮循环间隔
    /**
     * 1024 * 1024 = 1048576 bytes; a batch is sent before adding any slice that would bring it to
     * this size or more.
     */
    private volatile long maxBatchBytes = 1024 * 1024; //分批上传的边界线
    private boolean reporting; //静止重复注册
    /**
     * Starts at 0, so the first tick whose time reaches loopInterval triggers a report.
     */
    private long lastReportTime;
    private BoundedQueue2<ApmLogFile> logQueue = new BoundedQueue2<>(10);
    private volatile LogUploader uploader;

    public static ApmLogReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ApmLogReporter INSTANCE = new ApmLogReporter();
    }

    private void flushBuffer() {
        try {
            if (uploader != null) {
                uploader.flush();
            }
        } catch (Throwable throwable) {
            ApmLogger.error(TAG, "flushBuffer", throwable);
        }
    }
    //上传 Apm 日志
    private void report() {
        try {
            long startTime = System.currentTimeMillis();
            // 1. 冲刷buffer到磁盘
            flushBuffer();
            // 2. 排队上传
            reportQueue();
            if (ApmSdkManager.tryAcquireProcessLock()) {
                // 3. 上传落盘缓存
                reportFiles();
            }
            if (ApmSdkManager.isInitialized()) {
                ApmLogger.info(TAG, "LogReporter One Loop Cost:" + (System.currentTimeMillis() - startTime));
            }
        } catch (Throwable throwable) {
            ApmLogger.error(TAG, "report", throwable);
        }
    }

    //队列的ApmMonitorFile批量上传
    private void reportQueue() {
        if (logQueue.isEmpty()) {
            return;
        }
        List<ApmLogFile> slices = new ArrayList<>(); //上传的实例
        int bytes = 0;//当前大小
        while (!logQueue.isEmpty()) {//如果不为空
            ApmLogFile slice = logQueue.poll();
            if (slice == null) {
                continue;
            }
            int currentsize = slice.getTotalBytes();
            // Example with the 1048576 limit: slices of 600000 and 500000 bytes total 1100000, so
            // the first slice is sent alone and the second opens the next batch. The bytes != 0
            // check lets a single slice larger than the limit form a batch on its own.
            if (bytes != 0 && bytes + currentsize >= maxBatchBytes) {//如果总大小 大于 或者 等于规定大小
                ReportSender.getInstance().send(slices);//就上传
                slices.clear();//请空
                slices.add(slice);//加进去文件
                bytes = currentsize;
            } else {
                bytes += currentsize; //总大小 + 当前大小
                slices.add(slice);//加进去文件
            }

        }
        // Sends the remaining batch once the queue is drained.
        ReportSender.getInstance().send(slices);
    }

    //分批 上传日志文件
    private void reportFiles() {

        List<File> files = new ArrayList<>();
        // 1. 查询落盘缓存中的文件
        if (uploader != null) {
            List<File> uploaderFiles = uploader.getLogFiles();
            if (!CollectionUtils3.isEmpty(uploaderFiles)) {
                files.addAll(uploaderFiles);
            }
        }

        if (CollectionUtils3.isEmpty(files)) {
            return;
        }

        List<ApmLogFile> slices = new ArrayList<>();
        int sumBytes = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Files that no longer exist are skipped with a warning; files that fromFile cannot
            // read are deleted.
            if (!file.exists()) {
                ApmLogger.warn(TAG, "reportFile file is not exist:" + file.getAbsolutePath());
                continue;
            }
            ApmLogFile logslice = ApmLogFile.fromFile(file);
            if (logslice == null) {
                if (ApmSdkManager.isInitialized()) {
                    ApmLogger.info(TAG, "logFile invalid. delete now.");
                }
                file.delete();
                continue;
            }
            int logFileBytes = logslice.getTotalBytes();
            // Unlike reportQueue, this stops at the first overflow: the current batch is sent, and
            // the file that did not fit and every later file are left untouched in this call.
            if (sumBytes != 0 && sumBytes + logFileBytes >= maxBatchBytes) {
                ReportSender.getInstance().send(slices);
                return;
            } else {
                sumBytes += logFileBytes; //总大小 + 当前大小
                slices.add(logslice); //加进去文件
            }
        }
        if (!CollectionUtils3.isEmpty(slices)) {
            ReportSender.getInstance().send(slices);
        }
    }

    public void setUploader(LogUploader uploader) {
        this.uploader = uploader;
    }

    public synchronized void start() {
        if (reporting) {
            return;
        }
        reporting = true;
        TimerRegistry.getInstance().register(this);
    }

    public void addLog(ApmLogFile slice) {
        if (slice == null) {
            return;
        }
        logQueue.offer(slice);
    }

    /**
     * Ignores non-positive and equal values and otherwise keeps the smaller one: from 60000, a
     * request of 30000 sets 30000, but 120000 leaves 60000.
     */
    public synchronized void setLoopInterval(long l) {
        if (ApmSdkManager.isInitialized()) {
            ApmLogger.info(TAG, "setLoopInterval:" + l);
        }
        if (l <= 0 || loopInterval == l) {
            return;
        }
        loopInterval = Math.min(l, loopInterval);
    }

    @Override
    public void onTimeEvent(long time) {
        // lastReportTime is taken after report returns, so the next interval counts from the end
        // of the previous report.
        if (time - lastReportTime >= loopInterval) {
            report();
            lastReportTime = System.currentTimeMillis();
            if (ApmSdkManager.isInitialized()) {
                ApmLogger.info(TAG, "onTimeEvent");
            }
        }
    }
}

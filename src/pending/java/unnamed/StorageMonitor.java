/*
 * Measures how much disk space the app's internal and external data directories use, and reports
 * it as a "disk"/"storageUsed" performance event. onPerfConfig reads thresholds, path lists and a
 * once-a-day throttle. When onStart is first called in the background, it resolves paths through
 * initPaths and then either runs a full scan (scanAndReportDisk) or only asks SystemInfo for sizes
 * (reportDiskUsage). The full scan walks each root breadth-first, and DirScanNode counters roll
 * file sizes up to their parents while feeding lists of large files, large folders and outdated
 * entries; collectDiskInfo builds a two-level DiskInfo tree alongside. reportDiskDetails turns
 * these into JSON and clears them once a detailed report is built.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageMonitor extends BaseMonitor {
     /**
      * Data size in bytes (500 MB by default, or dump_threshold megabytes) that the clamped data
      * total must exceed before the top lists and disk tree are added to the report.
      */
     private long dumpThreshold = 524288000L;
    // 文件夹级别的异常阈值
     private long abnormalFolderSize = 524288000L;

    // 上报 top 异常文件/文件夹的最大数量
     private int dumpTopCount = 20;
    // 文件过期时间
     private long outdatedInterval = 2592000000L;

    // 配置的需要自定义上报的路径
     private List<String> diskCustomedPaths = new ArrayList<>();
    // 配置的需要忽略的路径
     private List<String> ignoredRelativePaths = new ArrayList<>();
    /**
     * Absolute forms of ignoredRelativePaths; collectDiskInfo and the scan match them exactly,
     * while isIgnoredPath matches them as substrings.
     */
    private List<String> ignoredPaths = new ArrayList<>();
    /**
     * Absolute forms of diskCustomedPaths, each collected as a "custom" DiskInfo entry after both
     * roots are scanned.
     */
    private List<String> resolvedCustomPaths = new ArrayList<>();

    
    /**
     * Top-level DiskInfo tree built by scanDisk and serialized as disk_info; set to null after a
     * detailed report.
     */
    private List<DiskInfo> fileInfos;
    /**
     * Each list is created on its first offer, sized by dumpTopCount at that moment; null means
     * nothing was offered, and the report then omits the matching key.
     */
    private TopKList<ExceptionEntry> exceptionFiles;
    private TopKList<ExceptionEntry> exceptionFolders;
    private TopKList<OutdatedFileEntry> outdatedFiles;

    // top 文件不能大于 16GB, 如果大于此上限认为不合理
    private static long maxSingleFileSize = 17179869184L;
    /**
     * Set after a scan or report has run, after a path error, or when the last full scan was less
     * than a day ago; onStart does nothing while it is true.
     */
    private boolean scanned;
    private boolean dumpEnabled;
    private boolean hasError;

    // 应用内部目录
    private static String appDataDir;
    /**
     * A DirScanNode whose path equals this writes its finished size into cacheSize.
     */
    private String cacheDir;
    /**
     * These sizes are filled by DirScanNode.updateRootSize when the matching node's subtree is
     * fully counted, and stay 0 if that node never completes.
     */
    private long cacheSize;
    private long dataSize;

    // 外置存储目录
    private static String externalDataDir;
    /**
     * Stays null when the context returns no external cache directory, and TextUtils.equals then
     * matches no scanned path.
     */
    private String externalCacheDir;
    private long externalCacheSize;
    private long externalDataSize;

    public StorageMonitor() {
        settingKey = "disk";
    }

    /**
     * Outdated folder or file entry; it keeps its own path, size and count fields and orders by
     * outdateInterval, so sorting ranks entries by age rather than size.
     */
    private static class OutdatedFileEntry extends ExceptionEntry {
        private int accumulateNum2;
         public long size2;
        private long outdateInterval;
         private String path2;

         public OutdatedFileEntry(String path, long size, int accumulateNum, long outdateInterval) {
            this.path2 = path;
            this.size2 = size;
            this.accumulateNum2 = accumulateNum;
            this.outdateInterval = outdateInterval;
        }

         /**
          * Replaces occurrences of the app data root with "internal", or else of the external root
          * with "external"; for example appDataDir + "/files/a" becomes "internal/files/a".
          */
         private String getDisplayPath() {
            String path = path2;
            if (path.contains(appDataDir)) {
                path = path.replace(appDataDir, "internal");
            } else if (path.contains(externalDataDir)) {
                path = path.replace(externalDataDir, "external");
            }
            return path;
        }

         @Override
        public JSONObject toJson() {
            try {
                JSONObject entityObj = new JSONObject();
                entityObj.put("name", getDisplayPath());
                entityObj.put("size", size2);
                // Individual outdated files are added with a count of 0 and so carry no num;
                // outdated folders carry their child count.
                if (this.accumulateNum2 > 0) {
                    entityObj.put("num", this.accumulateNum2);
                }
                // Age in milliseconds as returned by calcOutdatedAge.
                entityObj.put("outdate_interval", this.outdateInterval);
                return entityObj;
            } catch (Exception ignored) {

            }
            // Reached only when building the object throws; every caller skips null results.
            return null;
        }

         @Override
        public int compareTo(Object o) {
            // The cast means an entry can be compared only with other OutdatedFileEntry objects.
            OutdatedFileEntry other = (OutdatedFileEntry)o;
            if (this.outdateInterval == other.outdateInterval) {
                return 0;
            } else {
                return this.outdateInterval > other.outdateInterval ? 1 : -1;
            }
        }
    }

    /**
     * Large file or folder entry ordered by size in bytes; accumulateNum is 1 for single files and
     * the child count for folders.
     */
    private static class ExceptionEntry implements Comparable {
        private int accumulateNum;
         public long size;
         private String path;

        public ExceptionEntry() {
        }

        public ExceptionEntry(String path, long size, int accumulateNum) {
            this.path = path;
            this.size = size;
            this.accumulateNum = accumulateNum;
        }

         private String getDisplayPath() {
            String path = this.path;
            if (path.contains(StorageMonitor.appDataDir)) {
                path = path.replace(StorageMonitor.appDataDir, "internal");
            } else if (path.contains(StorageMonitor.externalDataDir)) {
                path = path.replace(StorageMonitor.externalDataDir, "external");
            }
            return path;
        }

        public JSONObject toJson() {
            try {
                JSONObject entityObj = new JSONObject();
                entityObj.put("name", getDisplayPath());
                entityObj.put("size", size);
                if (accumulateNum > 0) {
                    entityObj.put("num", accumulateNum);
                }
                return entityObj;
            } catch (Exception ignored) {

            }
            return null;
        }

         @Override
        public int compareTo(Object o) {
            // Explicit comparison keeps the result in -1..1 without casting a long difference to
            // int.
            ExceptionEntry other = (ExceptionEntry)o;
            if (this.size == other.size) {
                return 0;
            } else {
                return this.size > other.size ? 1 : -1;
            }
        }
    }

    /**
     * Node of the two-level disk tree from collectDiskInfo; reportType is "normal" for entries
     * under the app roots and "custom" for configured extra paths.
     */
    private static class DiskInfo {
        public String path;
         public long size;
        // 细化到每个文件夹的子项
         public List<DiskInfo> nextDisk = new ArrayList<>();
        // 依赖配置拉取
         public String reportType = "normal";
        /**
         * Share of the clamped data total, filled in by reportDiskDetails just before
         * serialization.
         */
        public float sizeRate;
         public boolean isFolder;

         private String getDisplayPath() {
            String path = this.path;
            if (path.contains(StorageMonitor.appDataDir)) {
                path = path.replace(StorageMonitor.appDataDir, "internal");
            } else if (path.contains(StorageMonitor.externalDataDir)) {
                path = path.replace(StorageMonitor.externalDataDir, "external");
            }
            return path;
        }

        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("path", this.getDisplayPath());
                obj.put("size", this.size);
                obj.put("size_rate", this.sizeRate);
                obj.put("is_folder", this.isFolder);
                obj.put("report_type", this.reportType);
                // Recurses into children; children of top-level entries have empty lists, so only
                // one nested level of next_disk appears.
                if (!this.nextDisk.isEmpty()) {
                    JSONArray nextArr = new JSONArray();
                    for (DiskInfo info : this.nextDisk) {
                        nextArr.put(info.toJson());
                    }
                    obj.put("next_disk", nextArr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Counter node for the breadth-first scan: fileCount is how many children were listed,
     * visitedCount how many have reported back, and size their summed bytes. It is an inner class
     * so it can update the monitor's size fields and lists.
     */
    private class DirScanNode {
        private int fileCount;
         private int visitedCount;

         private String path;
         private long outdatedTime;
         private boolean reported;
         private boolean outdated;
         public long size;

         public StorageMonitor.DirScanNode parent;

        /**
         * Copies the completed subtree size into the matching monitor field; a path matching none
         * of the four roots changes nothing.
         */
        private void updateRootSize() {
            if (TextUtils.equals(this.path, appDataDir)) {
                StorageMonitor.this.dataSize = this.size;
            } else if (TextUtils.equals(this.path, externalDataDir)) {
                StorageMonitor.this.externalDataSize = this.size;
            } else if (TextUtils.equals(this.path, cacheDir)) {
                StorageMonitor.this.cacheSize = this.size;
            } else if (TextUtils.equals(this.path, externalCacheDir)) {
                StorageMonitor.this.externalCacheSize = this.size;
            }
        }

        private boolean isAllVisited() {
            return fileCount == visitedCount;
        }

         /**
          * Called once for each child that finishes. When visitedCount reaches fileCount the node
          * is complete: it marks its parent reported if it already is, offers itself as an
          * exception folder if at least abnormalFolderSize (500 MB by default) and not yet
          * reported, then passes its total up. For example, a folder holding 300 MB and 250 MB
          * files completes at 550 MB and is offered, so none of its ancestors is offered later.
          */
         public void accumulate(long size) {
            this.size += size;
            this.visitedCount++;
            // The scan root's parent is a bare node with no parent, so propagation stops there.
            if (this.parent != null && isAllVisited()) {
                if (this.reported) {
                    this.parent.reported = true;
                }
                if (this.size >= abnormalFolderSize && !this.reported) {
                    appendExceptionFolder(this.path, this.size, this.visitedCount, this.fileCount);
                    this.parent.reported = true;
                }
                this.parent.accumulate(this.size);
                // Outdated folders are reported only after their full size is known, with their
                // child count as num.
                if (this.outdated) {
                    appendOutdatedFile(this.path, this.size, this.fileCount, this.outdatedTime);
                }
                // Runs after the parent update, so a root's size is recorded only when its whole
                // tree is done.
                updateRootSize();
            }
        }
    }
    
     /**
      * num is the folder size and totalNum its child count, stored as the entry's count;
      * accumulateNum appears only in the debug log. Sizes above 16 GB are discarded.
      */
     private void appendExceptionFolder(String path, long num, int accumulateNum, int totalNum) {
        if (AppRuntime.isDebugEnabled()) {
            Log.d("MonitorStorage", "appendExceptionFolderQueue: path: " + path + ":  size: " + num + " , accumulateNum: " + accumulateNum + " , num: " + totalNum);
        }
        if (num > maxSingleFileSize) {
            return;
        }
        if (exceptionFolders == null) {
            exceptionFolders = new TopKList<>(dumpTopCount);
        }
        exceptionFolders.offer(new ExceptionEntry(path, num, totalNum));
    }
    
     private void appendOutdatedFile(String path, long size, int accumulateNum, long outdateInterval) {
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("MonitorStorage", "appendutdatedFileQueue: path: " + path + ", size: " + size);
        }
        // Keeps only entries from 100 KB (102400 bytes) up to the 16 GB cap, so small stale files
        // are never listed.
        if (size >= 100 * 1024 && size <= maxSingleFileSize) {
            if (this.outdatedFiles == null) {
                this.outdatedFiles = new TopKList<>(this.dumpTopCount);
            }
            this.outdatedFiles.offer(new StorageMonitor.OutdatedFileEntry(path, size, accumulateNum, outdateInterval));
        }
    }
    
    /**
     * Runs only while the static appDataDir is still null, and that field is shared with the
     * nested entry classes for display paths.
     */
    private void initPaths() {
        if (appDataDir == null) {
            Context context = AppRuntime.getContext();
            try {
                context.getPackageName();
                appDataDir = context.getFilesDir().getParent();
                cacheDir = context.getCacheDir().getAbsolutePath();

                externalDataDir = context.getExternalFilesDir(null).getParentFile().getAbsolutePath();
                File externalCacheDirFile = context.getExternalCacheDir();
                if (externalCacheDirFile != null) {
                    externalCacheDir = externalCacheDirFile.getAbsolutePath();
                }

                // Each configured path has its "internal" or "external" token replaced with the
                // absolute root, and "internal" is checked first; a path with neither token is
                // dropped. For example, "internal/cache" becomes appDataDir + "/cache".
                if (ignoredRelativePaths != null) {
                    for (String ignoredPath : ignoredRelativePaths) {
                        if (!ignoredPath.contains("internal")) {
                            if (ignoredPath.contains("external")) {
                                ignoredPaths.add(ignoredPath.replace("external", externalDataDir));
                            }
                        } else {
                            ignoredPaths.add(ignoredPath.replace("internal", appDataDir));
                        }
                    }
                }

                if (diskCustomedPaths != null) {
                    for (String diskPath : diskCustomedPaths) {
                        if (!diskPath.contains("internal")) {
                            if (diskPath.contains("external")) {
                                resolvedCustomPaths.add(diskPath.replace("external", externalDataDir));
                            }
                        } else {
                            resolvedCustomPaths.add(diskPath.replace("internal", appDataDir));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception here sets hasError, and onStart then marks the monitor scanned and
                // reports nothing.
                hasError = true;
            }
        }
    }

    /**
     * Substring match, so children of an ignored directory count as ignored too; used only to zero
     * size rates in the report.
     */
    private boolean isIgnoredPath(DiskInfo info) {
        for (String ignoredPath : ignoredPaths) {
            if (info.path.contains(ignoredPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录磁盘信息上报
     */
    private void reportDiskDetails(long dataSize, long cacheSize, long totalStorageSize , long romFree) {
        // Data and cache sizes are clamped to 16 GB before reporting, and total and free space are
        // sent in whole gigabytes; a key is left out when its raw byte value is not positive.
        try {
            if (AppRuntime.isDebugEnabled()) {
                MonitorLogHelper.logInfo(MonitorTags.PERF_TAG, "disk: data: " + dataSize + " , cache: " + cacheSize + " , total: " + totalStorageSize + " , free: " + romFree);
            }

            long dataSizeData = Math.min(dataSize, maxSingleFileSize);
            long dataSizeCache = Math.min(cacheSize, maxSingleFileSize);

            JSONObject PerformanceData = new JSONObject();
            if (dataSize > 0) {
                PerformanceData.put("data", dataSizeData);
            }
            if (cacheSize > 0) {
                PerformanceData.put("cache", dataSizeCache);
            }
            if (totalStorageSize > 0) {
                PerformanceData.put("total", bytesToGb(totalStorageSize));
            }
            if (romFree > 0) {
                PerformanceData.put("rom_free", bytesToGb(romFree));
            }

            JSONObject customData = new JSONObject();
            // The detailed lists are sent only in dump mode and only when the clamped data size
            // exceeds dumpThreshold; otherwise customData stays empty and the collected lists are
            // kept.
            if (dumpEnabled) {
                if (dataSizeData > dumpThreshold) {
                    if (exceptionFiles != null) {
                        JSONArray fileInfoArr = new JSONArray();
                        for (ExceptionEntry entityNode : exceptionFiles.getSorted()) {
                            JSONObject jsonObject = entityNode.toJson();
                            if (jsonObject != null) {
                                fileInfoArr.put(jsonObject);
                            }
                        }
                        customData.put("top_usage", fileInfoArr);
                    }

                    if (exceptionFolders != null) {
                        JSONArray folderInfoArr = new JSONArray();
                        for (ExceptionEntry root : exceptionFolders.getSorted()) {
                            JSONObject jsonObject = root.toJson();
                            if (jsonObject != null) {
                                folderInfoArr.put(jsonObject);
                            }
                        }
                        customData.put("exception_folders", folderInfoArr);
                    }

                    if (outdatedFiles != null) {
                        JSONArray outdatedFilesArr = new JSONArray();
                        for (OutdatedFileEntry outEntry : outdatedFiles.getSorted()) {
                            JSONObject jsonObject = outEntry.toJson();
                            if (jsonObject != null) {
                                outdatedFilesArr.put(jsonObject);
                            }
                        }
                        customData.put("outdated_files", outdatedFilesArr);
                    }

                    if (fileInfos != null && !fileInfos.isEmpty()) {
                        // Every rate is relative to the clamped data total, which exceeds the
                        // positive dumpThreshold here, so the divisor is never zero.
                        BigDecimal totalSize = new BigDecimal(dataSizeData);
                        JSONArray diskInfoArr = new JSONArray();
                        for (DiskInfo info : fileInfos) {
                            // Ignored entries stay in the output with a rate of 0 rather than
                            // being removed.
                            if (isIgnoredPath(info)) {
                                info.sizeRate = 0.0f;
                            } else {
                                info.sizeRate = calcSizeRate(info.size, totalSize);
                            }

                            List<DiskInfo> nextDiskInfos = info.nextDisk;
                            if (nextDiskInfos != null && nextDiskInfos.size() > 0) {
                                for (DiskInfo subDisk : nextDiskInfos) {
                                    if (isIgnoredPath(subDisk)) {
                                        subDisk.sizeRate = 0;
                                    } else {
                                        subDisk.sizeRate = calcSizeRate(subDisk.size, totalSize);
                                    }
                                }
                            }
                            diskInfoArr.put(info.toJson());
                        }
                        customData.put("disk_info", diskInfoArr);
                    }
                    // Releases the collections once they have been serialized into customData.
                    exceptionFiles = null;
                    exceptionFolders = null;
                    outdatedFiles = null;
                    fileInfos = null;
                }
            }

            // Sent in both modes; in usage-only mode customData is empty. Any exception while
            // building the JSON skips the report without notice.
            report(new PerformanceEvent("disk", "storageUsed", false, PerformanceData, null, customData));
        } catch (Exception ignored) {

        }
    }

    /**
     * Divides to four decimal places, rounded half up; for example 1 byte of 3 gives 0.3333, and
     * 250 MB of 1000 MB gives 0.25.
     */
    private float calcSizeRate(long size, BigDecimal totalSize) {
        return (float) new BigDecimal(size).divide(totalSize, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Integer division truncates, so 3.9 GiB becomes 3 and anything under 1 GiB becomes 0.
     */
    private long bytesToGb(long free) {
        return free / 1024 / 1024 / 1024;
    }

    /**
     * Returns how long ago updateTime was, in milliseconds, or 0 when the file is not outdated
     * under outdatedInterval (30 days by default). For example, a file modified 40 days ago
     * returns 40 days in ms, one modified 10 days ago returns 0, and a future timestamp gives a
     * negative interval and also 0.
     */
    private long calcOutdatedAge(long updateTime) {
        long interval = System.currentTimeMillis() - updateTime;
        // 未达到过期时间, 不认为过期
        if (interval < outdatedInterval) {
            return 0;
        }
        // 间隔达到 728 天及以上时不计入
        if (interval >= 62899200000L) {
            return 0;
        }
        return interval;
    }

    /**
     * 扫描和上报数据
     */
    private void scanAndReportDisk() {
        // The data total adds the internal and external data roots and the cache total adds both
        // cache directories, all filled by updateRootSize during scanDisk; total space sums the
        // data and system partitions, while free space covers the data partition only.
        try {
            scanDisk();
            reportDiskDetails(dataSize + externalDataSize, cacheSize + externalCacheSize,
                    Environment.getDataDirectory().getTotalSpace() + Environment.getRootDirectory().getTotalSpace(),
                    Environment.getDataDirectory().getFreeSpace());
            // Written only on the full-scan path; onPerfConfig reads it to skip scanning again
            // within 24 hours.
            KeyValueStore.getInstance().putLong2("check_disk_last_time", System.currentTimeMillis());
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onStart() {
        // Acts only on the first call made while in the background; scanned stays true afterwards.
        boolean background = isBackground();
        if (!scanned && background) {
            initPaths();
            if (hasError) {
                scanned = true;
                return;
            }
            if (dumpEnabled) {
                scanAndReportDisk();
            } else {
                reportDiskUsage();
            }
            scanned = true;
            // After reporting, stopCollect and destroy are called; a path error returns before
            // reaching them.
            stopCollect();
            destroy();
        }
    }

    /**
     * Usage-only mode: sizes come from SystemInfo instead of a directory walk, and
     * reportDiskDetails adds no detail because dumpEnabled is false.
     */
    private void reportDiskUsage() {
        // 不开启采集时,只采集磁盘使用大小
        try {
            reportDiskDetails(SystemInfo.getAppDataSize(AppRuntime.getContext()),
                    SystemInfo.getAppCacheSize(AppRuntime.getContext()),
                    SystemInfo.getTotalStorageSize(),
                    Environment.getDataDirectory().getFreeSpace());
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPerfConfig(JSONObject config) {
        // dump_switch defaults to true when absent.
        dumpEnabled = config.optBoolean("dump_switch", true);
        if (dumpEnabled) {
            // A last full scan between 0 and 24 hours ago marks the monitor as scanned; a
            // timestamp in the future gives a negative interval and still allows a scan.
            long diskLastCheckTime = KeyValueStore.getInstance().getLong("check_disk_last_time");
            long interval = System.currentTimeMillis() - diskLastCheckTime;
            if (interval < 86400000L && interval > 0) {
                scanned = true;
            }
            // optInt returns 0 for a missing key, so absent or non-positive values keep the
            // defaults; for example, dump_threshold 200 becomes 200 * 1048576 = 209715200 bytes.
            if (config.optInt("dump_threshold") > 0) {
                dumpThreshold = config.optInt("dump_threshold") * 1048576L;
            }
            if (config.optInt("abnormal_folder_size") > 0) {
                abnormalFolderSize = config.optInt("abnormal_folder_size") * 1048576L;
            }
            if (config.optInt("dump_top_count") > 0) {
                dumpTopCount = config.optInt("dump_top_count");
            }
            // For example, outdated_days 7 gives 604800000 ms.
            if (config.optInt("outdated_days") > 0) {
                outdatedInterval = config.optInt("outdated_days") * 86400000L;
            }
            // The path lists are reloaded only in dump mode; initPaths checks both for null before
            // use.
            diskCustomedPaths = ApmSettingsJsonUtils.getStringList(config, "disk_customed_paths");
            ignoredRelativePaths = ApmSettingsJsonUtils.getRelativePathList(config, "ignored_relative_paths");
        }
    }

    @Override
    protected boolean shouldCollect() {
        return true;
    }

    @Override
    protected long getSampleInterval() {
        // Two minutes in milliseconds.
        return 120000L;
    }

    /**
     * Builds DiskInfo entries up to two levels below a root. For an internal root (level 1), each
     * child becomes an entry; child folders recurse at level 2, where their subfolders get a full
     * recursive size and level 3 returns at once. A non-internal folder becomes a single "custom"
     * entry holding its whole size. Ignored paths are matched exactly.
     */
    private void collectDiskInfo(File curFile, int level, boolean isInternal, List<DiskInfo> curInfos) {
        if (level > 2 || curFile == null || !curFile.exists() || ignoredPaths.contains(curFile.getAbsolutePath())) {
            return;
        }
        if (curFile.isDirectory()) {
            if (isInternal) {
                File[] files = curFile.listFiles();
                if (files == null || files.length == 0) {
                    return;
                }
                for (File file : files) {
                    if (file != null && file.exists() && !ignoredPaths.contains(file.getAbsolutePath())) {
                        DiskInfo nextDiskInfo = new DiskInfo();
                        nextDiskInfo.isFolder = file.isDirectory();
                        nextDiskInfo.path = file.getAbsolutePath();
                        // size
                        if (file.isDirectory()) {
                            List<DiskInfo> nextDiskInfos = new ArrayList<>();
                            nextDiskInfo.nextDisk = nextDiskInfos;
                            // Only level-2 folders are measured here; level-1 folders start at 0
                            // and get their size from their children at the end of scanDisk.
                            if (level == 2) {
                                nextDiskInfo.size = calcFolderSize(file);
                            }
                            collectDiskInfo(file, level + 1, isInternal, nextDiskInfos);
                            curInfos.add(nextDiskInfo);
                        } else {
                            nextDiskInfo.size = file.length();
                            curInfos.add(nextDiskInfo);
                        }
                    }
                }
            } else {
                DiskInfo diskInfo = new DiskInfo();
                diskInfo.isFolder = true;
                diskInfo.reportType = "custom";
                diskInfo.path = curFile.getAbsolutePath();
                diskInfo.size = calcFolderSize(curFile);
                curInfos.add(diskInfo);
            }
        } else {
            DiskInfo fileInfo = new DiskInfo();
            fileInfo.isFolder = false;
            fileInfo.path = curFile.getAbsolutePath();
            fileInfo.size = curFile.length();
            if (!isInternal) {
                fileInfo.reportType = "custom";
            }
            curInfos.add(fileInfo);
        }
    }

    /**
     * Recursive sum of file lengths; an unreadable or empty folder contributes 0, and an exception
     * ends the sum with what was counted so far.
     */
    private long calcFolderSize(File file) {
        long size = 0L;
        try {
            File[] subFiles = file.listFiles();
            if (subFiles == null || subFiles.length == 0) {
                return 0;
            }
            for (File subFile : subFiles) {
                if (subFile.isDirectory()) {
                    size += calcFolderSize(subFile);
                } else {
                    size += subFile.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * For each root, first builds the DiskInfo tree, then walks the directory breadth-first with
     * DirScanNode counters. Files report their length to their parent, and each folder reports to
     * its own parent once all of its children have. Custom paths and the top-level size totals are
     * handled after both roots.
     */
    public void scanDisk() {
        //统计
        // 1. 各文件/文件目录大小
        // 2. 统计 top 大文件的文件大小，文件路径
        // 3. 文件太大，或者文件夹大小异常比例
        // 4. 过期的缓存文件
        String[] diskPaths = new String[]{appDataDir, externalDataDir};
        fileInfos = new ArrayList<>();
        for (String path : diskPaths) {
            // 通过目录获取各文件/文件夹大小
            collectDiskInfo(new File(path), 1, true, fileInfos);
            File rootFile = new File(path);
            StorageMonitor.DirScanNode rootNode = new DirScanNode();
            rootNode.path = path;
            // A bare parent gives the root somewhere to report; it has no parent, so accumulation
            // stops there.
            rootNode.parent = new DirScanNode();
            File[] files = rootFile.listFiles();
            if (files != null && files.length != 0) {
                // Overwritten when the root is dequeued and listed again.
                rootNode.fileCount = files.length;
                LinkedList<StorageMonitor.DirScanNode> queue = new LinkedList<>();
                queue.offer(rootNode);
                StorageMonitor.DirScanNode current;
                while (!queue.isEmpty()) {
                    int size = queue.size();
                    for (int i = 0; i < size; i++) {
                        current = queue.poll();
                        if (current != null) {
                            String currentPath = current.path;
                            File curFile = new File(currentPath);
                            if (curFile.exists() && !ignoredPaths.contains(currentPath)) {
                                if (!curFile.isFile()) {
                                    File[] subFiles = curFile.listFiles();
                                    // An empty or unreadable folder adds 0 to its parent; its own
                                    // node never completes, so it is not offered as exceptional or
                                    // outdated.
                                    if (subFiles == null || subFiles.length == 0) {
                                        current.parent.accumulate(0);
                                        continue;
                                    }
                                    current.fileCount = subFiles.length;
                                    for (File subFile : subFiles) {
                                        StorageMonitor.DirScanNode dirScanNode = new DirScanNode();
                                        dirScanNode.parent = current;
                                        dirScanNode.path = subFile.getAbsolutePath();
                                        // Subfolders are checked for age only when the current
                                        // folder is not outdated itself, so an outdated folder
                                        // covers its direct subfolders.
                                        if (subFile.isDirectory() && !current.outdated) {
                                            long age = this.calcOutdatedAge(subFile.lastModified());
                                            if (age > 0) {
                                                dirScanNode.outdated = true;
                                                dirScanNode.outdatedTime = age;
                                            }
                                        }
                                        queue.offer(dirScanNode);
                                    }
                                } else {
                                    // 收集大文件异常
                                    long length = curFile.length();
                                    // Every non-empty file is offered to exceptionFiles, and
                                    // appendExceptionFile drops those above 16 GB.
                                    if (length > 0) {
                                        appendExceptionFile(currentPath, length);
                                    }
                                    StorageMonitor.DirScanNode parentNode = current.parent;
                                    if (parentNode != null) {
                                        parentNode.accumulate(length);
                                        // 上层目录已过期时, 过期文件由上层目录统一上报
                                        if (!parentNode.outdated) {
                                            // Only the direct parent's flag is consulted, so a
                                            // file deeper inside an outdated folder can still be
                                            // listed on its own.
                                            long age = this.calcOutdatedAge(curFile.lastModified());
                                            if (age > 0) {
                                                appendOutdatedFile(currentPath, length, 0, age);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A vanished or ignored entry is removed from its parent's
                                // expected count. visitedCount is lowered because accumulate(0)
                                // raises it again, so the net effect is fileCount minus one with
                                // the completion check still run. For example, a parent with 3
                                // children and 2 visited ends with fileCount 2 and visitedCount 2,
                                // so it completes.
                                current.parent.fileCount--;
                                current.parent.visitedCount--;
                                current.parent.accumulate(0);
                            }
                        }
                    }
                }
            }
        }
        // Custom paths go through collectDiskInfo only, so they never enter the large-file, folder
        // or outdated lists.
        if (resolvedCustomPaths != null && resolvedCustomPaths.size() > 0) {
            for (String diskPath : resolvedCustomPaths) {
                collectDiskInfo(new File(diskPath), 1, false, fileInfos);
            }
        }
        // 细化到下一级目录的目录, 统计大小
        for (DiskInfo diskInfo : this.fileInfos) {
            // Custom entries already hold a recursive size; only normal entries are summed from
            // their children, which were sized when collected.
            if ("normal".equals(diskInfo.reportType)) {
                List<DiskInfo> nextDisks = diskInfo.nextDisk;
                if (nextDisks != null && !nextDisks.isEmpty()) {
                    for (DiskInfo nextDisk : nextDisks) {
                        diskInfo.size += nextDisk.size;
                    }
                }
            }
        }
    }
    
    /**
     * Single files are stored with a count of 1; files above 16 GB are dropped.
     */
    private void appendExceptionFile(String path, long num) {
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logDebug("MonitorStorage", "appendExceptionFileQueue: path: " + path + ", size: " + num);
        }
        if (num > maxSingleFileSize) {
            return;
        }
        if (exceptionFiles == null) {
            exceptionFiles = new TopKList<>(dumpTopCount);
        }
        exceptionFiles.offer(new ExceptionEntry(path, num, 1));
    }

    public void onEvent(AppEvent event) {
    }
}

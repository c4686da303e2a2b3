/*
 * Measures how the app's own storage is used and packs the result into a DiskUsageInfo. collect
 * resolves the app directories once, expands path aliases from the config, and calls
 * collectDiskInfo. That method builds a DiskNode tree with recursive walks of the internal and
 * external data roots. It then runs a breadth-first ScanNode walk that pushes sizes up to parents
 * and offers files, directories and outdated entries to three shared ranking collectors, and
 * records the four root sizes. Custom paths, device totals and the app's own size are added in
 * buildDiskInfo. Every step reads fields set by the current collect call on the one shared
 * instance, so collect must run before any of them.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抓取应用磁盘使用情况
 * 1、搜集应用程序存储区目录的使用情况
 * 2、搜集占用总量靠前的文件和目录路径
 * 3、搜集长时间没有更新过的文件占用总量靠前的路径
 * 4、搜集指定目录的使用情况
 *
 */
public class DiskInfoCollector {


    /**
     * Created eagerly when the class loads; getInstance hands out this one object, so all callers
     * share its fields.
     */
    private static DiskInfoCollector instance =  new DiskInfoCollector();

    /**
     * Expanded prefixes; a path starting with one has everything after the prefix masked in the
     * JSON output.
     */
    private List<String>   categoryPrefixes;
    /**
     * Expanded absolute paths; walks skip an exact match, and nodes whose path merely contains one
     * get a size rate of 0.
     */
    private List<String>   excludedPaths;
    /**
     * Set by each collect call and read by the threshold and interval checks during the walks.
     */
    private StorageScanConfig config;
    private List<String>   customPaths;

    /**
     * Set only inside init's catch; because init runs once, a failure makes every later collect
     * return null.
     */
    private volatile boolean initFailed = false;
    public void onEvent(AppEvent event) {

    }

    /**
     * App directory paths resolved by init; externalDataDir and externalCacheDir stay null when
     * external storage is unavailable.
     */
    private String internalDataDir;
    private String externalDataDir;
    private String cacheDir;
    private String externalCacheDir;
    private boolean initialized;

    /**
     * Root totals written by applyRootSizes. They are not reset between collect calls, so a root
     * that is not found keeps its earlier value.
     */
    private long insideDataSize = 0;
    private long outsideDataSize = 0;
    private long insideCacheSize = 0;
    private long outsideCacheSize = 0;

    private DiskInfoCollector() {

    }

    /**
     * Resolves the app directories once. The flag is set before the lookups, so a failed lookup is
     * never retried, and initFailed makes collect return null.
     */
    private void init() {
        // 只初始化一次
        if (initialized) {
            return;
        }
        initialized = true;

        // Calling getPackageName first means a null application throws inside the try and is
        // recorded as a failed init.
        Context ctx = ApmApplicationHolder.getApplication();
        try {
            ctx.getPackageName();
            internalDataDir = ctx.getFilesDir().getParent();
            cacheDir = ctx.getCacheDir().getAbsolutePath();
            // getExternalAppRoot returns null instead of throwing, so a missing external directory
            // does not fail init.
            externalDataDir = getExternalAppRoot(ctx);
            File cache = ctx.getExternalCacheDir();
            if (cache != null) {
                this.externalCacheDir = cache.getAbsolutePath();
            }
        } catch (Exception e) {
            initFailed = true;
        }
    }

    /**
     * Aliases are expanded only after init has resolved the directories they stand for. A null
     * config or a failed init gives null.
     */
    DiskUsageInfo collect(StorageScanConfig config) {
        if (config == null) {
            return null;
        }

        // Stored before init so the walks that follow can read thresholds and capacities from it.
        this.config = config;
        init();
        if (initFailed) {
            return null;
        }

        // Rebuilt on every call, so entries that use the aliases pick up the directories init
        // resolved.
        excludedPaths = replaceAliases(config.getExcludedPaths());
        customPaths = replaceAliases(config.getCustomPaths());
        categoryPrefixes = replaceAliases(config.getCategoryPrefixes());

        return collectDiskInfo();
    }

    /**
     * One ranked entry: a file (num 1) or a directory (num = its direct child count), ordered by
     * size in compareTo.
     */
    private class FileEntry implements Comparable{

        private String path;

        public long size;

        /**
         * Written to JSON only when above 0.
         */
        private int num;

        public FileEntry(){}

        public FileEntry(String path, long size, int num) {
            this.path = path;
            this.size = size;
            this.num = num;
        }

        /**
         * The category mask is applied first, then the internal or external root is swapped for an
         * alias. This works because the kept prefix still contains the root path.
         */
        private String getDisplayPath() {
            String displayPath = path;
            String maskedPath = maskPath(path);
            if (maskedPath != null) {
                displayPath = maskedPath;
            }
            // The internal root is tried first; the external replacement happens only when the
            // internal root is absent from the path.
            if (displayPath.contains(internalDataDir)){
                displayPath = displayPath.replace(internalDataDir, "internal");
            } else if (displayPath.contains(externalDataDir)){
                displayPath = displayPath.replace(externalDataDir, "external");
            }
            return displayPath;
        }

        public JSONObject toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", getDisplayPath());
                jsonObject.put("size", size);
                if (num > 0) {
                    jsonObject.put("num", num);
                }
                return jsonObject;
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Orders by size alone, so two entries of equal size compare as equal.
         */
        @Override
        public int compareTo(Object o) {
            FileEntry outdatedFile = (FileEntry) o;
            if (size == outdatedFile.size)
                return 0;
            return size > outdatedFile.size ? 1 : -1;
        }
    }

    /**
     * An outdated file or directory, carrying how long ago it was last modified.
     */
    private class OutdatedFile extends FileEntry {

        /**
         * The constructor sets only these fields; the inherited path, size and num keep their
         * defaults. For that reason this class's toJson, getDisplayPath and compareTo read these
         * fields instead.
         */
        private final String path3;
        public long size4;
        private int num2;
        /**
         * Milliseconds since the last modification, as returned by getOutdatedInterval.
         */
        private long outdateInterval;

        public OutdatedFile(String path3, long size4, int num2, long outdateInterval) {
            this.path3 = path3;
            this.size4 = size4;
            this.num2 = num2;
            this.outdateInterval = outdateInterval;
        }

        private String getDisplayPath() {
            String displayPath = path3;
            String maskedPath = maskPath(path3);
            if (maskedPath != null) {
                displayPath = maskedPath;
            }
            if (displayPath.contains(internalDataDir)){
                displayPath = displayPath.replace(internalDataDir, "internal");
            } else if (displayPath.contains(externalDataDir)){
                displayPath = displayPath.replace(externalDataDir, "external");
            }
            return displayPath;
        }

        @Override
        public JSONObject toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", getDisplayPath());
                jsonObject.put("size", size4);
                if (num2 > 0) {
                    jsonObject.put("num", num2);
                }
                jsonObject.put("outdate_interval", outdateInterval);
                return jsonObject;
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Orders by age, not size. The cast holds because only OutdatedFile instances are offered
         * to the outdated collector.
         */
        @Override
        public int compareTo(Object o) {
            OutdatedFile outdatedFile = (OutdatedFile) o;
            if (outdateInterval == outdatedFile.outdateInterval)
                return 0;
            return outdateInterval > outdatedFile.outdateInterval ? 1 : -1;
        }
    }

    /**
     * One node of the reported directory tree: a directory, or a file large enough to be listed on
     * its own.
     */
    private class DiskNode {

        public List<DiskNode> children;
        /**
         * "normal" for nodes from the tree walk; collectCustomFile sets "custom".
         */
        public String reportType = "normal";
        public String path;
        public long size;
        /**
         * Fraction of the app data total, filled in by buildDiskNodesJson just before
         * serialisation.
         */
        public float sizeRate;
        public boolean isFolder;

        public DiskNode() {
            children = new ArrayList<>();
        }

        private String getDisplayPath() {
            String displayPath = path;
            String maskedPath = maskPath(path);
            if (maskedPath != null) {
                displayPath = maskedPath;
            }
            if (displayPath.contains(internalDataDir)){
                displayPath = displayPath.replace(internalDataDir, "internal");
            } else if (displayPath.contains(externalDataDir)){
                displayPath = displayPath.replace(externalDataDir, "external");
            }
            return displayPath;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path", getDisplayPath());
                jsonObject.put("size", size);
                jsonObject.put("size_rate", sizeRate);
                jsonObject.put("is_folder", isFolder);
                jsonObject.put("report_type", reportType);
                // Children are serialised recursively, so the JSON nesting mirrors the walk.
                if (!children.isEmpty()) {
                    JSONArray nodes = new JSONArray();
                    for (DiskNode node : children) {
                        nodes.put(node.toJson());
                    }
                    jsonObject.put("next_disk", nodes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * Builds DiskNodes depth-first and returns the bytes under the file. Files below the config's
     * file node threshold still count toward the total but get no node. Example: with a 1 MiB
     * threshold, a directory holding a 3 KB file and a 2 MiB file gets a node of 2 MiB + 3 KB with
     * one child node.
     */
    private long collectSize(File file, List<DiskNode> nodes) {
        if (file == null || !file.exists() || isExcluded(file)) {
            return 0;
        }
        //满足节点添加的文件，直接进行上报
        if (file.isFile()) {
            long size = file.length();
            if (size < config.getFileNodeThreshold()) {
                return size;
            }
            DiskNode node = new DiskNode();
            node.isFolder = false;
            node.path = file.getAbsolutePath();
            node.size = size;
            nodes.add(node);
            return node.size;
        }
        // 文件夹的情况
        long size = 0;
        File[] files = file.listFiles();
        //空文件夹的情况直接忽略
        if (files == null || files.length == 0) {
            return 0;
        }
        DiskNode diskNode = new DiskNode();
        diskNode.isFolder = file.isDirectory();
        diskNode.path = file.getAbsolutePath();
        diskNode.children = new ArrayList<>();
        // The node is added before its children are walked, so the list is in pre-order. Its size
        // is filled in only after the loop.
        nodes.add(diskNode);
        for (File file1 : files) {
            if (file1 == null || !file1.exists() || isExcluded(file1)) {
                continue;
            }
            size += collectSize(file1, diskNode.children);
        }
        diskNode.size = size;
        return size;
    }

    /**
     * Adds a "custom" node for each configured custom path that exists and is not excluded.
     */
    private void collectCustomPaths(List<DiskNode> nodes) {
        if (CollectionUtils3.isEmpty(customPaths)) {
            return;
        }
        for (String path : customPaths) {
            File file = new File(path);
            collectCustomFile(file, nodes);
        }
    }

    /**
     * Unlike collectSize, this applies no size threshold and gives directories no children. An
     * empty directory is still added, with size 0.
     */
    private void collectCustomFile(File file, List<DiskNode> nodes) {
        if (file == null || !file.exists() || isExcluded(file)) {
            return;
        }

        if (file.isFile()) {
            long size = file.length();
            DiskNode node = new DiskNode();
            node.isFolder = false;
            node.path = file.getAbsolutePath();
            node.size = size;
            node.reportType = "custom";
            nodes.add(node);
            return;
        }
        DiskNode node = new DiskNode();
        node.isFolder = true;
        node.reportType = "custom";
        node.path = file.getAbsolutePath();
        // Full recursive size from getDirSize, which does not consult the exclusion list.
        node.size = getDirSize(file);
        nodes.add(node);
    }

    /**
     * Runs the two walks and then gathers the results. Both scans share the three ranking
     * collectors, so each ranking spans the internal and external roots together.
     */
    private DiskUsageInfo collectDiskInfo() {
        List<DiskNode> nodes = new ArrayList<>();

        // Only the entries inside each root become top-level nodes; the root directory itself gets
        // no node.
        collectChildren(new File(internalDataDir), nodes);
        if (externalDataDir != null) {
            collectChildren(new File(externalDataDir), nodes);
        }

        List<DiskNode> removedDiskNodes = new ArrayList<>();
        for (DiskNode node : nodes) {
            boolean isNotLeaf = false;
            for (DiskNode diskNode : node.children) {
                if (diskNode.isFolder) {
                    isNotLeaf = true;
                    break;
                }
            }
            if (isNotLeaf) {
                continue;
            }

            removedDiskNodes.remove(node);
        }

        nodes.removeAll(removedDiskNodes);
        // Debug output is produced only while the application holder reports itself active.
        if (ApmApplicationHolder.isActive()) {
            for (DiskNode diskNode : nodes) {
                LogFacade.debug("APM-Disk", "diskInfoNodes:" + diskNode.toJson());
            }
        }

        // Capacities come from the config; what each collector keeps is decided by TopNCollector.
        TopNCollector<FileEntry> fileListTopK = new TopNCollector<>(config.getFileTopKCapacity());
        TopNCollector<FileEntry> dirListTopK = new TopNCollector<>(config.getDirTopKCapacity());
        TopNCollector<FileEntry> outdatedListTopK = new TopNCollector<>(config.getOutdatedTopKCapacity());

        List<String> paths = new ArrayList<>();
        // These paths are the directories whose ScanNodes scanTopFiles returns. scanTopFiles
        // removes each path from this list once it matches.
        paths.add(internalDataDir);
        paths.add(cacheDir);
        List<ScanNode> scanNodes = scanTopFiles(internalDataDir, fileListTopK, dirListTopK, outdatedListTopK, paths);
        applyRootSizes(scanNodes);
        // The list is reused for the external scan. externalCacheDir may be null here, which
        // simply never matches a path.
        paths.clear();
        paths.add(externalCacheDir);
        paths.add(externalDataDir);
        // applyRootSizes runs after each scan, so the four root size fields are current before
        // buildDiskInfo sums them.
        if (externalDataDir != null) {
            scanNodes = scanTopFiles(externalDataDir, fileListTopK, dirListTopK, outdatedListTopK, paths);
            applyRootSizes(scanNodes);
        }

        if (ApmApplicationHolder.isActive()) {
            for (FileEntry fileEntry : fileListTopK.getSorted()) {
                LogFacade.debug("APM-Disk", "fileListTopK:" + fileEntry.toJson());
            }

            for (FileEntry fileEntry : dirListTopK.getSorted()) {
                LogFacade.debug("APM-Disk", "dirListTopK:" + fileEntry.toJson());
            }

            for (FileEntry entry : outdatedListTopK.getSorted()) {
                LogFacade.debug("APM-Disk", "outdatedListTopK:" + entry.toJson());
            }

            LogFacade.debug("APM-Disk","insideDataSize:"+insideDataSize + " outsideDataSize:"+outsideDataSize + " insideCacheSize:"+insideCacheSize
                    + " outsideCacheSize:"+outsideCacheSize);


        }
        // Custom nodes join the list after the debug output and are serialised with the others.
        collectCustomPaths(nodes);
        return buildDiskInfo(fileListTopK, dirListTopK, outdatedListTopK, nodes);
    }

    /**
     * Walks dir breadth-first and offers entries to the three collectors as it goes. It returns
     * the ScanNodes whose paths were in excludeFiles, or null if dir is empty or cannot be listed.
     * Sizes are read from the returned nodes after the walk, once every child has reported.
     */
    private List<ScanNode> scanTopFiles(String dir, TopNCollector<FileEntry> fileListTopK, TopNCollector<FileEntry> dirListTopK, TopNCollector<FileEntry> outdatedListTopK,
                                        List<String> excludeFiles) {
        List<ScanNode> excludeList = new ArrayList<>();
        File file = new File(dir);
        ScanNode rootNode = new ScanNode();
        rootNode.path = dir;
        // A placeholder parent gives the root somewhere to report its total. The placeholder's own
        // parent is null, so propagation stops there.
        rootNode.parent = new ScanNode();

        File[] files = file.listFiles();
        if (files == null || (files.length == 0)) {
            return null;
        }

        // Each matched path is removed, so a node is recorded at most once for it.
        if (excludeFiles.contains(file.getAbsolutePath())) {
            excludeList.add(rootNode);
            excludeFiles.remove(file.getAbsolutePath());
        }
        rootNode.fileCount = files.length;
        LinkedList<ScanNode> queue = new LinkedList();
        queue.offer(rootNode);
        // Nodes are processed one level at a time. The order does not affect the totals, because a
        // node reports upward only when its visited count reaches its child count.
        while (!queue.isEmpty()) {
            int queueSize = queue.size();
            for (int i = 0; i < queueSize; i++) {
                ScanNode parentNode = (ScanNode) queue.poll();
                if (parentNode != null) {
                    String path = parentNode.path;
                    File parentFile = new File(path);
                    if (!parentFile.exists() || isExcluded(parentFile)) {
                        // A skipped entry lowers its parent's expected count and reports 0, so the
                        // parent completes whether its other children report before or after it.
                        parentNode.parent.fileCount--;
                        parentNode.parent.visitedCount--;
                        parentNode.parent.addSize(0, outdatedListTopK, dirListTopK);
                        continue;
                    }
                    if (parentFile.isFile()) {
                        long size = parentFile.length();
                        // 大小在合理范围内的文件参与文件排行
                        if (!isSizeOutOfRange(size)) {
                            fileListTopK.offer(new FileEntry(path, size, 1));
                        }

                        ScanNode node = parentNode.parent;
                        if (node != null) {
                            parentNode.parent.addSize(size, outdatedListTopK, dirListTopK);
                            // A file is ranked as outdated only if its parent was not itself
                            // marked outdated, its age is within the interval window, and its size
                            // is between 100 MiB and 16 GiB.
                            if(!parentNode.parent.isDirectory) {
                                long interval = getOutdatedInterval(parentFile.lastModified());
                                if(interval > 0) {
                                    if(isCacheSizeInRange(size)) {
                                        outdatedListTopK.offer(new OutdatedFile(path, size, 0, interval));
                                    }
                                }
                            }
                        }
                    } else {
                        if (excludeFiles.contains(parentFile.getAbsolutePath())) {
                            excludeList.add(parentNode);
                            excludeFiles.remove(parentFile.getAbsolutePath());
                        }

                        File[] files1 = parentFile.listFiles();
                        // An empty or unreadable directory reports 0 to its parent. Because its
                        // own addSize is never called, it is never ranked.
                        if (files1 == null || (files1.length == 0)) {
                            parentNode.parent.addSize(0, outdatedListTopK, dirListTopK);
                            continue;
                        }
                        parentNode.fileCount = files1.length;
                        for (File file1 : files1) {
                            ScanNode childNode = new ScanNode();
                            childNode.parent = parentNode;
                            childNode.path = file1.getAbsolutePath();
                            // isDirectory marks a child directory as outdated only when its
                            // immediate parent is not marked. Without that check, every level of
                            // one old subtree would rank separately.
                            if (file1.isDirectory() && !parentNode.isDirectory) {
                                long interval = getOutdatedInterval(file1.lastModified());
                                if(interval > 0) {
                                    childNode.isDirectory = true;
                                    childNode.outdatedTime = interval;
                                }
                            }
                            queue.offer(childNode);
                        }
                    }
                }
            }
        }
        return excludeList;
    }

    /**
     * Bookkeeping for the breadth-first walk: a node reports to its parent once all fileCount
     * children have called addSize.
     */
    private class ScanNode {

        private String path;

        public ScanNode parent;

        public long size;

        private int fileCount;

        private boolean isDirectory;

        private long outdatedTime;

        /**
         * Counts the children that have reported. A skipped child lowers fileCount and leaves this
         * count unchanged.
         */
        private int visitedCount;

        /**
         * Set once any descendant has been ranked as a directory, so ancestors of a ranked
         * directory are not ranked again.
         */
        private boolean reported;

        public boolean isAllVisited() {
            return visitedCount == fileCount;
        }

        /**
         * Adds one child's contribution and, on the last child, completes this node. Example: with
         * a 50 MB threshold, a/b totalling 60 MB is ranked and marks a as reported. Then a,
         * totalling 70 MB, is not ranked but still passes its 70 MB up.
         */
        public void addSize(long size, TopNCollector<FileEntry> outdatedListTopK, TopNCollector<FileEntry> dirListTopK) {
            this.size += size;
            visitedCount++;
            if (parent != null && isAllVisited()) {
                //将上报状态向上传递
                if (reported) {
                    parent.reported = true;
                }
                // Only directories at or above the report threshold are ranked, and those over 16
                // GiB are left out of the ranking.
                if (this.size >= config.getReportThreshold() && !reported) {
                    if (!isSizeOutOfRange(this.size)){
                        dirListTopK.offer(new FileEntry(path, this.size, fileCount));
                    }
                    parent.reported = true;
                }
                parent.addSize(this.size, outdatedListTopK, dirListTopK);
                // A directory marked outdated is offered with its child count as num, but only
                // when its total is between 100 MiB and 16 GiB.
                if(isDirectory && isCacheSizeInRange(this.size)) {
                    outdatedListTopK.offer(new OutdatedFile(this.path, this.size, this.fileCount, this.outdatedTime));
                }
            }

        }
    }

    /**
     * Copies each returned node's total into the field whose directory path it equals; unmatched
     * nodes are ignored.
     */
    private void applyRootSizes(List<ScanNode> nodes) {
        if (CollectionUtils3.isEmpty(nodes)) {
            return;
        }
        for (ScanNode node : nodes) {
            if (TextUtils.equals(node.path, internalDataDir)) {
                insideDataSize = node.size;
            } else if (TextUtils.equals(node.path, externalDataDir)) {
                outsideDataSize = node.size;
            } else if (TextUtils.equals(node.path, cacheDir)) {
                insideCacheSize = node.size;
            } else if (TextUtils.equals(node.path, externalCacheDir)) {
                outsideCacheSize = node.size;
            }
        }
    }

    /**
     * Returns the file's age in milliseconds when it lies in the window, otherwise 0. The window
     * runs from the config's minimum up to, but not including, 728 days.
     */
    private long getOutdatedInterval(long lastModified) {
        long interval = System.currentTimeMillis() - lastModified;
        // Example: with a 30-day minimum, a 40-day-old file returns 40 days in milliseconds, while
        // a 10-day-old or 800-day-old file returns 0.
        if (interval >= config.getOutdatedMinInterval() && interval < 728*24*60*60*1000L)
            return interval;

        return 0;
    }

    /**
     * Walks each entry of parent through collectSize, adding top-level nodes to resList.
     */
    private void collectChildren(File parent, List<DiskNode> resList) {
        File[] files = parent.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File f : files) {
            collectSize(f, resList);
        }
    }


    /**
     * True from 100 MiB up to and including 16 GiB.
     */
    boolean isCacheSizeInRange(long size) {
        return size >= 100 * 1024 * 1024 && size <= 16 * 1024 * 1024 * 1024L;
    }

    /**
     * Negative sizes and sizes above 16 GiB count as out of range.
     */
    private boolean isSizeOutOfRange(long size) {
        return size < 0 || size > 16 * 1024 * 1024 * 1024L;
    }

    /**
     * Serialises entries in the order getSorted returns them, skipping any whose toJson returned
     * null.
     */
    JSONArray topKToJson(TopNCollector<FileEntry> topKFile) {
        JSONArray result = new JSONArray();
        for (FileEntry file : topKFile.getSorted()) {
            JSONObject jsonObject = file.toJson();
            if (jsonObject != null) {
                result.put(jsonObject);
            }
        }
        return result;
    }

    /**
     * Rates are relative to totalSpace, which buildDiskInfo passes as the capped app data size.
     * Returns null for an empty list.
     */
    private JSONArray buildDiskNodesJson(List<DiskNode> nodes, long totalSpace) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        BigDecimal bigDecimal = new BigDecimal(totalSpace);
        JSONArray result = new JSONArray();
        for (DiskNode node : nodes) {
            if (isNodeExcluded(node)) {
                node.sizeRate = 0;
            } else {
                node.sizeRate = toRate(node.size, bigDecimal);
            }
            // Only top-level nodes and their direct children get a rate; deeper nodes are
            // serialised with sizeRate 0.
            List<DiskNode> childNodes = node.children;
            if (childNodes != null && childNodes.size() > 0) {
                for (DiskNode childNode : childNodes) {
                    if (isNodeExcluded(childNode)) {
                        childNode.sizeRate = 0;
                    } else {
                        childNode.sizeRate = toRate(childNode.size, bigDecimal);
                    }
                }
            }
            result.put(node.toJson());
        }
        return result;
    }

    /**
     * Divides to four decimal places, rounding half up. Example: 1,500 of 4,000 gives 0.3750. A
     * total of 0 makes the division throw; buildDiskInfo catches that and returns null.
     */
    private float toRate(long value, BigDecimal bigDecimal) {
        BigDecimal diskRate = new BigDecimal(value);
        diskRate = diskRate.divide(bigDecimal, 4, BigDecimal.ROUND_HALF_UP);
        return (float) diskRate.doubleValue();
    }

    /**
     * Substring match, so a node also matches when an excluded path appears anywhere inside its
     * path.
     */
    private boolean isNodeExcluded(DiskNode node) {
        for (String exclude : excludedPaths) {
            if (node.path.contains(exclude)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact absolute-path match only; descendants of an excluded directory are skipped because the
     * walk never enters it.
     */
    private boolean isExcluded(File file) {
        if (!CollectionUtils3.isEmpty(excludedPaths)) {
            return excludedPaths.contains(file.getAbsolutePath());
        }
        return false;
    }

    private DiskUsageInfo buildDiskInfo(TopNCollector<FileEntry> fileListTopK, TopNCollector<FileEntry> dirListTopK, TopNCollector<FileEntry> outdatedListTopK,
                                        List<DiskNode> nodes) {
        try {
            // Internal and external data sizes are summed into one figure, and the same is done
            // for the two caches.
            long insideFileSize = insideDataSize + outsideDataSize;
            long insideCache = insideCacheSize + outsideCacheSize;
            // Device total is the data partition plus the system root partition; the free figure
            // covers the data partition only.
            long totalSpace = Environment.getDataDirectory().getTotalSpace()
                    + Environment.getRootDirectory().getTotalSpace();
            long freeSpace = Environment.getDataDirectory().getFreeSpace();
            // Both sums are capped at 16 GiB. The capped data size becomes the base for the node
            // rates.
            long cappedFileSize = Math.min(insideFileSize, 16L*1024*1024*1024);
            insideCache = Math.min(insideCache, 16L*1024*1024*1024);

            // 上报的size不能小于0 否则丢弃
            if (cappedFileSize < 0) {
                return null;
            }
            // The volume totals are read here; a null pair makes pair.first throw, which is caught
            // below.
            Pair<Long, Long> pair = getStorageTotalAndFree();
            long totalUsed = getAppSize();
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-Disk", "appUsage:" + totalUsed);
            }
            // The usage rate divides the app's own size by the device total from above.
            DiskUsageInfo diskInfo = new DiskUsageInfo(insideFileSize, insideCache, totalSpace, freeSpace,
                totalUsed, pair.first, pair.second, toRate(totalUsed, new BigDecimal(totalSpace)),
                topKToJson(fileListTopK), topKToJson(dirListTopK), topKToJson(outdatedListTopK), buildDiskNodesJson(nodes, cappedFileSize));
            return diskInfo;
        } catch (Throwable t) {
            Log.e("APM-Disk","error", t);
            return null;
        }
    }

    /**
     * On API 26 and above this asks StorageStatsManager for the app's bytes on the volume holding
     * its data. If that throws, or on older releases, it falls back to an estimate. The fallback
     * relies on the root sizes set earlier in collectDiskInfo.
     */
    private long getAppSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Context context = ApmApplicationHolder.getApplication();
                String packageName = context.getPackageName();
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // The package folder beside the data directory is used only to find which volume
                // UUID to query.
                File packageFile = new File(context.getDataDir().getParent(), packageName);
                UUID UUIDFile = storageManager.getUuidForPath(packageFile);
                StorageStats storageStats = storageStatsManager.queryStatsForUid(UUIDFile, appInfo.uid);
                if (ApmApplicationHolder.isActive()) {
                    Log.e("APM-Disk", "storageStats.getAppBytes():" + storageStats.getAppBytes());
                }
                return storageStats.getAppBytes();
            }catch (Throwable t) {

            }
        }

        // The estimate adds the directory holding the APK, the external media directories and the
        // internal and external data totals.
        try {
            PackageManager packageManager = ApmApplicationHolder.getApplication().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ApmApplicationHolder.getApplication().getPackageName(), 0);
            File appFile = new File(applicationInfo.sourceDir);
            long appSize = getDirSize(appFile.getParentFile());

            if (ApmApplicationHolder.isActive()) {
                Log.e("APM-Disk", "storageStats.getAppBytes():" + (appSize + getExternalMediaSize() + insideDataSize + outsideDataSize));
            }
            return appSize + getExternalMediaSize() + insideDataSize +outsideDataSize;
        }catch (Exception e) {

        }
        return 0;
    }

    /**
     * Sums getDirSize over each external media directory; getDirSize returns 0 for a null entry.
     */
    private long getExternalMediaSize() {
        long size = 0;
        File[] files = ApmApplicationHolder.getApplication().getApplicationContext().getExternalMediaDirs();
        for (File file : files) {
            size += getDirSize(file);
        }
        return size;
    }

    /**
     * Recursive size with no exclusion check. Any exception is printed and the sum gathered so far
     * is returned.
     */
    private long getDirSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return 0;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns a (total, second value) pair of storage figures, chosen by API level. Any throwable
     * falls back to FileUtils totals for the data and root partitions plus the data partition's
     * available space.
     */
    private Pair<Long, Long> getStorageTotalAndFree() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager storageStatsManager = (StorageStatsManager) ApmApplicationHolder.getApplication().getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager storageManager = (StorageManager) ApmApplicationHolder.getApplication().getSystemService(Context.STORAGE_SERVICE);
                // 获取到所有存储卷  包含模拟存储卷
                long total = 0;
                long used = 0;
                List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                for (StorageVolume storageVolume : storageVolumes) {
                    String uuidStr = storageVolume.getUuid();
                    // A volume with no UUID is the primary volume, queried as UUID_DEFAULT.
                    UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                    total += storageStatsManager.getTotalBytes(uuid);
                    used += storageManager.getAllocatableBytes(uuid);
                }
                // Integer division truncates to whole decimal megabytes before scaling by 1024
                // twice. Example: 128,000,000,000 becomes 128,000, then 134,217,728,000.
                total = (total / 1000 / 1000 * 1024 * 1024);
                used = (used / 1000 / 1000 * 1024 * 1024);
                return new Pair<Long, Long>(total, used);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StorageManager storageManager = (StorageManager) ApmApplicationHolder.getApplication().getSystemService(Context.STORAGE_SERVICE);
                // 获取到所有存储卷  包含模拟存储卷
                long total = 0;
                long free = 0;
                List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                // Returning null here leads to the null result described in buildDiskInfo.
                if (CollectionUtils3.isEmpty(storageVolumes)) {
                    return null;
                } else {
                    for (StorageVolume storageVolume : storageVolumes) {
                        // getPathFile is looked up and invoked reflectively through the helpers
                        // below.
                        Method getPathFile = getDeclaredMethodCompat(storageVolume.getClass(), "getPathFile");
                        File file = (File) invokeReflective(getPathFile, storageVolume);
                        total += file.getTotalSpace();
                        free += file.getFreeSpace();
                    }
                }
                total = (total / 1000 / 1000 * 1024 * 1024);
                free = (free / 1000 / 1000 * 1024 * 1024);
                return new Pair<Long, Long>(total, free);
            } else {
                // 获取 StorageManager
                StorageManager storageManager = (StorageManager)ApmApplicationHolder.getApplication().getSystemService(Context.STORAGE_SERVICE);
                // 获取所有存储卷
                Method volumesMethod = getDeclaredMethodCompat(storageManager.getClass(), "getVolumes");
                // Below API 24 the volume list also comes through reflection, and the sums are not
                // rescaled.
                List<Object> volumes = (List<Object>) invokeReflective(volumesMethod, storageManager);

                long total = 0L;
                long free = 0L;

                for (Object volume : volumes) {
                    Method getPathFile = getDeclaredMethodCompat(volume.getClass(), "getPathFile");
                    File file = (File) invokeReflective(getPathFile, volume);
                    free += file.getFreeSpace();
                    total += file.getFreeSpace();
                }
                return new Pair<Long, Long>(total, free);
            }
        } catch (Throwable e) {
            // FileUtils is used here in place of the StorageManager queries above.
            return new Pair<Long, Long>(FileUtils.getTotalSpace(Environment.getDataDirectory()
                .getPath()) + FileUtils.getTotalSpace( Environment.getRootDirectory()
                .getPath()), FileUtils.getAvailableSpace(Environment
                .getDataDirectory().getPath()));
        }

    }

    /**
     * The parent of the external files directory is the app's external root; a null directory
     * throws and gives null.
     */
    private String getExternalAppRoot(Context context) {
        try {
            return context.getExternalFilesDir(null).getParentFile().getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns config entries into absolute paths. "internal" becomes the internal data root, for
     * example "internal/cache" becomes internalDataDir + "/cache". "external" becomes the external
     * root only when one exists. Entries with neither word are dropped.
     */
    private List<String> replaceAliases(List<String> paths) {
        List<String> results = new ArrayList<>();
        if (CollectionUtils3.isEmpty(paths)) {
            return results;
        }

        for (String path : paths) {
            if (path.contains("internal")) {
                results.add(path.replace("internal", internalDataDir));
            } else if (path.contains("external") && externalDataDir != null) {
                results.add(path.replace("external", externalDataDir));
            }
        }
        return results;
    }

    /**
     * Keeps the matching category prefix and replaces every character after it except "/" with
     * "*". Returns null when no prefix matches.
     */
    private String maskPath(String path){
       String matchingPrefix = findMatchingPrefix(path);
        if (matchingPrefix == null || path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(path.length());
        sb.append(matchingPrefix);
        path = path.substring(matchingPrefix.length());
        path = path.replaceAll("[^/]", "*");
        sb.append(path);
        return sb.toString();
    }

    /**
     * The first matching prefix in list order wins.
     */
    private String findMatchingPrefix(String path) {
        if (!CollectionUtils3.isEmpty(categoryPrefixes)) {
            if (path == null) {
                return null;
            }
            for (String prefix : categoryPrefixes) {
                if (path.startsWith(prefix)) {
                    return prefix;
                }
            }
        }
        return null;
    }

    /**
     * Gives a hook dispatcher the first chance to answer the call. If it flags a result, that
     * value is returned without invoking the method. Any throwable is rethrown unchecked through
     * sneakyRethrow.
     */
    private static Object invokeReflective(Method declaredMethodCompat, Object instance, Object... args) {
        try {
            FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", declaredMethodCompat, new Object[] {instance, args},
                "java.lang.Object", new HookExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if(result.isFlag()) return result.getValue();

            return declaredMethodCompat.invoke(instance, args);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Calls Class.getDeclaredMethod itself through reflection and makes the result accessible.
     * Returns null when the lookup fails.
     */
    private static Method getDeclaredMethodCompat(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class).invoke(clazz, name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the eagerly created shared instance.
     */
    public static DiskInfoCollector getInstance() {
        return instance;
    }

    // 不声明即可抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // Because of generic erasure the cast is unchecked at runtime, so the original throwable
        // escapes unchanged. The RuntimeException return type lets callers write "throw
        // sneakyRethrow(e)".
        throw (T) thrown;
    }
}

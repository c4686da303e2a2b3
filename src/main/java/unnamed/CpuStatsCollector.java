/*
 * Samples process, thread and system CPU figures and turns each reading into a delta against the
 * previous snapshot of the same kind. start() enables collection and takes the baseline; after
 * that collectStats must be called periodically, and the manager's config flags decide whether it
 * runs collectUsage, refreshProcTimeInStateInfo or both. Per-thread readers and their last
 * snapshots live in tid-keyed maps that are pruned when a thread disappears. getCpuFreqPercents
 * and getCpuStat read the latest merged frequency data and turn it into percentage buckets for
 * each core cluster.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CpuStatsCollector extends BaseInfoProvider {
    private CpuFreqCollector cpuFreqStat = new CpuFreqCollector();
    /**
     * Holds the process-wide frequency snapshot; after a refresh it holds its own delta plus the
     * merged deltas of non-main threads, and the percent getters read it.
     */
    private ProcTimeInStateInfo lastProcTimeInStateInfo = new ProcTimeInStateInfo();
    private boolean started = false;

    /**
     * Entries here and in the map below are created lazily per thread and removed together when
     * the thread is gone.
     */
    private Map<Long, CpuFreqCollector> cpuFreqStatByTid = new HashMap<>();
    private Map<Long, ProcTimeInStateInfo> lastProcTimeInStateInfoByTid = new HashMap<>();

    private CpuFreqTimeCollector cpuStatReader = new CpuFreqTimeCollector();

    private CpuTimeStats lastCpuUsageStat = new CpuTimeStats();

    private CpuUsageCollector cpuUsagePool = new CpuUsageCollector();

    private CpuSnapshot lastThreadUsageStat = new CpuSnapshot();
    private Map<Long, ThreadStatParser> threadUsagePoolByTid = new HashMap<>();
    private Map<Long, ThreadCpuSnapshot> lastThreadUsageByTid = new HashMap<>();

    /**
     * Wall-clock millis of the previous collectStats; at 0 the first interval equals the current
     * epoch time.
     */
    private long lastCollectTime = 0L;

    private CpuIdleStateReader cpuIdlePool = new CpuIdleStateReader();

    private CpuIdleTimeStatInfo lastCpuIdleStat = new CpuIdleTimeStatInfo();

    public CpuStatsCollector(Context context, CpuUsageSampler manager) {
        super(context, manager);
    }

    // Splits each frequency time map into four groups and appends the total,
    // all as percentages of the total merged cpu time.
    private List<List<Integer>> computeFreqPercents(List<LinkedHashMap<Long, Long>> mergeTimeMapList, long totalMergeCpuTime) {
        // A non-positive total would make every division below meaningless, so null is returned
        // instead.
        if (mergeTimeMapList == null || totalMergeCpuTime <= 0) {
            return null;
        }

        List<List<Integer>> cpuFreqPercentList = new ArrayList<>();

        for (LinkedHashMap<Long, Long> mergeTimeMap : mergeTimeMapList) {
            List<Integer> cpuFreqPercentsOne = new ArrayList<>();
            // Integer division: 10 frequencies give groupSize 2, and with fewer than 4 entries it
            // is 0.
            int groupSize = mergeTimeMap.size() / 4;

            long groupTime = 0;
            long cpuTime = 0;
            int groupNum = 0;
            int thisGroupLen = 0;
            // Tracing 10 entries with groupSize 2: entries 1-2 fill group 0, entry 3 closes it and
            // opens group 1, entry 5 opens group 2, and entry 7 opens group 3, so the groups hold
            // 2, 2, 2 and 4 entries. With groupSize 0 every entry closes the previous group, so 3
            // entries give [0, t1, t2, t3, total] and 2 entries give only 4 values.
            for (Map.Entry<Long, Long> e : mergeTimeMap.entrySet()) {
                Long freq = e.getKey();
                Long time = e.getValue();

                if (freq == null || time == null) {
                    continue;
                }
                cpuTime += time;

                if (groupNum < 3) {
                    if (thisGroupLen < groupSize) {
                        groupTime += time;
                        thisGroupLen++;
                    } else {
                        // The int cast truncates the share, so 0.499 of the total becomes 49.
                        int percent = (int) (groupTime / (double) totalMergeCpuTime * 100);
                        cpuFreqPercentsOne.add(percent);
                        groupTime = time;
                        groupNum++;
                        thisGroupLen = 1;
                    }
                } else if (groupNum == 3) {
                    // After the third group closes, all remaining entries go into the fourth,
                    // which absorbs the remainder of the integer division.
                    groupTime += time;
                }
            }
            int percent = (int) (groupTime / (double) totalMergeCpuTime * 100);
            cpuFreqPercentsOne.add(percent);

            // Every cluster is measured against the same merged total, so the last values of all
            // clusters sum to about 100.
            percent = (int) (cpuTime / (double) totalMergeCpuTime * 100);
            cpuFreqPercentsOne.add(percent);

            cpuFreqPercentList.add(cpuFreqPercentsOne);
        }

        return cpuFreqPercentList;
    }

    private CpuUsageSampler.CpuTimePercent toCpuStat(List<List<Integer>> mergeTimeMapList) {
        if (mergeTimeMapList == null) {
            return null;
        }

        // The list count picks the layout: 2 means small and big clusters, 3 means small, middle
        // and big, and any other count fills only the small-core fields.
        boolean isTypeTwo = isTypeTwo(mergeTimeMapList.size());
        boolean isTypeThree = isTypeThree(mergeTimeMapList.size());
        CpuUsageSampler.CpuTimePercent result = new CpuUsageSampler.CpuTimePercent();

        int index = 0;
        for (List<Integer> mergeTimeMap : mergeTimeMapList) {
            // A list with fewer than five values is skipped before index is incremented, so it
            // does not take up a position and the next complete list takes its place.
            if (mergeTimeMap == null || mergeTimeMap.size() < 5) {
                continue;
            }

            if (index == 0) {
                result.smallCoreLow = mergeTimeMap.get(0);
                result.smallCoreMidLow = mergeTimeMap.get(1);
                result.smallCoreMidHigh = mergeTimeMap.get(2);
                result.smallCoreHigh = mergeTimeMap.get(3);
                result.smallCoreSum = mergeTimeMap.get(4);
            }

            if (index == 1 && isTypeThree) {
                result.middleCoreLow = mergeTimeMap.get(0);
                result.middleCoreMidLow2 = mergeTimeMap.get(1);
                result.middleCoreMidHigh = mergeTimeMap.get(2);
                result.middleCoreHigh = mergeTimeMap.get(3);
                result.middleCoreSum = mergeTimeMap.get(4);
            }

            // With only two clusters the middle fields are zeroed and the second list goes to the
            // big-core fields.
            if (index == 1 && isTypeTwo) {
                result.middleCoreLow = 0f;
                result.middleCoreMidLow2 = 0f;
                result.middleCoreMidHigh = 0f;
                result.middleCoreHigh = 0f;
                result.middleCoreSum = 0f;
                result.bigCoreLow = mergeTimeMap.get(0);
                result.bigCoreMidLow = mergeTimeMap.get(1);
                result.bigCoreMidHigh = mergeTimeMap.get(2);
                result.bigCoreHigh = mergeTimeMap.get(3);
                result.bigCoreSum = mergeTimeMap.get(4);
            }

            if (index == 2 && isTypeThree) {
                result.bigCoreLow = mergeTimeMap.get(0);
                result.bigCoreMidLow = mergeTimeMap.get(1);
                result.bigCoreMidHigh = mergeTimeMap.get(2);
                result.bigCoreHigh = mergeTimeMap.get(3);
                result.bigCoreSum = mergeTimeMap.get(4);
            }

            index++;
        }
        return result;
    }

    private boolean isTypeTwo(int cpuCoreType) {
        return (cpuCoreType == 2);
    }

    private boolean isTypeThree(int cpuCoreType) {
        return (cpuCoreType == 3);
    }

    public void refreshProcTimeInStateInfo() {
        // The collector built without a tid reads process-wide data; a null read leaves the
        // previous snapshot as the baseline.
        ProcTimeInStateInfo stat = (ProcTimeInStateInfo) cpuFreqStat.collect();
        if (stat == null) {
            return;
        }
        // The delta is taken before the field is replaced, since the old value is the baseline.
        stat.calculateDelta(this.lastProcTimeInStateInfo);
        this.lastProcTimeInStateInfo = stat;
        ArrayList<Long> tids = ProcessThreadUtils.getThreadIds();
        Set<Long> deadTids = new HashSet<>();
        for (long tid : tids) {
            CpuFreqCollector collector = cpuFreqStatByTid.get(tid);
            if (collector == null) {
                collector = new CpuFreqCollector((int) tid);
                cpuFreqStatByTid.put(tid, collector);
            }
            ProcTimeInStateInfo snapshot = (ProcTimeInStateInfo) collector.collect();
            // A null read means the thread no longer exists, so it is queued for removal rather
            // than diffed.
            if (snapshot == null) {
                //tid not found
                deadTids.add(tid);
                WatsonLog.debug("dead tid found from refresh cpu freq stat: " + tid);
                continue;
            }
            ProcTimeInStateInfo threadLastStat = lastProcTimeInStateInfoByTid.get(tid);
            snapshot.calculateDelta(threadLastStat);
            lastProcTimeInStateInfoByTid.put(tid, snapshot);
            // The thread whose id equals the pid is kept out of the merge, while every other live
            // thread is added to the process snapshot.
            if (ProcessThreadUtils.getPid() != tid) {
                lastProcTimeInStateInfo.merge(snapshot);
            } else {
                WatsonLog.debug("not merge main thread, id:" + tid);
            }
            WatsonLog.debug("current tid " + tid + " stat : " + snapshot);
            WatsonLog.debug("current tid " + tid + " delta : " + snapshot.getTotalDeltaCpuTime());
        }

        //try to remove dead tids from lastCpuStats
        Set<Long> tids2 = cpuFreqStatByTid.keySet();
        if (tids2 != null && !tids2.isEmpty()) {
            for (long tid : tids2) {
                if (!tids.contains(tid)) {
                    //tid not found
                    deadTids.add(tid);
                    WatsonLog.debug("dead tid found from compare last cpu freq stat: " + tid);
                }
            }
        }

        // Removal waits until after both loops because changing the map while iterating its key
        // set would fail.
        for (long deadTid : deadTids) {
            cpuFreqStatByTid.remove(deadTid);
            lastProcTimeInStateInfoByTid.remove(deadTid);
        }
    }

    @Override
    public void start() {
        // Repeated calls do nothing; the first call takes the baseline sample.
        if (!started) {
            started = true;
            collectStats();
        }
    }

    public List<List<Integer>> getCpuFreqPercents() {
        if (manager.getConfig().isEnableProcessTimeFreqPercent()) {
            return computeFreqPercents(lastProcTimeInStateInfo.getMergeTimeMapList(), lastProcTimeInStateInfo.getTotalMergeCpuTime());
        }
        return null;
    }

    public CpuUsageSampler.CpuTimePercent getCpuStat() {
        if (manager.getConfig().isEnableProcessTimeFreqPercent()) {
            // Percentages are recomputed from the last snapshot on each call; nothing is cached.
            return toCpuStat(getCpuFreqPercents());
        }
        return null;
    }

    public void collectStats() {
        if (started) {
            long now = System.currentTimeMillis();
            if (manager.getConfig().isEnableProcessCpuUsageStat()) {
                collectUsage(now);
            }
            if (manager.getConfig().isEnableProcessTimeFreqPercent()) {
                refreshProcTimeInStateInfo();
            }
            // Updated even when both flags are off, so the next interval starts from this call.
            lastCollectTime = now;
        }
    }

    public void collectUsage(long now) {
        CpuTimeStats cpuStat = (CpuTimeStats) cpuStatReader.collect();
        CpuSnapshot cpuUsageSnapshot = (CpuSnapshot) cpuUsagePool.collect();
        // Returning here leaves every baseline unchanged, so the next successful call diffs
        // against the older sample.
        if (cpuStat == null || cpuUsageSnapshot == null) {
            return;
        }
        cpuStat.calcDeltaTime(lastCpuUsageStat);
        if (manager.getConfig().isEnableSystemCpuTimeFreqPercent()) {
            cpuStat.calcFreqDelta(lastCpuUsageStat);
        }
        if (manager.getConfig().isEnableSystemCpuUsageStat()) {
            // The idle baseline moves only when the idle read succeeds, and its delta feeds
            // calcUsage on the system snapshot.
            CpuIdleTimeStatInfo cpuIdleTimeStat = (CpuIdleTimeStatInfo) cpuIdlePool.collect();
            if (cpuIdleTimeStat != null) {
                cpuIdleTimeStat.calculateDelta(lastCpuIdleStat);
                cpuIdleTimeStat.calculateStateDeltas(lastCpuIdleStat);
                WatsonLog.debug("current cpu idle stat : " + cpuIdleTimeStat);
                lastCpuIdleStat = cpuIdleTimeStat;
                cpuStat.calcUsage(cpuIdleTimeStat.getDeltaCpuIdleTime());
                WatsonLog.debug("current cpu usage stat : " + cpuStat);
            }
        }
        long deltaCpuTime = cpuStat.getDeltaTime();
        // Collections at 10000 and 12500 ms give an interval of 2500 ms.
        long deltaTime = now - lastCollectTime;
        cpuUsageSnapshot.computeDelta(lastThreadUsageStat);
        // The system cpu-time delta and the wall-clock interval are given to both the process
        // snapshot and each thread snapshot, so all of them use the same reference values.
        cpuUsageSnapshot.setCpuUsage(deltaCpuTime);
        cpuUsageSnapshot.setCpuRate(deltaTime);

        if (manager.getConfig().isEnableThreadCpuUsageStat()) {
            ArrayList<Long> tids = ProcessThreadUtils.getThreadIds();
            Set<Long> deadTids = new HashSet<>();
            for (long tid : tids) {
                ThreadStatParser collector = threadUsagePoolByTid.get(tid);
                if (collector == null) {
                    collector = new ThreadStatParser(tid);
                    threadUsagePoolByTid.put(tid, collector);
                }
                ThreadCpuSnapshot snapshot = (ThreadCpuSnapshot) collector.collect();
                if (snapshot == null) {
                    //tid not found
                    deadTids.add(tid);
                    WatsonLog.debug("dead tid found from refresh thread usage: " + tid);
                    continue;
                }
                // A thread seen for the first time has no entry, so it is diffed against null.
                snapshot.computeDelta(lastThreadUsageByTid.get(tid));
                snapshot.setCpuUsage(deltaCpuTime);
                snapshot.setCpuRate(deltaTime);
                lastThreadUsageByTid.put(tid, snapshot);
                WatsonLog.debug("current tid stat : " + snapshot);
            }

            //try to remove dead tids from lastCpuStats
            Set<Long> tids2 = threadUsagePoolByTid.keySet();
            if (tids2 != null && !tids2.isEmpty()) {
                for (long tid : tids2) {
                    if (!tids.contains(tid)) {
                        //tid not found
                        deadTids.add(tid);
                        WatsonLog.debug("dead tid found from compare last thread usage: " + tid);
                    }
                }
            }

            for (long deadTid : deadTids) {
                threadUsagePoolByTid.remove(deadTid);
                lastThreadUsageByTid.remove(deadTid);
            }
        }

        // Both baselines are replaced only at the end, so every calculation in this call is diffed
        // against the same previous sample.
        lastCpuUsageStat = cpuStat;
        lastThreadUsageStat = cpuUsageSnapshot;
    }
}

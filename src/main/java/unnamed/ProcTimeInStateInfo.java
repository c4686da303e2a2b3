/*
 * Holds one CPU time-in-state sample as a list of maps from frequency to accumulated time, one map
 * per CPU cluster. Raw maps are appended with addFreqTimeMap. calculateDelta then subtracts an
 * earlier sample's maps, index by index, into the delta list. merge folds another sample's delta
 * maps, or its raw maps when it has no deltas, into a running merged list. The three totals are
 * computed lazily by sumTimes, which loads the cluster ids once and returns 0 for a list whose
 * length differs from the cluster count. Running calculateDelta on a sample before passing it to
 * merge makes its deltas, not its raw times, get merged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcTimeInStateInfo implements CpuSample {
    /**
     * Raw maps in the order added; index i is paired with index i of other samples in delta and
     * merge.
     */
    private List<LinkedHashMap<Long, Long>> freqTimeMapList;
    private List<LinkedHashMap<Long, Long>> freqDeltaTimeMapList;

    private List<LinkedHashMap<Long, Long>> freqMergeTimeMapList;

    /**
     * Guards the one-time cluster id load in sumTimes; clusterIds stays null until then.
     */
    private boolean clusterIdsLoaded;
    private List<Integer> clusterIds;
    /**
     * The three totals use 0 to mean not yet computed; see their getters.
     */
    private long totalCpuTime;
    private long totalDeltaCpuTime;
    private long totalMergeCpuTime;

    // Sums all frequency times; yields 0 when the list does not match the cluster count.
    private long sumTimes(List<LinkedHashMap<Long, Long>> linkedHashMapList) {
        if (!this.clusterIdsLoaded) {
            this.clusterIds = CpuClusterUtils.loadClusterIds();
            this.clusterIdsLoaded = true;
        }
        long tt_uptime = 0;
        if (linkedHashMapList != null && !linkedHashMapList.isEmpty()) {
            int freqCoreCnt = linkedHashMapList.size();
            if (freqCoreCnt == this.clusterIds.size()) {
                for (int idx = 0; idx < freqCoreCnt; idx++) {
                    LinkedHashMap<Long, Long> freqTimeMap = linkedHashMapList.get(idx);
                    for (Map.Entry<Long, Long> entry : freqTimeMap.entrySet()) {
                        // For maps {300:10, 600:5} and {1000:7} with two cluster ids this adds 10,
                        // 5 and 7 to give 22.
                        tt_uptime += entry.getValue().longValue();
                    }
                }
            }
        }
        return tt_uptime;
    }

    public ProcTimeInStateInfo()  {
        this.freqTimeMapList = new ArrayList();
        this.freqDeltaTimeMapList = new ArrayList();
        this.freqMergeTimeMapList = new ArrayList();
        this.clusterIdsLoaded = false;
        this.totalCpuTime = 0L;
        this.totalDeltaCpuTime = 0L;
        this.totalMergeCpuTime = 0L;
    }

    public void addFreqTimeMap(LinkedHashMap<Long, Long> freqTimeMap) {
        if (freqTimeMap != null) {
            this.freqTimeMapList.add(freqTimeMap);
        }
    }

    public void calculateDelta(CpuSample other) {
        if (other == null) {
            // With no earlier sample, the raw maps themselves become the deltas; the list is
            // appended to, not cleared.
            this.freqDeltaTimeMapList.addAll(this.freqTimeMapList);
            return;
        }
        // other must be a ProcTimeInStateInfo, or this cast throws ClassCastException.
        List<LinkedHashMap<Long, Long>> preTimeMapList = ((ProcTimeInStateInfo) other).getFreqTimeMapList();
        // An empty earlier sample leaves the delta list unchanged.
        if (!preTimeMapList.isEmpty()) {
            if (this.freqTimeMapList.size() != preTimeMapList.size()) {
                WatsonLog.warn("calculate proc freqTime delta size error");
                return;
            }
            this.freqDeltaTimeMapList.clear();
            for (int idx = 0; idx < this.freqTimeMapList.size(); idx++) {
                Map<Long, Long> freqTimeMap = this.freqTimeMapList.get(idx);
                Map<Long, Long> preMap = preTimeMapList.get(idx);
                LinkedHashMap<Long, Long> freqDeltaTimeMap = new LinkedHashMap();
                for (Map.Entry<Long, Long> entry : freqTimeMap.entrySet()) {
                    Long freq = entry.getKey();
                    Long freqTime = entry.getValue();
                    Long preFreqTime = preMap.get(freq);
                    // A frequency missing from the earlier map is logged and left out, so a delta
                    // map can hold fewer keys than the raw one; for example, current 1000→50 and
                    // earlier 1000→30 give 1000→20.
                    if (preFreqTime != null) {
                        freqDeltaTimeMap.put(freq, freqTime - preFreqTime);
                    } else {
                        WatsonLog.error("calculate proc freqTime delta not found " + freq);
                    }
                }
                this.freqDeltaTimeMapList.add(freqDeltaTimeMap);
            }
        }
    }

    public List<LinkedHashMap<Long, Long>> getDeltaTimeMapList() {
        return this.freqDeltaTimeMapList;
    }

    public List<LinkedHashMap<Long, Long>> getMergeTimeMapList() {
        return this.freqMergeTimeMapList;
    }

    public long getTotalCpuTime() {
        // A zero sum cannot be told apart from not computed, so it is recomputed on every call; a
        // non-zero sum is kept as is.
        if (this.totalCpuTime == 0) {
            this.totalCpuTime = sumTimes(this.freqTimeMapList);
        }
        return this.totalCpuTime;
    }

    public List<LinkedHashMap<Long, Long>> getFreqTimeMapList() {
        return this.freqTimeMapList;
    }

    public long getTotalDeltaCpuTime() {
        if (this.totalDeltaCpuTime == 0) {
            this.totalDeltaCpuTime = sumTimes(this.freqDeltaTimeMapList);
        }
        return this.totalDeltaCpuTime;
    }

    public long getTotalMergeCpuTime() {
        if (this.totalMergeCpuTime == 0) {
            this.totalMergeCpuTime = sumTimes(this.freqMergeTimeMapList);
        }
        return this.totalMergeCpuTime;
    }

    public void merge(CpuSample other) {
        if (other != null) {
            List<LinkedHashMap<Long, Long>> curMergeTimeList = this.freqMergeTimeMapList;
            List<LinkedHashMap<Long, Long>> curTimeList = ((ProcTimeInStateInfo) other).getFreqTimeMapList();
            List<LinkedHashMap<Long, Long>> curDeltaTimeList = ((ProcTimeInStateInfo) other).getDeltaTimeMapList();
            // The other sample's delta maps take priority over its raw maps whenever it has any.
            if (!curDeltaTimeList.isEmpty()) {
                curTimeList = curDeltaTimeList;
            }
            if (curMergeTimeList.isEmpty()) {
                // The first merge adds the other sample's map objects themselves, not copies.
                curMergeTimeList.addAll(curTimeList);
                return;
            }
            int curMergeTimeListSize = curMergeTimeList.size();
            if (curMergeTimeListSize != curTimeList.size()) {
                WatsonLog.warn("merge freqTime size error");
                return;
            }
            // Results go into a fresh list of fresh maps, so the maps added by the first merge are
            // never edited.
            List<LinkedHashMap<Long, Long>> mergeTimeList = new ArrayList();
            for (int idx = 0; idx < curMergeTimeListSize; idx++) {
                LinkedHashMap<Long, Long> curMergeTimeMap = curMergeTimeList.get(idx);
                LinkedHashMap<Long, Long> curTimeMap = curTimeList.get(idx);
                LinkedHashMap<Long, Long> mergeTimeMap = new LinkedHashMap();
                for (Map.Entry<Long, Long> entry : curMergeTimeMap.entrySet()) {
                    Long freq = entry.getKey();
                    Long freqTimeCnt = entry.getValue();
                    Long freqTimeCntDelta = curTimeMap.get(freq);
                    if (freqTimeCntDelta != null) {
                        // Only frequencies already in the merged map survive; one found only in
                        // the other sample is ignored, and one missing there is logged and
                        // dropped. For example, 1000→20 merged with 1000→15 gives 1000→35.
                        mergeTimeMap.put(freq, freqTimeCnt + freqTimeCntDelta);
                    } else {
                        WatsonLog.warn("merge freqTimeDetla freq not found " + freq);
                    }
                }
                mergeTimeList.add(mergeTimeMap);
            }
            this.freqMergeTimeMapList = mergeTimeList;
        }
    }

    @Override
    public String toString() {
        // The getters called here may load the cluster ids and cache the totals.
        return "ProcTimeInStateInfo{freqTimeMapList=" + this.freqTimeMapList + ", freqDeltaTimeMapList=" + this.freqDeltaTimeMapList + ", totalCpuTime=" + getTotalCpuTime() + ", totalDeltaCpuTime=" + getTotalDeltaCpuTime() + ", totalMergeCpuTime=" + getTotalMergeCpuTime() + '}';
    }
}

/*
 * Holds per-CPU idle state times as a list of lists and works out differences against an earlier
 * sample. Callers fill it through addStateTimeList. calculateDelta then compares summed totals,
 * and calculateStateDeltas compares each entry of each per-CPU list. Both cast the baseline to
 * CpuIdleTimeStatInfo, so any other CpuSample type makes them throw ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CpuIdleTimeStatInfo implements CpuSample {
    private long deltaCpuIdleTime = 0;
    private long mergedDeltaCpuIdleTime = 0;
    private List<List<Long>> stateDeltaTimeLists = new ArrayList<>();
    private List<List<Long>> stateTimeLists = new ArrayList<>();
    private long totalCpuIdleTime = 0;

    public void calculateDelta(CpuSample baseline) {
        if (baseline == null) {
            return;
        }
        this.deltaCpuIdleTime = getTotalCpuIdleTime() - ((CpuIdleTimeStatInfo) baseline).getTotalCpuIdleTime();
        // Only the first non-zero delta is kept, so later calls update deltaCpuIdleTime but leave
        // mergedDeltaCpuIdleTime as it is.
        if (this.mergedDeltaCpuIdleTime == 0) {
            this.mergedDeltaCpuIdleTime = this.deltaCpuIdleTime;
        }
    }

    public void calculateStateDeltas(CpuSample baseline) {
        if (baseline == null) {
            // Without a baseline the raw times stand in as deltas. addAll appends without
            // clearing, so repeated calls add the same lists again.
            this.stateDeltaTimeLists.addAll(this.stateTimeLists);
            return;
        }
        List<List<Long>> currentStateTime = ((CpuIdleTimeStatInfo) baseline).getStateTimeLists();
        // An empty baseline, or a different CPU count below, returns before clearing, so earlier
        // deltas stay in place.
        if (currentStateTime.isEmpty()) {
            return;
        }
        int cpuCount = this.stateTimeLists.size();
        if (cpuCount != currentStateTime.size()) {
            WatsonLog.warn("calculate cpu idle time delta size error1");
            return;
        }
        this.stateDeltaTimeLists.clear();
        int i = 0;
        while (i < cpuCount) {
            List<Long> currentStates = this.stateTimeLists.get(i);
            List<Long> previousStates = currentStateTime.get(i);
            List<Long> deltas = new ArrayList<>();
            // Returning here keeps the deltas already added for earlier CPUs, which leaves a
            // partial result.
            if (currentStates == null || previousStates == null || currentStates.size() != previousStates.size()) {
                WatsonLog.warn("calculate cpu idle time delta size error2");
                return;
            }
            for (int j = 0; j < currentStates.size(); j++) {
                // For example, current [[10, 20]] and baseline [[4, 5]] give [[6, 15]].
                deltas.add(Long.valueOf(currentStates.get(j).longValue() - previousStates.get(j).longValue()));
            }
            this.stateDeltaTimeLists.add(deltas);
            i++;
        }
    }

    public List<List<Long>> getStateTimeLists() {
        return this.stateTimeLists;
    }

    public long getDeltaCpuIdleTime() {
        return this.deltaCpuIdleTime;
    }

    public void addStateTimeList(List<Long> stateTimes) {
        if (stateTimes != null) {
            this.stateTimeLists.add(stateTimes);
        }
    }

    public long getTotalCpuIdleTime() {
        // The sum is cached in totalCpuIdleTime: [[10, 20], [5]] gives 35 on the first call. Lists
        // added afterwards are not counted, while a zero sum is recomputed on every call.
        if (this.totalCpuIdleTime == 0 && !this.stateTimeLists.isEmpty()) {
            for (List<Long> stateTimes : this.stateTimeLists) {
                for (Long stateTime : stateTimes) {
                    this.totalCpuIdleTime += stateTime.longValue();
                }
            }
        }
        return this.totalCpuIdleTime;
    }

    @Override
    public String toString() {
        return "CpuIdleTimeStatInfo{stateTimeLists=" + this.stateTimeLists + ", stateDeltaTimeLists=" + this.stateDeltaTimeLists + ", totalCpuIdleTime=" + this.totalCpuIdleTime + ", deltaCpuIdleTime=" + this.deltaCpuIdleTime + ", mergedDeltaCpuIdleTime=" + this.mergedDeltaCpuIdleTime + "}";
    }
}

/*
 * Holds a sample's list of keyed time maps and works out differences against an earlier sample of
 * the same type. getTotalTime sums every value across all maps and caches the sum. calcDeltaTime
 * subtracts the basis total, and calcFreqDelta subtracts the basis maps key by key, pairing the
 * maps by index. calcUsage reads the deltaTime and totalTime fields directly, so it gives a result
 * only after calcDeltaTime has run, because that call fills both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CpuTimeStats implements CpuSample {
    private List<LinkedHashMap<Long, Long>> freqTimeSnapshots = new ArrayList<>();
    private List<LinkedHashMap<Long, Long>> deltaFreqTimes = new ArrayList<>();
    private long totalTime = 0;
    private long deltaTime = 0;
    private long baseTime = 0;
    private double usage = 0;

    public void calcDeltaTime(CpuSample basis) {
        if (basis == null) {
            return;
        }
        // The basis is cast to CpuTimeStats, so any other CpuSample type throws
        // ClassCastException. Example: totals of 500 and 320 give a deltaTime of 180.
        deltaTime = this.getTotalTime() - ((CpuTimeStats)basis).getTotalTime();
        // baseTime keeps the first nonzero delta; while it is still 0, each call overwrites it.
        if (baseTime == 0) {
            baseTime = deltaTime;
        }
    }

    public void calcFreqDelta(CpuSample basis) {
        if (basis == null) {
            // Without a basis the raw snapshots are taken as the deltas, and they are appended
            // without clearing the list first.
            deltaFreqTimes.addAll(freqTimeSnapshots);
            return;
        }
        List<LinkedHashMap<Long, Long>> basisFreqTimes = ((CpuTimeStats)basis).getFreqTimeSnapshots();
        if (basisFreqTimes.isEmpty())
            return;
        // Maps are paired by position, so both samples must hold the same number of them; on a
        // mismatch the previous deltas are kept.
        if (freqTimeSnapshots.size() != basisFreqTimes.size()) {
            WatsonLog.warn("calculate cpu freqTime delta size error");
            return;
        }
        deltaFreqTimes.clear();
        for (int i = 0; i < freqTimeSnapshots.size(); i++) {
            LinkedHashMap<Long, Long> frequencyTimes = freqTimeSnapshots.get(i);
            LinkedHashMap<Long, Long> basisTimes = basisFreqTimes.get(i);
            LinkedHashMap<Long, Long> delta = new LinkedHashMap<>();
            for (Map.Entry<Long, Long> kv : frequencyTimes.entrySet()) {
                Long key = kv.getKey();
                Long value = kv.getValue();
                Long basisValue = basisTimes.get(key);
                // A key absent from the basis is logged and left out of this delta map; keys found
                // only in the basis are never visited.
                if (basisValue == null) {
                    WatsonLog.error("calculate cpu freqTime delta not found " + key);
                } else {
                    // Example: a current value of 900 and a basis value of 750 for one key store
                    // 150.
                    delta.put(key, value - basisValue);
                }
            }
            deltaFreqTimes.add(delta);
        }
    }

    public long getDeltaTime() {
        return deltaTime;
    }

    public List<LinkedHashMap<Long, Long>> getFreqTimeSnapshots() {
        return freqTimeSnapshots;
    }

    public void addFreqTimes(LinkedHashMap<Long, Long> freqTimes) {
        freqTimeSnapshots.add(freqTimes);
    }

    public long getTotalTime() {
        // The sum is cached in totalTime. A nonzero total is never recomputed, so maps added later
        // are not counted, while a sum of 0 is recomputed on each call.
        if (totalTime == 0 && !freqTimeSnapshots.isEmpty()) {
            for (LinkedHashMap<Long, Long> freqTimes : freqTimeSnapshots) {
                for (Map.Entry<Long, Long> kv : freqTimes.entrySet()) {
                    Long value = kv.getValue();
                    totalTime += value;
                }
            }
        }
        return totalTime;
    }

    public void calcUsage(long freqIdx0Time) {
        // Example: a deltaTime of 120 and a freqIdx0Time of 30 give a usage of 1 - 30/120 = 0.75;
        // otherwise usage keeps its last value.
        if (deltaTime >= 0 && totalTime > 0) {
            usage = 1.0f - (double)freqIdx0Time / this.getDeltaTime();
        }
    }

    @Override
    public String toString() {
        return "cputime:{deltaTime:"
                + this.getDeltaTime()
                + " usage:"
                + usage
                + " totaltime:"
                + this.getTotalTime()
                + "}";
    }

}

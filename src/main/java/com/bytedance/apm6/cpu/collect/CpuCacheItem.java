/*
 * Accumulates CPU samples for one data type, starting at a first timestamp: rates and CPU stats
 * are summed, their peaks are tracked separately, and the caller bumps a sample counter through
 * incrementTimes.
 */
package com.bytedance.apm6.cpu.collect;

public class CpuCacheItem {

    public CpuCacheItem(CpuDataType type, long firstTs) {
        this.type = type;
        this.firstTs = firstTs;
        times = 0;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public CpuCacheItem setSceneString(String sceneString) {
        this.sceneString = sceneString;
        return this;
    }

    /**
     * Sample count; only incrementTimes changes it, independent of the add methods.
     */
    private int times = 0;
    private CpuDataType type;
    private long firstTs;
    private String sceneString;
    private double metricRate;
    private double metricMaxRate;
    private double metricCpuStats;
    private double metricMaxCpuStats;

    public double getMetricRate() {
        return metricRate;
    }


    public double getMetricMaxRate() {
        return metricMaxRate;
    }


    public double getMetricCpuStats() {
        return metricCpuStats;
    }


    public double getMetricMaxCpuStats() {
        return metricMaxCpuStats;
    }

    public String getSceneString() {
        return sceneString;
    }

    public long getFirstTs() {
        return firstTs;
    }

    public int getTimes() {
        return times;
    }

    public void incrementTimes() {
        times++;
    }

    public void addMetricRate(double rate) {
        // Negative rates are dropped, so the sum never shrinks; for example, adding 0.3 then -1
        // leaves 0.3.
        if (rate < 0) return;
        metricRate += rate;
    }

    /**
     * The max starts at 0, so if every rate is negative it stays 0.
     */
    public void updateMaxRate(double rate) {
        //取最大值
        if (metricMaxRate < rate) {
            metricMaxRate = rate;
        }
    }

    public void addMetricCpuStats(double cpuStats) {
        if (cpuStats < 0) return;
        metricCpuStats += cpuStats;
    }

    /**
     * Same rule as updateMaxRate: a new value replaces the max only if strictly larger.
     */
    public void updateMaxCpuStats(double cpuStats) {
        if (metricMaxCpuStats < cpuStats) {
            metricMaxCpuStats = cpuStats;
        }
    }

    public enum CpuDataType {
        MIX,
        FRONT,
        BACK,
    }

    @Override
    public String toString() {
        return "CpuCacheItem{" +
                "type=" + type +
                ", metricRate=" + metricRate +
                ", metricMaxRate=" + metricMaxRate +
                ", metricCpuStats=" + metricCpuStats +
                ", metricMaxCpuStats=" + metricMaxCpuStats +
                ", sceneString='" + sceneString + '\'' +
                ", firstTs=" + firstTs +
                ", times=" + times +
                '}';
    }
}

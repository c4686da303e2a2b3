/*
 * A plain settings holder with no logic: each getter returns its field as is, only the open and
 * report switches have setters here, and every other field keeps the default given where it is
 * declared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The CPU exception monitor's settings: whether it runs and reports, the check windows in the
 * foreground and background, and the CPU speeds over which the process or a thread counts as
 * abnormal (per scene in the maps, keyed by scene alias).
 */
public class CpuExceptionConfig {
    /**
     * Both switches start false, so a new config is off and does not report until the setters turn
     * them on.
     */
    private boolean open;
    private boolean reportEnabled;
    private boolean collectAllProcess;
    /**
     * The only flag that starts true.
     */
    private boolean collectMainThread = true;
    private boolean dumpStack;
    /**
     * Both windows default to 30 seconds, so foreground and background checks start with the same
     * length.
     */
    private long foreSceneIntervalSeconds = 30;
    private long backSceneIntervalSeconds = 30;
    /**
     * The process limit defaults to 0.8 in the foreground and 0.3 in the background, so the
     * background limit is the lower one.
     */
    private double maxProcessForeCpuSpeed = 0.8;
    private double maxProcessBackCpuSpeed = 0.3;
    private double maxThreadCpuRate = 0.1;
    /**
     * The per-scene maps start empty rather than null, so lookups and loops need no null check.
     */
    private Map<String, Double> foreSceneMaxSpeedMap = new HashMap<>();
    private Map<String, Double> backSceneMaxSpeedMap = new HashMap<>();
    private Map<String, Double> threadMaxSpeedMap = new HashMap<>();

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public boolean isCollectAllProcess() {
        return collectAllProcess;
    }

    public boolean isCollectMainThread() {
        return collectMainThread;
    }

    public boolean isDumpStack() {
        return dumpStack;
    }

    public long getForeSceneIntervalSeconds() {
        return foreSceneIntervalSeconds;
    }

    public long getBackSceneIntervalSeconds() {
        return backSceneIntervalSeconds;
    }

    public double getMaxProcessForeCpuSpeed() {
        return maxProcessForeCpuSpeed;
    }

    public double getMaxProcessBackCpuSpeed() {
        return maxProcessBackCpuSpeed;
    }

    public double getMaxThreadCpuRate() {
        return maxThreadCpuRate;
    }

    /**
     * Returns the map itself, not a copy, so entries a caller puts into it change this config.
     */
    public Map<String, Double> getForeSceneMaxSpeedMap() {
        return foreSceneMaxSpeedMap;
    }

    public Map<String, Double> getBackSceneMaxSpeedMap() {
        return backSceneMaxSpeedMap;
    }

    public Map<String, Double> getThreadMaxSpeedMap() {
        return threadMaxSpeedMap;
    }
}

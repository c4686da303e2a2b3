/*
 * Tracks battery-relevant hold time for one tracker type and reports it as BatteryEvent posts plus
 * periodic rates. Callers bracket work with acquire and release. The first acquire starts a timer,
 * and the last release reports the elapsed span asynchronously. State and status callbacks split
 * an open span at each change. onStatsUpdate resets counters that onRecord fills and turns them
 * into per-ten-minute rates.
 */
package unnamed;

import android.os.SystemClock;

public abstract class BatteryTracker<T extends TimedRecord> extends BaseTracker<T> implements BatteryListener {
    /**
     * Static, so every BatteryTracker instance, whatever its subclass, serializes holder counting
     * on one shared monitor.
     */
    private static final Object lock = new Object();
    private volatile int holderCount = 0;
    private volatile long holdStartTime;
    private long totalDuration;
    private int eventCount;

    BatteryTracker(String key) {
        super(key);
    }

    private void accumulateElapsed(boolean report) {
        synchronized (lock) {
            // After release sets holdStartTime to -1, this check skips the step until the next
            // first acquire.
            if (holderCount > 0 && holdStartTime > 0) {
                long now = SystemClock.elapsedRealtime();
                // The flag passed in is the charging value. The span is posted only when it is
                // true and is dropped when it is false.
                if (report) {
                    reportBattery(now - holdStartTime, currentState, AppConfig.getInstance().getLaunchId());
                }
                holdStartTime = now; // 重置起始时间，继续下一轮计时
            }
        }
    }

    private void reportBattery(long elapsed, boolean isCharging, String launchId) {
        long now = System.currentTimeMillis();
        // status is read at post time. Callers that change status must therefore call this before
        // the assignment.
        BatteryEvent event = new BatteryEvent(isCharging, now, getType(), status, elapsed, launchId);
        EventBus.getInstance().post(event);
    }


    @Override
    protected void onStatsUpdate(long lastUpdateTime, long now, boolean isCharging) {
        // These counters only grow in onRecord, so the rates cover onRecord calls made after this
        // reset.
        eventCount = 0;
        totalDuration = 0;
        accumulateElapsed(isCharging);
        super.onStatsUpdate(lastUpdateTime, now, isCharging);
        long currentTime = System.currentTimeMillis();
        // This scales a per-millisecond ratio to a per-ten-minute figure. For example, 3000 ms
        // over 60000 ms gives 3000/60000*600000 = 30000.
        double totalDurationRate = (double) totalDuration / (currentTime - startTime) * 60000 * 10.0;
        double eventRate = (double) eventCount / (currentTime - startTime) * 60000 * 10.0;
        reportRate(totalDurationRate, eventRate);
    }

    @Override
    public void onStateChanged(boolean isCharging) {
        accumulateElapsed(isCharging);
        super.onStateChanged(isCharging);
    }

    @Override
    public void onActiveChanged(boolean isCharging) {
        accumulateElapsed(isCharging);
        super.onActiveChanged(isCharging);
    }

    @Override
    public void onStatusChanged(boolean status, boolean isCharging) {
        // Closes the open span before the assignment, so the reported span carries the previous
        // status.
        accumulateElapsed(isCharging);
        this.status = status;
    }

    @Override
    protected void onRecord(T record, long recordBeginTime, long recordEndTime) {
        eventCount++;
        // This clips the record to the window. For example, a window of 100..200 and a record of
        // 150..0 gives 150..200, so the duration is 50. An endTime of 0 counts as open.
        if (record.beginTime >= recordBeginTime) {
            recordBeginTime = record.beginTime;
        }
        if (record.endTime > 0 && recordEndTime >= record.endTime) {
            recordEndTime = record.endTime;
        }
        // recordAmount may receive a negative span, while totalDuration only adds positive ones.
        recordAmount(record, recordEndTime - recordBeginTime);
        long duration = recordEndTime - recordBeginTime;
        if (duration > 0) {
            totalDuration += duration;
        }
    }

    void acquire() {
        synchronized (lock) {
            ActivityLogger.debug("APM-Battery", "addHolderCount:" + holderCount + " type:" + getType());
            holderCount++;
            if (holderCount == 1) {
                holdStartTime = SystemClock.elapsedRealtime();
            }

        }
    }

    void release() {
        synchronized (lock) {
            ActivityLogger.debug("APM-Battery", "reduceHolderCount:" + holderCount + " type:" + getType());
            if (holderCount == 0) {
                return;
            }
            holderCount--;
            if (holderCount == 0) {
                // Values are captured now because the runnable runs later, after holdStartTime is
                // cleared.
                final boolean isCharging = currentState;
                final long elapsed = SystemClock.elapsedRealtime() - holdStartTime;
                AsyncEventManager.getInstance().postIfEnabled(new Runnable() {
                    @Override
                    public void run() {
                        reportBattery(elapsed, isCharging, AppConfig.getInstance().getLaunchId());
                    }
                });
                holdStartTime = -1;
            }
        }
    }

    abstract void reportRate(double totalCpuRate, double threadCpuRate);

    protected abstract void recordAmount(T record, long duration);

}

/*
 * Times how long a battery-relevant resource is held and reports it as BatteryRecord events. The
 * holder count and start time are guarded by LOCK. The first addHolder starts the clock, and the
 * last reduceHolder reports the elapsed time. Visibility, mode and selection changes split the
 * open interval: the elapsed piece is reported only when the passed flag is true, and the clock
 * then restarts. At each window end, records clamped to the window are summed and turned into
 * per-ten-minute rates.
 */
package unnamed;

import android.os.SystemClock;

public abstract class AbstractBatteryCollector<T extends CrashInfo> extends AbstractWakeupTracker<T> implements ShareStateListener {
    private int count;

    AbstractBatteryCollector(String type) {
        super(type);
    }

    private volatile long startTime;
    private long accumulatedTime;
    private volatile int holderCount = 0;
    /**
     * Static, so every instance of every subclass shares this one lock.
     */
    private static final Object LOCK = new Object();

    private void updateDuration(boolean isForeground) {
        synchronized (LOCK) {
            // No holder, or a startTime reset to -1 after release, means there is no open
            // interval. The clock restarts even when nothing is reported, so background time is
            // discarded rather than carried over.
            if (holderCount <= 0 || startTime <= 0) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            long duration = now - startTime;
            if (isForeground) {
                reportBatteryUsage(duration, isFront, AppState.getInstance().getScene());
            }
            startTime = now;
        }
    }

    private void reportBatteryUsage(long duration, boolean isForground, String enterMethod) {
        final long now = System.currentTimeMillis();
        BatteryRecord record = new BatteryRecord(isForground, now, getType(), interactive, duration, enterMethod);
        AlarmEventDispatcher.getInstance().dispatch(record);
    }

    @Override
    protected void onWindowEnd(long endTime, long lastWindowTime, boolean isForeground) {
        // Both counters are zeroed before super.onWindowEnd, so the rates below reflect only what
        // onRecordInWindow adds from here on.
        count = 0;
        accumulatedTime = 0L;
        updateDuration(isForeground);
        super.onWindowEnd(endTime, lastWindowTime, isForeground);
        long nowTime = System.currentTimeMillis();
        // 60000*10 scales to ten minutes: 30000 ms held over a 600000 ms window gives 30000, and 3
        // records give 3. A zero-length window makes the double division yield infinity or NaN.
        double batteryUsage = 1.0*accumulatedTime / (nowTime-windowStartTime) *60000.0*10.0;
        double batteryCount = 1.0*count / (nowTime-windowStartTime) *60000.0*10.0;
        reportRates(batteryUsage, batteryCount);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        updateDuration(visibility);
        super.onVisibilityChanged(visibility);
    }

    @Override
    public void onModeChanged(boolean interactive, boolean isForeground) {
        updateDuration(isForeground);
        // updateDuration runs first, so the piece before the change is reported with the old
        // interactive value.
        this.interactive = interactive;
    }

    @Override
    public void onSelectionChanged(boolean selection) {
        updateDuration(selection);
        super.onSelectionChanged(selection);
    }

    @Override
    protected void onRecordInWindow(T info, long lastWindowTime, long endTime) {
        count++;
        // Clamps the record to the window: timestamp 100, lastWindowTime 200, threadId 0, endTime
        // 500 gives begin 200, end 500, usage 300.
        long begin = info.timestamp;
        if (begin < lastWindowTime) {
            begin = lastWindowTime;
        }

        long end = info.threadId;
        if (end <= 0) {
            end = endTime;
        } else if (endTime < end) {
            end = endTime;
        }

        // recordUsage gets the raw difference even when it is zero or negative; only positive
        // usage is added to accumulatedTime.
        recordUsage(info, end - begin);
        long usage = end - begin;
        if (usage > 0) {
            accumulatedTime += usage;
        }
    }

    abstract void reportRates(double batteryUsage, double batteryCount);
    protected abstract void recordUsage(T info, long usage);

    void addHolder() {
        synchronized (LOCK) {
            ApmDebugLog.logWarn("APM-Battery", "addHolderCount:" + holderCount + " type:" + getType());
            holderCount++;
            // Only the first holder starts the clock; nested holders just raise the count.
            if (holderCount == 1) {
                startTime = SystemClock.elapsedRealtime();
            }
        }
    }

    void reduceHolder() {
        synchronized (LOCK) {
            ApmDebugLog.logWarn("APM-Battery", "reduceHolderCount:" + holderCount + " type:" + getType());
            // Surplus releases at zero are ignored, so the count never goes negative.
            if (holderCount == 0) {
                return;
            }
            holderCount--;
            if (holderCount == 0) {
                // Measured from the last restart by updateDuration, so only the part not yet
                // reported is sent. Foreground state is captured now, while the scene is read when
                // the task runs.
                long duration = SystemClock.elapsedRealtime() -  startTime;
                final long finalDuration = duration;
                final boolean isForeground = isFront;

                AsyncEventManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        reportBatteryUsage(finalDuration, isForeground, AppState.getInstance().getScene());
                    }
                });

                // -1 makes updateDuration skip until the next addHolder starts a new interval.
                startTime = -1L;
            }
        }
    }
}

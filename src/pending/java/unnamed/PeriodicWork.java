/*
 * Base for work that runs on a schedule and backs off after failures. runIfDue computes the due
 * time; once that time has passed, doWork calls the subclass's performWork, records the outcome
 * and returns the next due time. lastWorkTime, failCount and forceRun are shared by the due-time
 * calculation and the work step. Subclasses supply the tag, base interval, backoff table, run
 * condition and the work itself.
 */
package unnamed;

import com.bytedance.common.utility.OooO00o;

import org.json.JSONException;

public abstract class PeriodicWork {
    // Retry delays in milliseconds.
    static final long[] backoffIntervals = {
        180000L, 180000L, 360000L, 360000L, 540000L, 540000L, 720000L, 720000L
    };
    protected final EventEngine env;
    protected long interval;
    private long lastWorkTime;
    private int failCount;
    private boolean paused;
    volatile boolean forceRun;

    public PeriodicWork(EventEngine env) {
        this.env = env;
    }

    public PeriodicWork(EventEngine env, long lastWorkTime) {
        this(env);
        this.lastWorkTime = lastWorkTime;
    }

    /**
     * Returns lastWorkTime plus a delay, and this has side effects. If canRun holds and
     * OooO00o.OooOo0O returns false, it logs, reports f_no_network, keeps the base delay and
     * leaves forceRun set. Otherwise forceRun zeroes both values, so the result is 0 and the work
     * is due at once. After failures, failCount 3 selects intervals[2].
     */
    private long computeNextRunTime() {
        long interval = getBaseInterval();
        if (canRun() && !OooO00o.OooOo0O(env.getContext2())) {
            getLogger().logger().debug("checkWorkTime, " + getTag() + ", network not available");
            env.getAppContext().eventReporter().report(EventGroup.pack, EventName.f_no_network, 1);
        } else if (forceRun) {
            interval = 0;
            lastWorkTime = 0;
            forceRun = false;
        } else if (failCount > 0) {
            interval = getBackoffDelay(failCount - 1);
        }
        return lastWorkTime + interval;
    }

    private long getBackoffDelay(int i) {
        long[] intervals = getIntervals();
        // The modulo wraps past the table end: with 8 entries, index 9 maps to entry 1. An empty
        // table makes this throw ArithmeticException.
        return intervals[i % intervals.length];
    }

    private synchronized long doWork(int versionCode) {
        boolean worked = false;
        try {
            worked = performWork(versionCode);
        } catch (Throwable t) {
            getLogger().logger().error("work failed", t);
        } finally {
            // This runs in finally, so a thrown exception still stamps the time and counts as a
            // failure.
            lastWorkTime = System.currentTimeMillis();
            if (worked) {
                failCount = 0;
            } else {
                failCount++;
            }
            getLogger().logger().info(getTag() + " worked:" + worked);
        }
        return computeNextRunTime();
    }

    /**
     * Returns the next time to check: the fresh due time after doing the work, or the pending one
     * when the work is not yet due.
     */
    final long runIfDue(int versionCode) {
        long nextRunTime = computeNextRunTime();
        long now = System.currentTimeMillis();
        if (nextRunTime <= now) {
            return doWork(versionCode);
        }
        return nextRunTime;
    }

    protected AppRuntime getLogger() {
        return env.getAppContext();
    }

    boolean isDisabled() {
        return !getLogger().isEnabled() || paused;
    }

    protected abstract String getTag();

    protected abstract long getBaseInterval();

    protected abstract long[] getIntervals();

    protected abstract boolean canRun();

    protected abstract boolean performWork(int i) throws JSONException;

    <T extends PeriodicWork> T forceNow() {
        // The write is volatile, so the next computeNextRunTime on any thread sees it. The
        // unchecked cast lets a caller keep the subclass type when chaining.
        this.forceRun = true;
        return (T) PeriodicWork.this;
    }
}

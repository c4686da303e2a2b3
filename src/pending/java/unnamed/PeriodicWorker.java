/*
 * Schedules one repeated job with a minimum interval, failure backoff and a force-run flag.
 * Callers poll runIfDue, which asks computeNextTime for the next due time and, if that time has
 * passed, runs executeWork through runWork and returns the new due time. Subclasses supply the
 * tag, interval, backoff table, network need and the work itself.
 */
package unnamed;

import com.bytedance.common.utility.OooO00o;

import org.json.JSONException;

public abstract class PeriodicWorker {

    static final long[] backoffDelays =
            new long[]{180000L, 180000L, 360000L,
                    360000L, 540000L, 540000L,
                    720000L, 720000L};
    volatile boolean forceRun;
    protected long delay;
    private long lastRunTime;
    private int failureCount;
    private boolean skipCheck;
    protected final EventProcessor2 host;

    public PeriodicWorker(EventProcessor2 host) {
        this.host = host;
    }

    private long computeNextTime() {
        long delay = getMinInterval();
        if (requiresNetwork()) {
            if (!OooO00o.OooOo0O(host.getContext4())) {
                getMonitor().getLogger().debug(String.format("checkWorkTime, %s, network not available", getTag()));
                host.getAppConfig().getEventHandlerImpl().recordEvent(EventCategory.pack, MonitorEvent2.f_no_network, 1);
                // With no network the due time is the plain interval from the last run and
                // forceRun stays set, so a forced run waits for connectivity.
                return lastRunTime + delay;
            }
        }
        // A forced run resets lastRunTime to 0, making the due time 0 and thus already past, and
        // clears the flag so it applies once.
        if (forceRun) {
            delay = 0;
            lastRunTime = 0;
            forceRun = false;
        } else if (failureCount > 0) {
            // Backoff uses the failure count minus one, wrapping around the table; if
            // getBackoffDelays returns the eight-entry table above, 3 failures pick index 2
            // (360000 ms) and 9 failures wrap to index 0 (180000 ms).
            delay = getBackoffDelay(failureCount - 1);
        }
        return lastRunTime + delay;
    }

    private long getBackoffDelay(int failureCount) {
        long[] delays = getBackoffDelays();
        return delays[failureCount % delays.length];
    }

    private synchronized long runWork(int runMode) {
        boolean worked = false;
        try {
            worked = executeWork(runMode);
        } catch (Throwable t) {
            getMonitor().getLogger().error("work failed", t);
            worked = false;
        } finally {
            // The run time and failure count are updated even when executeWork throws, which
            // counts as a failure.
            lastRunTime = System.currentTimeMillis();
            if (worked) {
                failureCount = 0;
            } else {
                failureCount++;
            }

            getMonitor().getLogger().info(getTag() + " worked:" + worked);
        }
        return computeNextTime();
    }

    final long runIfDue(int runMode) {
        long nextRunTime = computeNextTime();
        if (nextRunTime <= System.currentTimeMillis()) {
            return runWork(runMode);
        }
        return nextRunTime;
    }

    protected AppLogInstance getMonitor() {
        return host.getAppConfig();
    }

    boolean shouldSkip() {
        return !getMonitor().isActive() || skipCheck;
    }

    <T extends PeriodicWorker> T requestImmediate() {
        forceRun = true;
        return (T) this;
    }

    public PeriodicWorker(EventProcessor2 host, long lastRunTime) {
        this(host);
        this.lastRunTime = lastRunTime;
    }

    protected abstract boolean requiresNetwork();

    protected abstract boolean executeWork(int runMode) throws JSONException;

    protected abstract String getTag();

    protected abstract long getMinInterval();

    protected abstract long[] getBackoffDelays();
}

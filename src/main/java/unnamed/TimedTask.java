/*
 * Base for runnable tasks that carry a start delay and a repeat period, both set at construction
 * or through setTiming.
 */
package unnamed;

public abstract class TimedTask implements Runnable {

    public long getDelay() {
        return delay;
    }

    private long delay;
    private long period;
    private boolean repeating = false;

    public final long getPeriod() {
        return period;
    }

    public final boolean isRepeating() {
        return repeating;
    }

    public void setTiming(long delay, long period) {
        this.delay = delay;
        this.period = period;
        if (period > 0) {
            this.repeating = true;
        }
    }

    public TimedTask() {
        this(0);
    }

    public TimedTask(long delay) {
        this(delay, 0);
    }

    /**
     * The shorter constructors chain here with period 0, so they build tasks that are not
     * repeating.
     */
    public TimedTask(long delay, long period) {
        this.delay = delay;
        this.period = period;
        if (period > 0) {
            this.repeating = true;
        }
    }
}

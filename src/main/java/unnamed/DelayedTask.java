/*
 * Tasks of this type are posted to an Android Handler that the caller supplies. They can be posted
 * at once or after a delay. The stored period is only read back through getPeriod. Subclasses
 * supply run().
 */
package unnamed;

import android.os.Handler;

abstract class DelayedTask implements Runnable {
    private final Handler handler;
    private final long delayMillis;
    private final long period;

    DelayedTask(Handler handler, long delayMillis, long period) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.period = period;
    }

    void scheduleDelayed(long delayMillis) {
        // A delay of zero or less posts the task for immediate handling instead of a delayed post.
        if (delayMillis > 0L) {
            handler.postDelayed(this, delayMillis);
        } else {
            handler.post(this);
        }
    }

    long getPeriod() {
        return period;
    }
}

/*
 * Caps a base retry policy at a fixed number of delays and returns -1 once the cap is reached,
 * until reset.
 */
package unnamed;

import android.content.Context;

public class RetryTimesPolicy
extends RetryPolicy {
    private final int maxRetryTime;
    private int currRetryTime;

    public RetryTimesPolicy(Context context) {
        this(context, 4);
    }

    @Override
    public long nextDelay() {
        // With the default cap of 4, calls one to four return the base delay and later calls
        // return -1. A -1 from the base policy is not counted.
        long l = this.currRetryTime < this.maxRetryTime ? super.nextDelay() : -1L;
        if (l != -1L) {
            ++this.currRetryTime;
        }
        return l;
    }

    @Override
    public void reset() {
        super.reset();
        this.currRetryTime = 0;
    }

    @Override
    public String toString() {
        return "RetryTimesPolicy{mMaxRetryTime=" + this.maxRetryTime + ", mCurrRetryTime=" + this.currRetryTime + '}';
    }

    RetryTimesPolicy(Context context, int n) {
        super(context);
        // Negative caps fall back to 4, while zero allows no retries.
        this.maxRetryTime = n < 0 ? 4 : n;
    }
}

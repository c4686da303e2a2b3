/*
 * Declares a scheduler that posts runnables, holds a non-negative timeout, can cancel, and reports
 * readiness.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface Scheduler2 {

    void post(@NonNull Runnable runnable);

    void setTimeout(@IntRange(from = 0) long value);

    @IntRange(from = 0)
    long getTimeout();

    void cancel();

    boolean isReady();

}

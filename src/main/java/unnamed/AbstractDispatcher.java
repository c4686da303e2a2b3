package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Schedules given tasks for execution.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class AbstractDispatcher {
    /**
     * @param runnable command to execute
     */
    public abstract void post(@NonNull Runnable runnable);

    /**
     * @param runnable command to execute
     */
    public abstract void postDelayed(@NonNull Runnable runnable);

    /**
     * What counts as running is decided by each subclass. This class keeps no state.
     */
    public abstract boolean isRunning();
}

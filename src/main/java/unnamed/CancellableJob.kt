package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Internal extension of the [Job] interface that exposes a cancellation cause.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface CancellableJob : Job {
    /**
     * Returns the cause of the cancellation.
     */
    @InternalCoroutinesApi
    public fun getCancellationCause(): CancellationException
}

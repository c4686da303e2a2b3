/*
 * Cancellation exception that can be tied to a Job, whose reference is transient and so not
 * serialized.
 */
package unnamed

import java.util.concurrent.CancellationException

public class JobCancellationException(message: String, @JvmField @kotlin.jvm.Transient public val coroutine: Job?) : CancellationException(message) {
    public constructor(message: String) : this(message, null)

    public fun createCopy(): JobCancellationException {
        // A null message becomes empty; the copy keeps the same coroutine and gets this exception
        // as its cause.
        val copy = JobCancellationException(message ?: "", coroutine)
        copy.initCause(this)
        return copy
    }
}

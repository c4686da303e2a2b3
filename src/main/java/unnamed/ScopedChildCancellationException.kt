/*
 * Cancellation signal for a scoped flow's child that carries no stack trace.
 */
package unnamed

import java.util.concurrent.CancellationException

public class ScopedChildCancellationException internal constructor() : CancellationException("Child of the scoped flow was cancelled") {
    // Skip capturing the stack trace
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}

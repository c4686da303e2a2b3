/*
 * A cancellation exception that can carry a coroutine holder, which serialization drops because
 * the field is transient.
 */
package unnamed

import java.util.concurrent.CancellationException

class CoroutineCancellationException(
    message: String,
    @JvmField
    @Transient
    val coroutine: CoroutineContextHolder?
) : CancellationException(message) {

    constructor(message: String) : this(message, null)

    fun createCopy(): CoroutineCancellationException {
        // A null message becomes empty, and the copy records this exception as its cause.
        val copy = CoroutineCancellationException(message ?: "", coroutine)
        copy.initCause(this)
        return copy
    }
}

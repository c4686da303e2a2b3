/*
 * A channel whose senders never suspend when the buffer is full. DROP_LATEST drops the incoming
 * element; any other allowed policy goes through the inherited sendBuffered, and
 * isBufferOverflowDropOldest reports whether DROP_OLDEST was chosen. send and offer share
 * sendInternal, but only send throws on a closed channel or passes dropped elements to
 * onUndeliveredElement.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

open class BufferOverflowChannel<E>(
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(capacity, onUndeliveredElement) {
    init {
        require(onBufferOverflow != BufferOverflow.SUSPEND) { "This implementation does not support suspension for senders, use ${AbstractChannel::class.simpleName} instead" }
        require(capacity >= 1) { "Buffered channel capacity must be at least 1, but $capacity was specified" }
    }

    private fun sendInternal(element: E, isSendOp: Boolean): ChannelResult<Unit> = if (onBufferOverflow == BufferOverflow.DROP_LATEST)
        sendDropLatest(element, isSendOp)
    else
        sendBuffered(element)

    override suspend fun send(element: E) {
        val result = sendInternal(element, true)
        // A closed channel reports the undelivered element, then fails the send
        if (result.isClosed) {
            // If the callback itself throws, that exception is thrown, with sendException attached
            // as suppressed.
            onUndeliveredElement?.callUndeliveredElementCatchingException(element)?.let {
                it.addSuppressed(sendException)
                throw it
            }
            throw sendException
        }
    }

    private fun sendDropLatest(element: E, isSendOp: Boolean): ChannelResult<Unit> {
        val result = super.offer(element)
        // Anything other than success or closed means the buffer was full, so the element is
        // dropped and success is still returned.
        if (result.isSuccess || result.isClosed) return result
        if (isSendOp) onUndeliveredElement?.callUndeliveredElementCatchingException(element)?.let { throw it }
        return ChannelResult.success(Unit)
    }

    /**
     * Returns a closed result instead of throwing, and never calls the undelivered-element
     * callback.
     */
    override fun offer(element: E): ChannelResult<Unit> = sendInternal(element, false)

    protected override val isBufferOverflowDropOldest: Boolean
        get() = onBufferOverflow == BufferOverflow.DROP_OLDEST
}

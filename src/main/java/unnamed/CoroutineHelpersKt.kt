/*
 * Wraps two coroutine calls: one cancels a continuation with the given cause, the other sends a
 * value to a channel, blocking until it is accepted.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

@PublishedApi
internal fun CancellableContinuation<*>.resumeWithException(e: Throwable?) = cancel(e)

internal fun <E> resumeWithValue(continuation: SendChannel<E>, value: E): Any = continuation.trySendBlocking(value)

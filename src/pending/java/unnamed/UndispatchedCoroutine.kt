/*
 * Runs a block that can call startWith to run itself again on a new value without growing the call
 * stack. startWith only records the caller's continuation and value, then suspends. The loop in
 * runUntilResult starts the block again with that value and hands its returned value to the
 * recorded continuation. The outermost completion reaches resumeWith, which clears the
 * continuation and so ends the loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
private class UndispatchedCoroutine<T, R>(
    block: suspend CoroutineBase<T, R>.(T) -> R,
    value: T
) : CoroutineBase<T, R>(null), Continuation<R> {

    override val context: CoroutineContext get() = EmptyContext

    override suspend fun startWith(value: T): R = suspendCoroutineUninterceptedOrReturn { cont ->
        this.continuation = cont as Continuation<Any?>
        this.receiver = value
        COROUTINE_SUSPENDED
    }

    private var block: suspend CoroutineBase<*, *>.(Any?) -> Any? = block as suspend CoroutineBase<*, *>.(Any?) -> Any?
    private var receiver: Any? = value
    /**
     * Starts as this object, so the outermost block's result arrives in resumeWith.
     */
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>
    private var result: Result<Any?> = Undecided

    fun runUntilResult(): R {
        while (true) {
            val result = this.result
            val continuation = this.continuation
                ?: return (result as Result<R>).getOrThrow()   // Done
            if (Undecided == result) { // the block still has to be started
                val value = try {
                    // Runs the block on the receiver recorded by the most recent startWith,
                    // passing the waiting continuation.
                    block.startCoroutineUninterceptedOrReturn(this, receiver, continuation)
                } catch (e: Throwable) {
                    // A thrown exception is delivered to the waiting continuation as a failure
                    // instead of escaping the loop.
                    continuation.resumeWith(Result.failure(e))
                    continue
                }
                if (value !== COROUTINE_SUSPENDED)
                    continuation.resumeWith(Result.success(value))
            } else {
                this.result = Undecided
                continuation.resumeWith(result)
            }
        }
    }

    override fun resumeWith(result: Result<R>) {
        this.continuation = null
        // Stored here and handed on by runUntilResult
        this.result = result
    }
}

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Start options for coroutine blocks.
 */
public enum class CoroutineStart {

    /**
     * Starts the block through [startCoroutineCancellable].
     */
    DEFAULT,

    /**
     * Does not start the block when invoked.
     */
    LAZY,

    /**
     * Starts the block through [startCoroutine].
     */
    @DelicateCoroutinesApi
    ATOMIC,

    /**
     * Starts the block through [startCoroutineUndispatched].
     */
    UNDISPATCHED;

    /**
     * True only for LAZY.
     */
    @InternalCoroutinesApi
    public val isLazy : Boolean get() = this === LAZY

    /**
     * Starts the corresponding block as a coroutine with a [receiver] and with a [completion] continuation
     * according to this [CoroutineStart] strategy.
     */
    @InternalCoroutinesApi
    public operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Unit {
        // The when is exhaustive over the enum, so adding a start option requires a branch here.
        when (this) {
            DEFAULT -> block.startCoroutineCancellable(receiver, completion)
            // Unlike DEFAULT, this does not use the cancellable start path, so the block begins
            // running even if already cancelled.
            ATOMIC -> block.startCoroutine(receiver, completion)
            UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
            // Nothing is started and completion is not resumed. Starting is left to whoever holds
            // the lazy coroutine.
            LAZY -> Unit // will start lazily
        }
    }
}

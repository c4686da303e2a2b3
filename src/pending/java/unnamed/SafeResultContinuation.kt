/*
 * Wraps a delegate continuation so that a suspending call can be resumed either before or after
 * its caller decides to suspend. The result field goes from UNDECIDED either to a stored value, or
 * to COROUTINE_SUSPENDED and then RESUMED, each step by compare-and-set. getOrThrow serves the
 * suspending side, and resumeWith serves the resuming side, which may run on another thread.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons.RESUMED
import kotlin.coroutines.intrinsics.CoroutineSingletons.UNDECIDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.Volatile

@PublishedApi
@SinceKotlin("1.3")
internal class SafeResultContinuation<in T>(
    private val delegate: Continuation<T>,
    @Volatile
    private var result: Any?
) : Continuation<T>, CoroutineStackFrame {
    @PublishedApi
    internal constructor(delegate: Continuation<T>) : this(delegate, UNDECIDED)

    public override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = null

    public override val context: CoroutineContext
        get() = delegate.context

    @PublishedApi
    internal fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === UNDECIDED) {
            // Winning this race means no result has arrived, so the caller suspends and a later
            // resumeWith forwards to the delegate. Losing it means resumeWith stored a value
            // first, so the field is read again.
            if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        return when {
            result === RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            // A stored failure is rethrown straight to the caller rather than returned.
            result is Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    public override fun resumeWith(result: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // If the caller has not decided yet, the value is parked here for getOrThrow to
                // return without suspending.
                cur === UNDECIDED -> if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, result.value)) return
                // Once the caller has suspended, the state flips to RESUMED before forwarding, so
                // a second resumeWith reaches the Already resumed branch.
                cur === COROUTINE_SUSPENDED -> if (RESULT_UPDATER.compareAndSet(this, COROUTINE_SUSPENDED, RESUMED)) {
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        /**
         * Updates the volatile result field by its name, so this string must match the property
         * name.
         */
        private val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeResultContinuation<*>, Any?>(
            SafeResultContinuation::class.java, Any::class.java, "result")
    }
}

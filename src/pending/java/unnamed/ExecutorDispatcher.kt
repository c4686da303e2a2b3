/*
 * Runs coroutines on a plain Executor and, when it is a ScheduledExecutorService, also serves
 * delays and timeouts on it. A delay or timeout that cannot be scheduled there, because the
 * executor does not schedule or refuses the task, goes to DefaultExecutor instead. A rejected
 * dispatch cancels the coroutine's context and is re-sent to the default dispatcher. Equality and
 * hash follow the identity of the wrapped executor, so two dispatchers over the same executor
 * instance are equal.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class ExecutorDispatcher(val executor: Executor) : CoroutineDispatcher(), Delay {
    init {
        // Cancelling scheduled delay will actually remove it from the queue
        (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
    }

    /**
     * Cancels the context with the rejection as its cause, so work bound to that context stops
     * instead of waiting on a task that will never run.
     */
    private fun logRejection(context: CoroutineContext, exception: RejectedExecutionException) {
        context.cancel(CancellationException("The task was rejected", exception))
    }
    /**
     * Returns null instead of throwing when the executor refuses the task, after cancelling the
     * context. Callers take null as the signal to fall back.
     */
    private fun ScheduledExecutorService.scheduleTask(
        block: Runnable,
        context: CoroutineContext,
        timeMillis: Long
    ): ScheduledFuture<*>? = try {
        schedule(block, timeMillis, TimeUnit.MILLISECONDS)
    } catch (e: RejectedExecutionException) {
        logRejection(context, e)
        null
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val scheduledFuture = (executor as? ScheduledExecutorService)?.scheduleTask(ResumeTask(this@ExecutorDispatcher, continuation),
            continuation.context, timeMillis)
        if (scheduledFuture != null) {
            // Cancelling the continuation cancels the scheduled future, which removes it from the
            // queue under the policy set in init.
            continuation.disposeOnCancellation(CancelFutureOnCancel(scheduledFuture))
        } else {
            DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val timeoutTask = (executor as? ScheduledExecutorService)?.scheduleTask(block, context, timeMillis)
        return if (timeoutTask != null) {
            // Disposing the returned handle cancels the scheduled timeout.
            FutureDisposableHandle(timeoutTask)
        } else {
            DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            trackTask()
            executor.execute(block)

        } catch (e: RejectedExecutionException) {
            trackTask()
            logRejection(context, e)
            // The context is already cancelled, yet the block still runs on the default
            // dispatcher, so the rejected task is not dropped.
            DefaultProvider.getDefault().dispatch(context, block)
        }
    }

    /**
     * Shuts the executor down only when it is an ExecutorService; any other Executor is left as it
     * is.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int =
        System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}

/*
 * Event loop tied to one worker thread: wakes that thread by unparking it and hands delayed tasks
 * to DefaultExecutor.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadBoundEventLoop : EventLoopBase() {
    protected abstract val workerThread: Thread

    protected fun wakeUpThread() {
        val thread = workerThread
        // A call from the worker thread itself does nothing, so neither beforeUnpark nor unpark
        // runs.
        if (Thread.currentThread() !== thread) {
            beforeUnpark()
            LockSupport.unpark(thread)
        }
    }

    protected open fun scheduleDelayedTask(
            now: Long, delayedTask: DelayedTaskQueue.DelayedTask) {
        DefaultExecutor.schedule(now, delayedTask)
    }
}

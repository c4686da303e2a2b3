package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * Event loop that runs on its own [eventThread] and can be woken up from other threads.
 */
public abstract class WakeableEventLoop : UseCountedDispatcher() {

    /**
     * The thread that runs this event loop.
     */
    protected abstract val eventThread: Thread

    /**
     * Wakes up [eventThread] with [LockSupport.unpark] when called from another thread.
     */
    protected fun wakeUpThread() {
        val thread = eventThread
        // The event thread never unparks itself; a call from that thread does nothing.
        if (Thread.currentThread() != thread) {
            // beforeUnpark runs first, so its effect comes before the event thread is released.
            beforeUnpark()
            LockSupport.unpark(thread)
        }
    }

    /**
     * Hands a delayed task over to [DelayedTaskScheduler].
     */
    protected open fun scheduleDelayedTask(now: Long, delayedTask: DelayedEventLoop.DelayedTask) {
        DelayedTaskScheduler.schedule(now, delayedTask)
    }
}

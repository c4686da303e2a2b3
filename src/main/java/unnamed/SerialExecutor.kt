package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs commands one at a time, in submission order, on the wrapped executor.
 */
class SerialExecutor(private val executor: Executor) : Executor {

    private val tasks: ArrayDeque<Runnable> = ArrayDeque()
    private var active: Runnable? = null
    private val lock = Any()

    /**
     * Schedule the next task on the underlying executor, if any.
     */
    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable {
                // Run the task, then hand the next queued one to the executor
                try {
                    command.run()
                } finally {
                    // finally keeps the queue moving even when a command throws.
                    scheduleNext()
                }
            })
            // The chain starts only when nothing is active. Otherwise the running task's finally
            // picks up this one.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}

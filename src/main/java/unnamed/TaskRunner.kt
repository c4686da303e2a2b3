package unnamed

import kotlin.jvm.internal.Lambda

/** Wraps a task as a no-argument function. */
class TaskRunner(
    private val task: () -> Unit
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Calling the runner as a function runs the wrapped task once.
     */
    override fun invoke() {
        runTask()
    }

    fun runTask() {
        task.invoke()
    }
}

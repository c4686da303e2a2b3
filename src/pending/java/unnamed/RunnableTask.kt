package unnamed

import kotlin.jvm.JvmField

/**
 * The runnable task is just a regular runnable that adds the two properties
 * [submissionTime] and [taskContext] that need to be provided when it is created.
 */
private class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean
) : ScheduledTask(submissionTime, taskContext) {
    override fun run(): Unit = block.run()

    /**
     * Produces Task[<class>@<hex identity>, <submissionTime>, <task mode name>].
     */
    override fun toString(): String = "Task[" + block.simpleClassName +
        '@' + block.hexIdentity + ", " +
        submissionTime + ", " +
        taskContext.taskModeName() + ']'
}

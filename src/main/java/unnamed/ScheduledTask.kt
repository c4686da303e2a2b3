package unnamed

import kotlin.jvm.JvmField

abstract class ScheduledTask(
    @JvmField
    var submissionTime: Long = 0L,
    @JvmField
    var taskContext: Boolean = false
) : Runnable {
    /** Which of the monitoring pools runs the task. */
    open fun getLoadMode(): LoadMode = LoadMode.LIGHT_WEIGHT

    /** The task's name in logs. */
    open fun getTaskName(): String = javaClass.name
}

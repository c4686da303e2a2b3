package unnamed

import kotlin.jvm.JvmField

abstract class ScheduledTask(
    @JvmField
    var submissionTime: Long = 0L,
    @JvmField
    var taskContext: Boolean = false
) : Runnable

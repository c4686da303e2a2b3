/*
 * Connects a parent job and child: child cancellations go to job.onChildCancelled, and invoking
 * the node tells childJob via childJobCancelled.
 */
package unnamed

import kotlin.jvm.JvmField

private class ChildJobHandle(@JvmField val childJob: ParentJob) : JobNode(), ChildHandle {
    override val parent: Job
        get() = job

    override fun childCancelled(cause: Throwable): Boolean =
        job.onChildCancelled(cause)

    override fun invoke(cause: Throwable?) =
        childJob.childJobCancelled(job)

    override fun needsCompletion() = true
}

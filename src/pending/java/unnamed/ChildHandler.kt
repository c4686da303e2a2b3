/*
 * Terminal job node that, when invoked, finishes its child with the child's result for job.
 */
package unnamed

import kotlin.jvm.JvmField

private class ChildHandler(
    @JvmField val child: ChildJob<*>
) : JobNode() {
    override fun isTerminal(): Boolean = true

    override fun invoke(cause: Throwable?) {
        child.finishWith(child.resultFor(job))
    }
}

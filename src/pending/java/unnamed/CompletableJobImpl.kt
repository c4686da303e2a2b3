package unnamed

import kotlin.PublishedApi

/**
 * A job that is completed explicitly through [complete] or [completeExceptionally].
 */
@PublishedApi
internal open class CompletableJobImpl(parent: Job?) : JobBase(true), CompletableJob {
    init { initParent(parent) }

    override fun complete() = completeWith(Unit)

    override fun completeExceptionally(exception: Throwable) = completeWith(CompletedExceptionally(exception))

    /**
     * Evaluated once at construction; the init block above runs first, so the parent link set by
     * initParent is already in place here.
     */
    override val isSupervisor: Boolean = shouldApplyFineGrainedSupervision()
    override val onCancelComplete: Boolean get() = true

    /**
     * Walks up the parent chain and returns true if any parent reports [isSupervisor].
     */
    private fun shouldApplyFineGrainedSupervision(): Boolean {
        var nearestParent = (state as? ChildHandle)?.parent ?: return false
        while (true) {
            // Any supervisor ancestor counts, not just the nearest parent.
            if (nearestParent.isSupervisor) return true
            nearestParent = (nearestParent.state as? ChildHandle)?.parent ?: return false
        }
    }
}

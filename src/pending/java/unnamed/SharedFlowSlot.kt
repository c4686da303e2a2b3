/*
 * Tracks one collector's position in a shared flow, with -1 marking a free slot.
 */
package unnamed

internal class SharedFlowSlot : AbstractSlot<SharedFlow<*>>() {
    @JvmField
    var cont: Continuation<Unit>? = null
    @JvmField
    var index: Long = -1L

    override fun allocateLocked(flow: SharedFlow<*>): Boolean {
        // A nonnegative index means the slot is already in use, so allocation fails.
        if (index >= 0) return false
        index = flow.nextIndex
        return true
    }

    override fun freeLocked(flow: SharedFlow<*>): Array<Continuation<Unit>?> {
        val oldIndex = index
        index = -1L
        cont = null
        return flow.updateCollectorIndexLocked(oldIndex)
    }
}

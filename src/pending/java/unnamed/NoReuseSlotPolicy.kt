/*
 * Subcompose slot policy that keeps no slots for reuse: discardSlots empties the set and canReuse
 * always refuses.
 */
package unnamed

internal object NoReuseSlotPolicy : SubcomposeSlotReusePolicy {
    override fun discardSlots(slotIds: SubcomposeSlotReusePolicy.SlotIdSet) {
        slotIds.clear()
    }

    override fun canReuse(
        slotId: Any?,
        reusableSlotId: Any?
    ): Boolean {
        return false
    }
}

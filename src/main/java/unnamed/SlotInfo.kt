/*
 * Mutable holder for a slot index plus a node index and count.
 */
package unnamed

internal class SlotInfo(
    var slotIndex: Int,
    var nodeIndex: Int,
    var nodeCount: Int
) {
}

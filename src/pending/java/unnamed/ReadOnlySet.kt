/*
 * Exposes a FlatHashSet through the read-only Set interface. Size, contains and isEmpty go
 * straight to the wrapped set, while the iterator scans its metadata longs directly. Each long
 * packs eight one-byte slot markers, and the iterator yields the element at every slot whose
 * marker is below 0x80.
 */
package unnamed

class ReadOnlySet<T>(val set: FlatHashSet<T>) : Set<T> {
    override val size: Int
        get() = set.size

    override fun contains(element: T): Boolean = set.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean {
        for (element in elements) {
            if (!set.contains(element)) {
                return false
            }
        }
        return true
    }

    override fun isEmpty(): Boolean = set.isEmpty()

    override fun iterator(): Iterator<T> = iterator {
        val elements = set.elements
        val metadata = set.metadata
        // The last metadata long is never scanned, and with fewer than two longs nothing is.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) {
            return@iterator
        }
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Each long holds the control bytes of eight slots; skip groups with no occupied slot
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // For i below lastIndex the difference is negative, so its inverse has a clear
                // sign bit and bitCount is 8; at i equal to lastIndex it is 7.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((slot and 0xFFL) < 0x80L) {
                        @Suppress("UNCHECKED_CAST")
                        yield(elements[(i shl 3) + j] as T)
                    }
                    slot = slot shr 8
                }
                // Only the final scanned group is short, so iteration ends there.
                if (bitCount != 8) {
                    return@iterator
                }
            }
        }
    }
}

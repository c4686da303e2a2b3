package unnamed

/**
 * Returns the five bits of [index] found at [shift].
 */
internal fun bitsAtShift(index: Int, shift: Int) = index shr shift and 0b11111

fun <E> emptyVector(): PersistentVector<E> {
    return PersistentVectorEmpty.empty()
}

/**
 * Start index of the tail leaf: size 33 gives 32, size 32 gives 0.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun tailOffset(vectorSize: Int) = (vectorSize - 1) and 0b11111.inv()

// A 32-slot leaf holding the element at index 0.
internal fun newLeaf(element: Any?): Array<Any?> {
    return Array(32) {
        if (it == 0) element else null
    }
}

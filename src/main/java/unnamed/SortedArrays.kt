package unnamed

@JvmField
val EMPTY_INTS: IntArray = IntArray(0)

@JvmField
val EMPTY_OBJECTS: Array<Any> = arrayOf()

/**
 * Binary search over the first [size] elements; returns the index of [value],
 * or the inverted insertion point if it is absent.
 */
fun IntArray.binarySearch(size: Int, value: Int): Int {
    // Requires the first size elements to be sorted ascending.
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // The shift is unsigned, so the midpoint stays correct even if lo + hi overflows Int.
        val mid = lo + hi ushr 1
        val midVal = get(mid)
        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    // If absent, returns -(insertion point) - 1; insertion at 2 gives -3.
    return lo.inv()
}

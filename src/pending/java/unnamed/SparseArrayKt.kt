/*
 * Lookup and compaction helpers for SparseArray2, which keeps parallel sorted keys and values
 * arrays. A removed slot holds the shared DELETED marker, and lookups treat it as absent until
 * compaction.
 */
package unnamed

// Marker stored in place of removed values until the array is compacted
private val DELETED = Any()

fun <E> gc(sparseArray: SparseArray2<E>) {
    sparseArray.compact()
}

fun deletedMarker(): Any = DELETED

@Suppress("UNCHECKED_CAST")
fun <E> SparseArray2<E>.get(key: Int): E? {
    val i = binarySearch(keys, size, key)
    // A negative search result or a DELETED slot both count as absent, so null is returned.
    if (i < 0 || values[i] === DELETED) {
        return null
    } else {
        return values[i] as E
    }
}

@Suppress("UNCHECKED_CAST")
fun <E> SparseArray2<E>.getOrDefault(key: Int, defaultValue: E): E {
    val i = binarySearch(keys, size, key)
    if (i < 0 || values[i] === DELETED) {
        return defaultValue
    } else {
        return values[i] as E
    }
}

/**
 * Shifts live entries left in order, e.g. keys [1,3,5] with values [a,DELETED,c] become [1,5] and
 * [a,c], size 2.
 */
private fun <E> SparseArray2<E>.compact() {
    val n = size
    val k = keys
    val v = values
    var j = 0
    for (i in 0..<n) {
        if (v[i] === DELETED) continue
        if (i != j) {
            k[j] = k[i]
            v[j] = v[i]
            // Clears the vacated slot so it no longer holds a reference past size.
            v[i] = null
        }
        j++
    }
    this.garbage = false
    this.size = j
}

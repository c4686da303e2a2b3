/*
 * Sparse map from integer ids to values, stored in an array indexed by id that doubles when too
 * small; size counts filled slots, and iteration returns values in id order, skipping empty slots.
 */
package unnamed

class ArrayMap3<T : Any> private constructor(
    private var array: Array<Any?>,
    private var size: Int
) : ArrayMapBase<T>() {
    constructor() : this(
        Array(20) { null },
        0
    )

    companion object {
    }

    private fun ensureCapacity(minCapacity: Int) {
        // E.g. length 20 and id 45: the capacity doubles to 40, then 80, the first length above
        // 45.
        if (array.size > minCapacity) return
        var capacity = array.size
        do {
            capacity *= 2
        } while (capacity <= minCapacity)
        array = array.copyOf(capacity)
    }

    override fun size(): Int = size

    override fun set(entityId: Int, value: T) {
        ensureCapacity(entityId)
        // Only filling an empty slot raises size.
        if (array[entityId] == null) {
            size += 1
        }
        array[entityId] = value
    }

    override fun get(entityId: Int): T? {
        // Out-of-range ids return null.
        return array.getOrNull(entityId) as T?
    }

    override fun iterator(): Iterator<T> {
        return object : AbstractIterator<T>() {
            private var index: Int = -1

            override fun computeNext() {
                while (++index < array.size && array[index] == null) {// skip
                }
                if (index >= array.size) {
                    done()
                } else {
                    setNext(array[index] as T)
                }
            }
        }
    }
}

package unnamed

/**
 * Pops across pushed vectors, newest first, each from its last element.
 */
class VectorStack<T> {
    private var indices = IntArray(16)
    private var size = 0
    private var vectors = arrayOfNulls<MutableVector<T>>(16)

    /**
     * Whether or not this stack (and its backing vectors) have any elements.
     */
    val isNotEmpty: Boolean
        get() = size > 0 && indices[size - 1] >= 0

    /**
     * Takes the last element from the last vector and returns it, and prunes the last
     * vector if appropriate. Throws [IllegalStateException] when empty.
     */
    fun pop(): T {
        check(size > 0) { "Cannot call pop() on an empty stack. Guard with a call to isNotEmpty()" }
        val topIndex = size - 1
        val index = indices[topIndex]
        val vector = vectors[topIndex]!!
        // At index zero the vector is used up, so it is dropped.
        when {
            index > 0 -> indices[topIndex]--
            index == 0 -> {
                vectors[topIndex] = null
                size -= 1
            }
        }
        return vector.content[index]
    }

    fun push(vector: MutableVector<T>) {
        // Skipping empty vectors keeps every stored index at zero or above.
        if (vector.isEmpty()) return
        if (size >= indices.size) {
            // Doubles both arrays together, e.g. from 16 to 32 slots.
            indices = indices.copyOf(indices.size * 2)
            vectors = vectors.copyOf(vectors.size * 2)
        }
        indices[size] = vector.size - 1
        vectors[size] = vector
        size += 1
    }
}

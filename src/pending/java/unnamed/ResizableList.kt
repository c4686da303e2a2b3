package unnamed

import java.util.Arrays

class ResizableList<E>(initialCapacity: Int = 16) : AbstractResizableList<E>(initialCapacity) {

    fun ensureCapacity(capacity: Int) {
        val current = elements
        // E.g. 16 slots with capacity 17 grow to 24; an empty array asked for 1 grows to exactly
        // 1.
        if (current.size < capacity) {
            // Grow by half the current size, or straight to the requested capacity if that is larger
            elements = Arrays.copyOf(current, maxOf(capacity, current.size * 3 / 2))
        }
    }

    fun add(element: E): Boolean {
        // Grow first so index size is in bounds for the write.
        ensureCapacity(size + 1)
        elements[size++] = element
        return true
    }

    fun clear() {
        ArrayUtils2.fill(elements, null, 0, size)
        size = 0
    }
}

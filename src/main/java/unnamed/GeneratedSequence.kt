/*
 * Lazily yields the initial provider's value, then each next value computed from the previous one,
 * stopping at the first null; every iterator() call starts over from the initial provider.
 */
package unnamed

private class GeneratedSequence<T : Any>(
    private val initialValueProvider: () -> T?,
    private val nextValueProvider: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var nextItem: T? = null
        // -2 means nothing computed yet, -1 means the last item was taken and the next is pending,
        // 0 means ended on null, 1 means nextItem is ready.
        private var state = -2

        private fun calcNext() {
            nextItem = if (state == -2) initialValueProvider() else nextValueProvider(nextItem!!)
            state = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (state < 0) {
                calcNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            val result = nextItem
            state = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                calcNext()
            }
            return state == 1
        }
    }
}

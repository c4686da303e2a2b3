/*
 * Flattens a Collection2 by mapping each source item through transformer, turning that result into
 * an iterator with iterator, and yielding the elements in order. Lookahead is lazy: hasNext finds
 * and caches the next inner iterator that has an element, and next consumes from it.
 */
package unnamed

internal class TransformingSequence<T, R, E>
constructor(
        private val sequence: Collection2<T>,
        private val transformer: (T) -> R,
        private val iterator: (R) -> Iterator<E>
) : Collection2<E> {

    override fun iterator() = object : Iterator<E> {
        val sourceIterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null
        var state = 0 // 0 for not yet known, 1 for an item is ready, 2 for end

        private fun calcNext(): Boolean {
            val iter = itemIterator
            if (iter?.hasNext() == true) {
                state = 1
                return true
            }
            // Source items whose inner iterator is empty are skipped; for example, sources mapping
            // to [] and [a] yield only a.
            while (sourceIterator.hasNext()) {
                val nextItemIterator = iterator(transformer(sourceIterator.next()))
                if (nextItemIterator.hasNext()) {
                    itemIterator = nextItemIterator
                    state = 1
                    return true
                }
            }
            state = 2
            itemIterator = null
            return false
        }

        override fun next(): E {
            if (state == 2) throw NoSuchElementException()
            if (state == 0) {
                val complete = calcNext()
                if (!complete) throw NoSuchElementException()
            }
            // Resetting to 0 makes the next hasNext check the current inner iterator again before
            // it moves on.
            state = 0
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return when (state) {
                1 -> true
                2 -> false
                else -> calcNext()
            }
        }
    }

}

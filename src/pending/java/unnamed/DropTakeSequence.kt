/*
 * Skips the first count elements of a sequence lazily. drop and take fold further calls into a
 * single wrapper over the original sequence instead of stacking wrappers.
 */
package unnamed

/** A [Sequence] that skips the first [count] elements of the underlying [sequence]. */
internal class DropTakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeable<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Adds the counts, so a wrapper with count 3 given drop(2) becomes one wrapper with count 5.
     * If the sum overflows to a negative value, it wraps this sequence instead.
     */
    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        return if (newCount < 0) {
            DropTakeSequence(this, n)
        } else {
            DropTakeSequence(sequence, newCount)
        }
    }

    /**
     * Produces a SubSequence built from count and count + n, so count 3 with take(4) passes 3 and
     * 7. If the sum overflows, it falls back to wrapping this sequence in a TakeSequence.
     */
    override fun take(n: Int): Sequence<T> {
        val newCount = count + n
        return if (newCount < 0) {
            TakeSequence(this, n)
        } else {
            SubSequence(sequence, count, newCount)
        }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        // Counts down as dropped elements are consumed. Once it reaches zero, skipping does
        // nothing.
        private var remaining = count

        // Skipping is deferred until the first hasNext or next call. If the source has fewer than
        // count elements, the skip ends early and hasNext returns false.
        private fun skipDroppedItems() {
            // Skip the dropped elements that have not been consumed yet
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skipDroppedItems()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipDroppedItems()
            return iterator.next()
        }
    }
}

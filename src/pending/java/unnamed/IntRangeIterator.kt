/*
 * Steps from first toward last by step and yields last itself. A range pointing the wrong way for
 * the step's sign, e.g. first 5, last 1, step 1, starts out exhausted.
 */
package unnamed

import java.util.NoSuchElementException

class IntRangeIterator(
    first: Int,
    private val last: Int,
    private val step: Int,
) : IntIteratorBase() {
    private var nextAvailable = if (step > 0) first <= last else first >= last
    private var next: Int = if (nextAvailable) first else last

    override fun hasNext(): Boolean = nextAvailable

    override fun nextInt(): Int {
        val value = next
        // Handing out last ends iteration, so the following call throws.
        if (value == last) {
            if (!nextAvailable) throw NoSuchElementException()
            nextAvailable = false
        } else {
            next = value + step
        }
        return value
    }
}

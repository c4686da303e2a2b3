/*
 * Partial ListIterator with a cursor index that runs from 0 to size; subclasses supply element
 * access and can guard moves with the ensure helpers.
 */
package unnamed

@Suppress("unused")
abstract class ReadOnlyListIterator<E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1

    fun ensureHasPrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }

    fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }
}

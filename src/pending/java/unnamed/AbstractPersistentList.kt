/*
 * Implements membership, iteration and single-element removal for persistent lists in terms of
 * indexOf, listIterator(index), removeAt, builder and a predicate-taking removeAll, which
 * subclasses supply; bulk add goes through a builder and returns the built list.
 */
package unnamed

public abstract class AbstractPersistentList<E> : BaseList<E>(), PersistentList<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        ListViews.of(this, fromIndex, toIndex)

    override fun addAll(elements: Collection<E>): PersistentList<E> =
        builder().apply { addAll(elements) }.build()

    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    override fun iterator(): Iterator<E> = listIterator()

    override fun listIterator(): ListIterator<E> = listIterator(0)

    /**
     * Returns this same instance when indexOf reports -1; otherwise only the element at the
     * reported index is removed.
     */
    override fun remove(element: E): PersistentList<E> =
        when (val i: Int = indexOf(element)) {
            -1 -> this
            else -> removeAt(i)
        }

    /**
     * Hands elements.contains to the predicate overload, so its cost per element depends on the
     * collection passed in.
     */
    override fun removeAll(elements: Collection<E>): PersistentList<E> =
        removeAll(elements::contains)
}

/*
 * Abstract base joining java.util.AbstractList with MutableList; subclasses must supply size and
 * the index-based removeAt, add and set.
 */
package unnamed

@SinceKotlin("1.1")
@Suppress("unused")
abstract class AbstractIndexedList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun removeAt(index: Int): E

    abstract override fun add(index: Int, element: E)

    abstract override fun set(index: Int, element: E): E
}

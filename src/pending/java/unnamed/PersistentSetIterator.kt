/*
 * Walks set elements as a linked chain, where each element's node in elementMap holds the next
 * element. Iteration ends after elementMap.size steps, not at a null link. A missed lookup means
 * an element's hash code changed after insertion, reported as ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator<E : Any>(
    private var nextElement: Any?,
    private val elementMap: Map<E, PersistentNode>
) : Iterator<E> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < elementMap.size
    }

    override fun next(): E {
        ensureHasNext()
        val currentElement = nextElement
        index++
        val node = elementMap[currentElement]
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($currentElement) has changed after it was added to the persistent set."
            )
        // Advances along the chain; the count in index, not this link, decides when hasNext turns
        // false.
        nextElement = node.next
        return currentElement as E
    }

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }
}

/*
 * Walks a trie depth-first through path, a stack of per-level iterators, with index marking the
 * level whose iterator holds the next entry. Construction points level zero at the root and
 * advances to the first entry. Each next() returns that entry and advances again, climbing and
 * descending levels until one has an entry or the trie is exhausted.
 */
package unnamed

import java.util.NoSuchElementException

internal abstract class TrieIterator2<K, V, T>(
        node: TrieNode<K, V>,
        protected val path: Array<TrieIterator<K, V, T>>
) : Iterator<T> {

    private var index: Int = 0
    private var hasMore: Boolean = true

    init {
        // The buffer holds a key slot and a value slot per entry, so size entries span size * 2.
        path[0].reset(node.buffer, node.size * 2)
        index = 0
        moveToNext()
    }

    protected fun setIndex(index: Int) {
        this.index = index
    }

    protected fun nextKey(): K {
        checkHasNext()
        return path[index].currentKey()
    }

    override fun hasNext(): Boolean = hasMore

    override fun next(): T {
        checkHasNext()
        val result = path[index].next()
        moveToNext()
        return result
    }

    private fun checkHasNext() {
        if (!hasNext())
            throw NoSuchElementException()
    }

    private fun moveToNext() {
        if (path[index].hasNextEntry())
            return

        for (i in index downTo 0) {
            var j = findNextIndex(i)
            if (j == -1 && path[i].hasNextNode()) {
                path[i].moveNextNode()
                j = findNextIndex(i)
            }
            if (j != -1) {
                index = j
                return
            }
            if (i > 0) {
                // no more elements at current level
                // let's check upper level
                path[i - 1].moveNextNode()
            }
            // Empties this level once it is exhausted, before moving on to the level above.
            path[i].reset(TrieNode.EMPTY.buffer, 0)
        }

        hasMore = false
    }

    private fun findNextIndex(pathIndex: Int): Int {
        if (path[pathIndex].hasNextEntry())
            return pathIndex

        if (path[pathIndex].hasNextNode()) {
            val node = path[pathIndex].currentNode()
            // Level seven is reset with the whole buffer length, not size * 2, so path needs eight
            // levels whenever descent reaches this point.
            if (pathIndex == 6) {
                path[pathIndex + 1].reset(node.buffer, node.buffer.size)
            } else {
                path[pathIndex + 1].reset(node.buffer, node.size * 2)
            }
            return findNextIndex(pathIndex + 1)
        }

        return -1
    }
}

/*
 * Walks one node buffer in two phases: key slots from index up to size, advanced two at a time,
 * then child nodes from size to the end of the buffer, advanced one at a time. reset and resetAt
 * point it at a new buffer; until then it holds the empty node's buffer with no entries.
 */
package unnamed

internal abstract class TrieIterator<out K, out V, out T> : Iterator<T> {

    protected var buffer: Array<Any?> = TrieNode.EMPTY.buffer
        private set
    private var size: Int = 0
    protected var index: Int = 0

    fun currentKey(): K {
        requires(hasNextEntry())
        return buffer[index] as K
    }

    fun currentNode(): TrieNode<out K, out V> {
        requires(hasNextNode())
        return buffer[index] as TrieNode<out K, out V>
    }

    fun hasNextEntry(): Boolean {
        return index < size
    }

    fun hasNextNode(): Boolean {
        requires(index >= size)  // The same as requires(!hasNextEntry())
        return index < buffer.size
    }

    fun moveNextKey() {
        requires(hasNextEntry())
        index += 2
    }

    fun moveNextNode() {
        requires(hasNextNode())
        index += 1
    }

    override fun hasNext(): Boolean = hasNextEntry()

    fun reset(buffer: Array<Any?>, entries: Int) {
        resetAt(buffer, entries, 0)
    }

    fun resetAt(buffer: Array<Any?>, entries: Int, index: Int) {
        this.buffer = buffer
        this.size = entries
        this.index = index
    }
}

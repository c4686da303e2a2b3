/*
 * A read-only list interface whose nested SubListView shows a window of a source list. It reads
 * the source directly and shifts each index by the window's start.
 */
package unnamed

interface ListView2<out E> : List<E>, ExtendedCollection<E>, ReadOnlyMarker {

    class SubListView<out E>(private val source: ListView2<E>, private val fromIndex: Int, private val toIndex: Int) : BaseReadOnlyList<E>(), ListView2<E> {
        init {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override val size: Int
            get() = toIndex - fromIndex

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ListView2<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // A nested sublist points at the original source and adds the offsets. Sublist 2..5 of
            // a view starting at 3 reads source indexes 5 to 7.
            return SubListView(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

    }
}

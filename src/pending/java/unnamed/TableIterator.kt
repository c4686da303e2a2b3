/*
 * Steps through a GroupTable's groups from start to end, advancing index by each group's size. It
 * fails fast with ConcurrentModificationException when the table is writing at creation or its
 * version changes before a next call. Each group is returned as a GroupIterable bound to the
 * captured version.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * An [Iterator] over the groups of a [GroupTable] from start up to end.
 */
private class TableIterator(private val table: GroupTable, start: Int, private val end: Int) :
    Iterator<TableGroup> {
    private var index = start
    private val expectedModCount = table.version

    init {
        if (table.isWriting == true) throw ConcurrentModificationException()
    }

    private fun checkModification() {
        if (table.version != expectedModCount) throw ConcurrentModificationException()
    }

    override fun hasNext(): Boolean {
        return index < end
    }

    override fun next(): TableGroup {
        checkModification()
        val group = index
        val numOfGroups = groupSize(table.groups, group)
        index += numOfGroups
        return GroupIterable(table, group, expectedModCount)
    }
}

/*
 * Iterates a group's children in a SlotTable, guarded by a table version captured at construction.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlin.collections.Iterable

/**
 * Iterates the children of [group] in [table]; fails when the table
 * was modified after [version].
 */
internal class GroupIterable(
    private val table: SlotTable,
    private val group: Int,
    private val version: Int
) : Group, Iterable<Group> {

    private fun checkNotModified() {
        if (table.version != version) throw ConcurrentModificationException()
    }

    /**
     * The version is checked only when the iterator is created. A group that has a group tree gets
     * a tree-walking iterator; any other group gets a flat TableIterator whose bounds are group +
     * 1 and group plus its size, for example 5 and 7 for group 4 of size 3.
     */
    override fun iterator(): Iterator<Group> {
        checkNotModified()
        val group = group
        val groupTree = table.findGroupTree(group)
        return if (groupTree != null) {
            GroupTreeIterator(table, group, groupTree, GroupPath(group))
        } else {
            TableIterator(table, group + 1, group + GroupUtils.groupSize(table.slots(), group))
        }
    }
}

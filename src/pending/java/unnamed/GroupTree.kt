package unnamed

/**
 * A tree of groups that were inserted, so that anchors can be tracked during a composition.
 * Each node holds either nested [GroupTree]s or [Anchor]s.
 */
internal class GroupTree {
    var key: Int = 0
        private set

    /**
     * Either [GroupTree] or an [Anchor] instance.
     */
    var groups: ArrayList<Any>? = null
        private set

    /**
     * Whether this group is closed; closed groups are skipped when looking for an open parent.
     */
    private var ended = false

    /**
     * Add [group] to this [GroupTree].
     */
    private fun addToGroups(group: Any) {
        (groups ?: ArrayList<Any>()
            .also {
                groups = it
            }).add(group)
    }

    /**
     * Find the deepest open group parent from this [GroupTree].
     */
    private fun findOpenParent(): GroupTree {
        // Picks the most recently added child that is still open. Ended children and anchors are
        // skipped.
        var parent: Any? = groups?.lastOrNull { it is GroupTree && !it.ended }

        // Recurses down to the deepest open group. Falls back to this node when no child is open.
        return (parent as? GroupTree)?.findOpenParent() ?: this
    }

    private fun containsAnchor(anchor: Anchor): Boolean = groups?.any {
        it == anchor ||
                (it is GroupTree && it.containsAnchor(anchor))
    } ?: false

    /**
     * Add [group] to this [GroupTree].
     */
    fun addGroup(writer: SlotWriter, group: Int) {
        val parent = findOpenParent()
        // The anchor goes to the deepest open group, which may be a nested node rather than this
        // one.
        parent.addToGroups(writer.OooOooo(group))
    }

    /**
     * Insert [group] to this [GroupTree].
     */
    fun insertGroup(writer: SlotWriter, predecessor: Int, group: Int) {
        val groupList = groups
            ?: ArrayList<Any>().also { groups = it }
        // A negative predecessor, or one with no anchor, inserts at the front. Otherwise the group
        // takes the slot of the top-level entry holding the predecessor's anchor, and that entry
        // shifts back.
        val index =
            if (predecessor < 0) 0
            else writer.o000(predecessor)?.let { anchor ->
                groupList.indexOfFirst {
                    it == anchor ||
                            (it is GroupTree && it.containsAnchor(anchor))
                }
            } ?: 0

        groupList.add(index, writer.OooOooo(group))
    }

    /**
     * Remove an [Anchor] from this [GroupTree]. Returns false once no groups remain.
     */

    fun removeAnchor(anchor: Anchor): Boolean {
        groups?.let { groups ->
            for (index in groups.size - 1 downTo 0) {
                val element = groups[index]
                if (element is Anchor) {
                    if (element == anchor) {
                        groups.removeAt(index)
                    }
                } else if (element is GroupTree) {
                    val childKeepsReference = element.removeAnchor(anchor)
                    // A child that returns false has become empty, so it is pruned.
                    if (!childKeepsReference) {
                        groups.removeAt(index)
                    }
                }
            }
            // An emptied list is reset to null and false is returned, so the parent removes this
            // node. A node whose groups were already null returns true.
            if (groups.isEmpty()) {
                this.groups = null
                return false
            }
        }
        return true
    }

    /**
     * Add the group at [group] of [table] to this [GroupTree].
     */
    fun addGroupFromTable(table: SlotTable, group: Int) {
        findOpenParent().addToGroups(table.OooO0O0(group))
    }

}

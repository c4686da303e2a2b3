/*
 * A TreeItem whose children are ChildNodes, whose parent is a RawEvent and whose owner is a
 * TreeOwner.
 */
package unnamed

interface TreeNode : TreeItem {
    override val children: List<ChildNode>
    override val parent: RawEvent?
    override val isAttached: Boolean
    override val owner: TreeOwner?
    override val isDeactivated: Boolean
}

/*
 * Extension helpers that reach a node's LayoutNode, owner, coordinates, density, layout direction
 * and graphics context, plus vector helpers for depth-first walks. requireCoordinator is the base:
 * it resolves node.coordinator.layoutNode and fails when the node is detached. The owner, density
 * and direction accessors build on it.
 */
package unnamed

val SpecHolder.layoutDelegate: DensityScope
    get() = requireCoordinator().density

internal fun MutableVector<Modifier.Node>.addChildNodes(node: Modifier.Node) {
    collectTreeNodes(node, this)
}

internal fun MutableVector<Modifier.Node>?.removeLastNode(): Modifier.Node? = lastNodeOrNull()

private fun collectTreeNodes(node: Modifier.Node, to: MutableVector<Modifier.Node>) {
    // Children are pushed from the last index down, so for z-sorted children A, B, C the vector
    // holds the aggregates of C, B, A, and removeLastNode returns A first.
    val children = node.requireCoordinator().zSortedChildren

    var index = children.size - 1
    if (index >= 0) {
        children.content.let { a ->
            do {
                val aggregateNode = (a[index] as LayoutNode).nodes.aggregateNode
                to.add(aggregateNode)
            } while (--index >= 0)
        }
    }
}

/**
 * Returns null unless the kind set has the bit. Otherwise it returns this node, or the first
 * ParentDataModifierNode found by descending into nested matching DelegatingNodes and stepping
 * along child links.
 */
fun Modifier.Node.findDelegatingNode(): ParentDataModifierNode? {
    if ((NodeKind.mask(2) and kindSet) == 0) {
        return null
    }

    if (this is ParentDataModifierNode) return this

    if (this is DelegatingNode) {
        var delegate: Modifier.Node? = delegate
        while (delegate != null) {
            if (delegate is ParentDataModifierNode) {
                return delegate
            } else if (delegate is DelegatingNode && 
                (NodeKind.mask(2) and 
                    delegate.kindSet) != 0
                ) {
                delegate = delegate.delegate
            } else {
                delegate = delegate?.child
            }
        }
    }
    return null
}

val SpecHolder.isDelegationRoot: Boolean
    get() = node === this

fun SpecHolder.hasNodeKind(nodeKind: Int) = 
    (node.aggregateChildKindSet and nodeKind) != 0

// Removes and returns the last node, or returns null when there is none.
private fun MutableVector<Modifier.Node>?.lastNodeOrNull(): Modifier.Node? =
    if (this == null || isEmpty()) {
        null
    } else {
        removeAt(size - 1)
    }

fun SpecHolder.getNodeCoordinator(type: Int): NodeCoordinator {
    val nodeCoordinator = this.node.coordinator!!
    // When this holder is the coordinator's tail and the type matches, the wrapped coordinator is
    // used instead.
    return if (nodeCoordinator.tail === this && LayoutKind.matches(type))
        nodeCoordinator.wrapped!!
    else
        nodeCoordinator
}

inline fun SpecHolder.getGraphicsContext(): GraphicsContext {
    return this.requireOwner().graphicsContext
}

inline val SpecHolder.requireLayoutCoordinates: LayoutCoordinates
    get() {
        // Both the node and its resolved coordinates must be attached, and they are checked in
        // that order.
        if (!node.isAttached) {
            checkFailed("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
        }
        val coordinates = getNodeCoordinator(NodeKind.mask(2)).coordinates
        if (!coordinates.isAttached) {
            checkFailed("LayoutCoordinates is not attached.")
        }
        return coordinates
    }

inline val SpecHolder.layoutDirection: LayoutDirection
    get() = this.requireCoordinator().layoutDirection

fun SpecHolder.requireOwner(): ComposeOwner {
    val owner = this.requireCoordinator().owner
    if (owner == null) {
        nullCheckFailed("This node does not have an owner.")
    }
    return owner
}

fun SpecHolder.requireCoordinator(): LayoutNode {
    val nodeCoordinator = this.node.coordinator
    if (nodeCoordinator == null) {
        nullCheckFailed("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    }
    val layoutNode: LayoutNode = nodeCoordinator.layoutNode
    return layoutNode
}

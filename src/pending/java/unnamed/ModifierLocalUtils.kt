/*
 * Looks up a modifier-local value by walking ancestor modifier nodes one layout node at a time. It
 * returns the first StoreNode store entry for the key, or the key's default.
 */
package unnamed

fun StoreNode.findModifierLocal(local: LocalKey): Any? {
    if (!node.isAttached) {
        preconditionFailed("ModifierLocal accessed from an unattached node")
    }

    // The search starts at this node's parent, so a value held in this node's own store is never
    // returned.
    val nodeType = NodeKind.mask(32)
    check(node.isAttached) { "visitAncestors called on an unattached node" }
    var currentCoordinator: LayoutNode? = requireCoordinator()
    var node: Modifier.Node? = this.node.parent

    while (currentCoordinator != null) {
        // Layout nodes whose aggregate kind set lacks the bit are skipped without visiting their
        // chain.
        if ((currentCoordinator.nodes.aggregateNode.aggregateChildKindSet and nodeType) != 0) {
            while (node != null) {
                if ((node.kindSet and nodeType) != 0) {
                    // Each matching node is unwrapped depth-first. A StoreNode holding the key
                    // ends the search, and a DelegatingNode's matching delegates become the next
                    // nodes to visit.
                    var delegatingNode: Modifier.Node? = node
                    // Delegates that still have to be visited.
                    var stack: MutableVector<Modifier.Node>? = null

                    while (delegatingNode != null) {
                        when (delegatingNode) {
                            is StoreNode -> {
                                if (local in (delegatingNode as StoreNode).store) {
                                    return (delegatingNode as StoreNode).store.get(local)
                                }
                            }

                            else -> {
                                if ((delegatingNode.kindSet and nodeType) != 0 && delegatingNode is DelegatingNode) {
                                    var count = 0
                                    var inner = (delegatingNode as DelegatingNode).delegate
                                    while (inner != null) {
                                        if ((inner.kindSet and nodeType) != 0) {
                                            count++
                                            if (count == 1) {
                                                delegatingNode = inner
                                            } else {
                                                if (stack == null) stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                if (delegatingNode != null) {
                                                    stack.add(delegatingNode!!)
                                                    delegatingNode = null
                                                }
                                                stack.add(inner)
                                            }
                                        }
                                        inner = inner.child
                                    }

                                    // Skips the pop so the single delegate is examined next.
                                    if (count == 1) continue
                                }
                            }
                        }

                        // Pops the next pending delegate, or gets null when the stack was never
                        // created or is empty, which ends this node's unwrapping.
                        delegatingNode = stack.removeLastNode()
                    }
                }

                node = node.parent
            }
        }

        currentCoordinator = currentCoordinator.parent

        // After moving up to the parent layout node, the walk restarts at the tail of its node
        // chain.
        node = currentCoordinator
            ?.nodes
            ?.tail
    }

    // No ancestor store held the key, so the key's factory supplies the value.
    return local.defaultFactory()
}

fun StoreNode.getDefaultProvider(): KeyedValueStore = DefaultKeyedValueStore

/*
 * Locates semantics modifiers in a LayoutNode's modifier chain and builds SemanticsNodes from
 * them. Both search functions walk the chain from its head, test each node against the semantics
 * kind mask, and descend into delegating nodes to find a SemanticsModifierNode. They differ in
 * what they accept: the SemanticsNode factory takes the first such node, while
 * findOuterMergingSemantics keeps looking until it finds one that merges descendant semantics.
 * findAncestor and computeRole are small helpers for walking parents and reading a node's role.
 */
package unnamed

/**
 * Offsets the id into a separate numeric band; an id of 5 gives 1_000_000_005. The unmerged band
 * stays positive only while id ≤ 147_483_647, because Int addition wraps past 2_147_483_647.
 */
private val SemanticsNode.mergedId: Int
    get() = id + 1_000_000_000

private val SemanticsNode.unmergedId: Int
    get() = id + 2_000_000_000

fun SemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
    val nodes = layoutNode.nodes

    // 语义节点类型的 mask
    val kindSetMask = NodeKind<SemanticsModifierNode>(8).mask

    var outerSemanticsNode: SemanticsModifierNode? = null
    // aggregateChildKindSet covers this node and everything after it, so a zero here means the
    // chain has no semantics node and the walk is skipped.
    if ((nodes.aggregateChildKindSet and kindSetMask) != 0) {
        // 从链头开始查找第一个语义节点，包括委托节点
        var node: Modifier2.Node? = nodes.head
        search@ while (node != null) {
            if ((node.kindSet and kindSetMask) != 0) {
                var current: Modifier2.Node? = node
                var stack: MutableVector<Modifier2.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        outerSemanticsNode = current
                        break@search
                    }
                    // With exactly one matching delegate, current simply moves to it; no stack is
                    // allocated.
                    if ((current.kindSet and kindSetMask) != 0 && current is DelegatingNode) {
                        var delegate: Modifier2.Node? = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and kindSetMask) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    // When a second matching delegate appears, both the pending
                                    // current and each further delegate are pushed, and later pops
                                    // resume from them. Example: delegates D1 (bit set), D2 (bit
                                    // clear), D3 (bit set) give count 2, so D1 and D3 are both
                                    // pushed.
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier2.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // A single match continues the inner loop on that delegate; otherwise the
                        // search resumes from the stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    current = stack.pop()
                }
            }
            // Stops once no later node in the chain carries the semantics bit, so the walk does
            // not run to the chain's end.
            if ((node.aggregateChildKindSet and kindSetMask) == 0) {
                break
            }
            node = node.child
        }
    }

    // Precondition: the chain must contain a SemanticsModifierNode and collapsedSemantics must be
    // non-null, because both non-null assertions throw otherwise.
    return SemanticsNode(
        outerSemanticsNode!!.node,
        mergingEnabled,
        layoutNode,
        layoutNode.collapsedSemantics!!
    )
}

/**
 * Returns the first semantics modifier in the chain that merges descendant semantics, or null if
 * there is none. Semantics modifiers that do not merge are passed over, and the search goes on
 * with the nodes that follow them.
 */
fun LayoutNode.findOuterMergingSemantics(): SemanticsModifierNode? {
    val outerMergingSemantics = nodes

    // 获取节点的 mask
    val kindSetMask = NodeKind<SemanticsModifierNode>(8).mask

    var result: SemanticsModifierNode? = null
    if ((outerMergingSemantics.aggregateChildKindSet and kindSetMask) != 0) {
        var node: Modifier2.Node? = outerMergingSemantics.head
        search@ while (node != null) {
            if ((node.kindSet and kindSetMask) != 0) {
                var current: Modifier2.Node? = node
                var stack: MutableVector<Modifier2.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        // 检查是否是合并语义节点
                        if (current.isMergingDescendantSemantics) {
                            result = current
                            break@search
                        }
                    } else if ((current.kindSet and kindSetMask) != 0 && current is DelegatingNode) {
                        var delegate: Modifier2.Node? = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and kindSetMask) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier2.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = stack.pop()
                }
            }
            if ((node.aggregateChildKindSet and kindSetMask) == 0) {
                break
            }
            node = node.child
        }
    }

    return result
}

/**
 * Searches through ancestors of a [LayoutNode] and returns the first [LayoutNode] that
 * matches a given [selector].
 */
fun LayoutNode.findAncestor(selector: (LayoutNode) -> Boolean): LayoutNode? {
    // Starts at the parent, so the receiver itself is never tested; the result is null once the
    // root is passed without a match.
    var nextParent = parent

    while (nextParent != null) {
        if (selector(nextParent)) return nextParent
        nextParent = nextParent.parent
    }

    return null
}

/**
 * Null when the node's configuration has no Role property.
 */
private fun SemanticsNode.computeRole(): Role? {
    return config.getOrNull(SemanticsProperties.Role)
}

/*
 * Queues layout nodes and, in dispatchPending, visits each queued dirty node and its whole
 * subtree, resetting sorting order and clearing needsSort. add and setRoot set needsSort on the
 * node they enqueue. dispatchPending empties the queue and reuses one scratch array across calls.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class LayoutNodeQueue {
    private val nodes: MutableVector<LayoutNode>
    /**
     * Scratch array kept between dispatchPending calls; it is null while a dispatch is using it.
     */
    private var sortBuffer: Array<LayoutNode?>? = null

    init {
        this.nodes = MutableVector(arrayOfNulls<LayoutNode>(16), 0)
    }

    /**
     * Depth-first recursion: a node is reset before its children. The numChildren check guards the
     * loop, which reads element 0 before testing the bound.
     */
    private fun dispatchNode(layoutNode: LayoutNode) {
        layoutNode.resetSortingOrder()
        layoutNode.needsSort = false
        val children = layoutNode.children
        val numChildren = children.size
        if (numChildren > 0) {
            val elements = children.content
            var i = 0
            while (true) {
                dispatchNode(elements[i] as LayoutNode)
                i++
                if (i < numChildren) continue
                break
            }
        }
    }

    public fun dispatchPending() {
        // Deepest nodes come first; the array is walked backwards below
        nodes.sortWith(NodeDepthComparator)
        val numNodes = nodes.size
        var array = sortBuffer
        if (array == null || array.size < numNodes) {
            // At least 16 slots. For example, 20 queued nodes with a 16-slot buffer allocate a new
            // 20-slot array.
            array = arrayOfNulls<LayoutNode>(maxOf(16, nodes.size))
        }
        val sortedArray = array
        sortBuffer = null
        var i_ = 0
        while (i_ < numNodes) {
            sortedArray[i_] = nodes.content[i_]
            i_++
        }
        // The queue is cleared before dispatching, so nodes added during dispatch wait for the
        // next call.
        nodes.clear()
        var i = numNodes - 1

        // Walking from the end visits the shallowest nodes first.
        while (i > -1) {
            val node = sortedArray[i]
            val node2 = node!!
            if (node2.getIsDirty()) {
                dispatchNode(node2)
            }
            i--
        }
        sortBuffer = sortedArray
    }

    public fun isNotEmpty(): Boolean {
        return nodes.isNotEmpty()
    }

    public fun add(node: LayoutNode) {
        nodes.add(node)
        node.needsSort = true
    }

    public fun remove(node: LayoutNode) {
        nodes.remove(node)
    }

    public fun setRoot(rootNode: LayoutNode) {
        nodes.clear()
        nodes.add(rootNode)
        rootNode.needsSort = true
    }

    public companion object {
        private object NodeDepthComparator : Comparator<LayoutNode> {
            override fun compare(a: LayoutNode, b: LayoutNode): Int {
                // The names are swapped on purpose: the result compares b's depth to a's, giving
                // descending depth. If a has depth 1 and b has depth 3, this returns 1 and b sorts
                // first. Equal depths fall back to hashCode order.
                val depthA = b.depth
                val depthB = a.depth
                if (depthA == depthB) {
                    return a.hashCode().compareTo(b.hashCode())
                }
                return depthA.compareTo(depthB)
            }
        }
    }
}

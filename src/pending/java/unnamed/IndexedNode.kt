package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A node that keeps its index and a reference to the [ParentNode] holding it.
 */
@InternalCoroutinesApi
internal interface IndexedNode {

    /** Gets or sets the index of this node. */
    var index: Int

    /** Gets or sets the node holding this one. */
    var parentNode: ParentNode<*>?
}

package unnamed

/**
 * Returns the [LayoutCoordinates] of the pointer input coordinator of this node.
 */
internal val DelegatableNode.layoutCoordinates: LayoutCoordinates
    get() =
        requireCoordinator(Nodes.PointerInput)

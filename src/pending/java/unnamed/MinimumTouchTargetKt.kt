package unnamed

/**
 * @return true if this configuration holds the minimum touch target key
 */
fun SemanticsConfiguration.hasTouchTarget(): Boolean {
    // True only when the key is present with a non-null value.
    return getOrNull(this, SemanticsActionKeys.minimumTouchTargetKey()) != null
}

fun DelegatableNode.stopScroll() {
    val coordinator: NodeCoordinator = requireCoordinator(this)
    coordinator.cancelScroll()
}

fun Modifier2.Scope.minTouchTargetSize(useMinimumTouchTarget: Boolean): BoundsRect {

    // Empty bounds until the size is enforced
    if (!this.sizeState.isSizeEnforced) {
        return BoundsRect.empty()
    }

    // Without the minimum target, the bounds are taken in root coordinates. With it, the
    // coordinator's own bounds are used.
    return if (!useMinimumTouchTarget) {
        boundsInRoot(getNodeCoordinator(this, NodeKind(8)))
    } else {
        getNodeCoordinator(this, NodeKind(8)).toBoundsRect()
    }
}

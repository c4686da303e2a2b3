/*
 * Extension functions on ComposeOwner that add default arguments and forward to calls with the
 * same names and parameters, so callers can leave out the trailing flags.
 */
package unnamed

fun ComposeOwner.forceMeasureTheSubtree(node: Measurable2, lookahead: Boolean = false) {
    forceMeasureTheSubtree(node, lookahead)
}

fun ComposeOwner.measureAndLayout(notify: Boolean = true) {
    measureAndLayout(notify)
}

fun ComposeOwner.onRequestMeasure(node: Measurable2, lookahead: Boolean = false, force: Boolean = false, schedule: Boolean = true) {
    onRequestMeasure(node, lookahead, force, schedule)
}

fun ComposeOwner.onRequestRelayout(node: Measurable2, lookahead: Boolean = false, force: Boolean = false) {
    onRequestRelayout(node, lookahead, force)
}

/**
 * Returns whatever handle the forwarded call produces.
 */
fun ComposeOwner.createLayer(block: Function2<*, *, *>, invalidate: Function0<*>, layer: Owner2? = null): LayerHandle {
    return createLayer(block, invalidate, layer)
}

/*
 * Lays children out as a stack. Each child is measured with the parent's constraints and placed at
 * the top-left corner. The layout takes the largest child width and height, passed through
 * constrainWidth and constrainHeight.
 */
package unnamed

object UndefinedIntrinsicsMeasurePolicy :
    Measurable2.MeasurePolicyBase("Undefined intrinsics block and it is required") {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        return when {
            // With no children, the layout is sized to the minimum width and height of the
            // constraints.
            measurables.isEmpty() -> {
                layout(constraints.minWidth, constraints.minHeight) {}
            }

            // One child skips the list and the loop. Its own size goes straight through
            // constrainWidth and constrainHeight.
            measurables.size == 1 -> {
                val placeable = measurables[0].measure(constraints)
                layout(
                    constrainWidth(constraints, placeable.width),
                    constrainHeight(constraints, placeable.height)
                ) {
                    placeable.placeWithLayer(0, 0)
                }
            }

            else -> {
                val placeables = measurables.map { it.measure(constraints) }

                // Width and height are tracked separately. For example, children of 30x50 and
                // 40x20 give 40x50.
                var maxWidth = 0
                var maxHeight = 0

                for (placeable in placeables) {
                    maxWidth = maxOf(placeable.width, maxWidth)
                    maxHeight = maxOf(placeable.height, maxHeight)
                }

                layout(
                    constrainWidth(constraints, maxWidth),
                    constrainHeight(constraints, maxHeight)
                ) {
                    // Children are placed in list order at 0,0, so they overlap.
                    for (placeable in placeables) {
                        placeable.placeWithLayer(0, 0)
                    }
                }
            }
        }
    }
}

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures every inline child with the incoming constraints and places them all at the origin
 * of a layout as large as the maximum constraints.
 */
internal object InlineMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Children get the parent constraints unchanged, so each can fill the whole placeholder
        // area.
        val placeables = measurables.map { it.measure(constraints) }

        // All children are stacked at the top-left corner, so later children draw over earlier
        // ones.
        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEach { it.place(0, 0) }
        }
    }
}

/*
 * Measure policy that ignores its children, places nothing, and reports the smallest size the
 * constraints allow.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object SpacerMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Example: with minWidth 0 and minHeight 8, the layout is 0 by 8.
        return layout(constraints.minWidth, constraints.minHeight) {
        }
    }
}

/*
 * Declares the measuring contract for a Compose layout: one measure step plus four intrinsic size
 * queries, each run as an extension inside its scope.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable

@Stable
interface LayoutMeasurePolicy {
    /**
     * The width or height argument is the fixed size on the other axis that the intrinsic answer
     * is computed against.
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int

    fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int

    // constraints are the packed Constraints value
    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Long): MeasureResult

    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int

    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int
}

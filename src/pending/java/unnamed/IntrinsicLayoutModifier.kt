/*
 * Declares a layout-modifier contract that combines one measure step with the four intrinsic size
 * queries and two lookahead checks.
 */
package unnamed

interface IntrinsicLayoutModifier : LayoutModifier {

    /**
     * Constraints arrive as a raw Long, as does the lookahead size below.
     */
    fun RenderingTarget.measureLayout(measurable: Measurable, constraints: Long): MeasureResult

    /**
     * Width queries take the available height, and height queries take the available width.
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int

    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int

    fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int

    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int

    fun isLookaheadSizeAllowed(lookaheadSize: Long): Boolean

    fun Placeable.PlacementScope.isLookaheadAttached(lookaheadCoordinates: LayoutCoordinates): Boolean
}

/*
 * Base modifier node whose four intrinsic size queries pass straight through to the wrapped
 * measurable, so a subclass overrides only the queries it needs to change.
 */
package unnamed

/** @suppress */
abstract class IntrinsicSizeNode : Modifier.Node(), IntrinsicMeasureModifier {
    /**
     * The given height is forwarded unchanged, so a height of 100 asks the child for its minimum
     * width at height 100.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return measurable.minIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return measurable.minIntrinsicHeight(width)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return measurable.maxIntrinsicHeight(width)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return measurable.maxIntrinsicWidth(height)
    }
}

/*
 * Computes intrinsic widths and heights for a layout that supplies only a measure block, by
 * running that block once on a wrapped child. Each public function picks min or max and width or
 * height, then builds constraints that set the given size as the other dimension's maximum. It
 * calls the block through a MeasureScopeWrapper and returns one side of the block's result. The
 * wrapped child forwards intrinsic queries and parent data unchanged. Its measure returns a
 * FixedSizePlaceable that carries the intrinsic size but places nothing.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

object IntrinsicSizes {

    /**
     * The layout's measure step in functional form, where constraints arrive as a packed Long that
     * is read through ConstraintsHelper.
     */
    fun interface IntrinsicMeasureBlock {
        fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult
    }

    private enum class IntrinsicMinMax {
        Min, Max
    }

    private enum class IntrinsicDimension {
        Width, Height
    }

    /**
     * The Measurable passed to the measure block, fixed at construction to one of min or max and
     * one of width or height.
     */
    private class IntrinsicMeasurableWrapper(
        private val measurable: IntrinsicMeasurable,
        private val minMax: IntrinsicMinMax,
        private val widthHeight: IntrinsicDimension
    ) : Measurable {
        override fun minIntrinsicHeight(width: Int) = measurable.minIntrinsicHeight(width)
        override fun getParentData(): Any? = measurable.parentData
        override fun maxIntrinsicHeight(width: Int) = measurable.maxIntrinsicHeight(width)
        override fun minIntrinsicWidth(height: Int) = measurable.minIntrinsicWidth(height)
        override fun maxIntrinsicWidth(height: Int) = measurable.maxIntrinsicWidth(height)

        // Reports the intrinsic size in the queried dimension as the measured size.
        override fun measure(constraints: Long): Placeable {
            // A width query asks the child for its intrinsic width at the constraints' max height.
            // The other side becomes that max height if it is bounded, or 32767 if not.
            if (widthHeight == IntrinsicDimension.Width) {
                val width =
                    if (minMax == IntrinsicMinMax.Max) {
                        measurable.maxIntrinsicWidth(ConstraintsHelper.maxHeight(constraints))
                    } else {
                        measurable.minIntrinsicWidth(ConstraintsHelper.maxHeight(constraints))
                    }
                // Example: in maxIntrinsicWidth with height 100 and bounded height, a child whose
                // max intrinsic width at 100 is 60 yields a 60 by 100 placeable.
                val height =
                    if (ConstraintsHelper.hasBoundedHeight(constraints)) {
                        ConstraintsHelper.maxHeight(constraints)
                    } else {
                        32767
                    }
                return FixedSizePlaceable(width, height)
            } else {
                val height =
                    if (minMax == IntrinsicMinMax.Max) {
                        measurable.maxIntrinsicHeight(ConstraintsHelper.maxWidth(constraints))
                    } else {
                        measurable.minIntrinsicHeight(ConstraintsHelper.maxWidth(constraints))
                    }
                // A height query mirrors the width case, using max width as the input and as the
                // reported width.
                val width =
                    if (ConstraintsHelper.hasBoundedWidth(constraints)) {
                        ConstraintsHelper.maxWidth(constraints)
                    } else {
                        32767
                    }
                return FixedSizePlaceable(width, height)
            }
        }
    }

    /**
     * A Placeable whose measured size is set once at construction. placeAt is empty, so a block
     * that places it draws nothing.
     */
    private class FixedSizePlaceable(width: Int, height: Int) : Placeable() {

        init {
            measuredSizeInternal = SizeUtils2.packSize(width, height)
        }

        override fun placeAt(position: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope) -> Unit)?) {
        }
    }

    /**
     * Returns the height the block reports when the child answers with its max intrinsic height.
     * Example: for width 200, with a child max intrinsic height of 48 and a block that reports the
     * child's size unchanged, the result is 48.
     */
    fun maxIntrinsicHeight(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val measurable =
            IntrinsicMeasurableWrapper(
                intrinsicMeasurable,
                IntrinsicMinMax.Max,
                IntrinsicDimension.Height
            )
        val constraints = createConstraints(maxWidth = width)
        // The block's own result decides the answer, so a block that pads or clamps the child
        // changes the intrinsic value. Only its height is read.
        return measureBlock.measure(
            MeasureScopeWrapper(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
            measurable,
            constraints
        ).height
    }

    /**
     * Same flow as maxIntrinsicHeight, except the child reports its min intrinsic height for the
     * width.
     */
    fun minIntrinsicHeight(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val measurable =
            IntrinsicMeasurableWrapper(
                intrinsicMeasurable,
                IntrinsicMinMax.Min,
                IntrinsicDimension.Height
            )
        val constraints = createConstraints(maxWidth = width)
        return measureBlock.measure(
            MeasureScopeWrapper(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
            measurable,
            constraints
        ).height
    }

    /**
     * Returns the width the block reports while the child answers with its max intrinsic width for
     * the given height.
     */
    fun maxIntrinsicWidth(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val measurable =
            IntrinsicMeasurableWrapper(
                intrinsicMeasurable,
                IntrinsicMinMax.Max,
                IntrinsicDimension.Width
            )
        // Only the height is passed here, and the wrapper uses it as the input to the child's
        // width query.
        val constraints = createConstraints(maxHeight = height)
        return measureBlock.measure(
            MeasureScopeWrapper(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
            measurable,
            constraints
        ).width
    }

    /**
     * Same flow as maxIntrinsicWidth, except the child reports its min intrinsic width for the
     * height.
     */
    fun minIntrinsicWidth(
        measureBlock: IntrinsicMeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val measurable =
            IntrinsicMeasurableWrapper(
                intrinsicMeasurable,
                IntrinsicMinMax.Min,
                IntrinsicDimension.Width
            )
        val constraints = createConstraints(maxHeight = height)
        return measureBlock.measure(
            MeasureScopeWrapper(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
            measurable,
            constraints
        ).width
    }
}

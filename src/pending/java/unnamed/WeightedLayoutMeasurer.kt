/*
 * Computes intrinsic sizes for a row or column whose children may carry weights read through
 * LayoutWeights. minWidth, maxWidth, weightedMinHeight and weightedMaxHeight take the available
 * main-axis size and give unweighted children their main-axis intrinsic, capped by the space left.
 * They split the rest among weighted children by weight and return the largest cross-axis
 * intrinsic at those sizes. The other four sum a main-axis size from unweighted intrinsics,
 * weighted shares and spacing. Every method skips children with negative weight.
 */
package unnamed

import kotlin.Int.Companion.MAX_VALUE
import kotlin.math.roundToInt

/**
 * Intrinsic size calculations for weighted row/column children.
 */
object WeightedLayoutMeasurer {

    /**
     * Lays children out in a row within availableWidth and returns the largest minIntrinsicHeight
     * at each child's resulting width, so the result is a height.
     */
    fun minWidth(measurables: List<IntrinsicMeasurable>, availableWidth: Int, mainAxisSpacing: Int): Int {
        // An empty list returns 0 here and in every other method, which keeps the (size - 1)
        // spacing term from going negative.
        if (measurables.isEmpty()) return 0
        // Spacing between children is reserved first, capped at availableWidth; three children
        // with spacing 5 start acc at 10.
        var acc = minOf((measurables.size - 1) * mainAxisSpacing, availableWidth)
        var totalWeight = 0f
        var crossAxisMax = 0
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight == 0f) {
                // An unbounded width stays MAX_VALUE instead of being reduced by acc, so each
                // unweighted child is capped only by its own intrinsic width.
                val remainingWidth = if (availableWidth == MAX_VALUE) availableWidth else availableWidth - acc
                // With availableWidth 100, acc 10 and an intrinsic width of 30, fixedWidth is 30
                // and acc becomes 40.
                val fixedWidth = minOf(measurable.maxIntrinsicWidth(MAX_VALUE), remainingWidth)
                acc += fixedWidth
                crossAxisMax = maxOf(crossAxisMax, measurable.minIntrinsicHeight(fixedWidth))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }
        // Leftover width per unit of weight. Continuing with weights 1 and 3, (100 - 40) / 4 gives
        // 15. coerceAtLeast turns an overfull row into 0, no weighted children give 0, and an
        // unbounded width passes MAX_VALUE through.
        val weightUnit = if (totalWeight == 0f) 0
        else if (availableWidth == MAX_VALUE) availableWidth else ((availableWidth - acc).coerceAtLeast(0) / totalWeight).roundToInt()
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight > 0f) {
                // MAX_VALUE is passed unscaled, so weighted children are measured unbounded rather
                // than multiplying an unbounded size. Otherwise weights 1 and 3 get widths 15 and
                // 45.
                val weightedWidth = if (weightUnit == MAX_VALUE) weightUnit else (weightUnit * weight).roundToInt()
                crossAxisMax = maxOf(crossAxisMax, measurable.minIntrinsicHeight(weightedWidth))
            }
        }
        return crossAxisMax
    }
    /**
     * Returns a row's width: unweighted children add their maxIntrinsicWidth at availableHeight.
     * Weighted children together take the largest width per unit weight times the total weight, so
     * each gets at least its own intrinsic width.
     */
    fun minHeight(measurables: List<IntrinsicMeasurable>, availableHeight: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var crossAxisMax = 0
        var maxWeightedCross = 0
        var totalWeight = 0f
        measurables.forEach { measurable ->
            val slotWeight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            val minimumSlotHeight = measurable.maxIntrinsicWidth(availableHeight)
            if (slotWeight == 0f) {
                crossAxisMax += minimumSlotHeight
            } else if (slotWeight > 0f) {
                totalWeight += slotWeight
                // Widths 30 at weight 1 and 40 at weight 2 scale to 30 and 20. The maximum of 30
                // times total weight 3 gives 90, so the weight-2 child gets 60, which covers its
                // 40.
                val scaled = (minimumSlotHeight / slotWeight).roundToInt()
                maxWeightedCross = maxOf(maxWeightedCross, scaled)
            }
        }
        val weightedHeight = (maxWeightedCross * totalWeight).roundToInt()
        // Unlike minWidth, spacing here is not capped; an unweighted width of 20 plus the 90 above
        // and spacing 5 across three children gives 20 + 90 + 10 = 120.
        return crossAxisMax + weightedHeight + (measurables.size - 1) * mainAxisSpacing
    }


    /**
     * Same width distribution as minWidth, but it returns the largest maxIntrinsicHeight at each
     * child's width.
     */
    fun maxWidth(measurables: List<IntrinsicMeasurable>, availableWidth: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var acc = minOf((measurables.size - 1) * mainAxisSpacing, availableWidth)
        var totalWeight = 0f
        var crossAxisMax = 0
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight == 0f) {
                val remainingWidth = if (availableWidth == MAX_VALUE) availableWidth else availableWidth - acc
                val fixedWidth = minOf(measurable.maxIntrinsicWidth(MAX_VALUE), remainingWidth)
                acc += fixedWidth
                crossAxisMax = maxOf(crossAxisMax, measurable.maxIntrinsicHeight(fixedWidth))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }
        val weightUnit = if (totalWeight == 0f) 0
        else if (availableWidth == MAX_VALUE) availableWidth else ((availableWidth - acc).coerceAtLeast(0) / totalWeight).roundToInt()
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight > 0f) {
                val weightedWidth = if (weightUnit == MAX_VALUE) weightUnit else (weightUnit * weight).roundToInt()
                crossAxisMax = maxOf(crossAxisMax, measurable.maxIntrinsicHeight(weightedWidth))
            }
        }
        return crossAxisMax
    }

    /**
     * Same sum as minHeight, but each child contributes its minIntrinsicWidth at availableHeight.
     */
    fun maxHeight(measurables: List<IntrinsicMeasurable>, availableHeight: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var crossAxisMax = 0
        var maxWeightedCross = 0
        var totalWeight = 0f
        measurables.forEach { measurable ->
            val slotWeight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            val minimumSlotHeight = measurable.minIntrinsicWidth(availableHeight)
            if (slotWeight == 0f) {
                crossAxisMax += minimumSlotHeight
            } else if (slotWeight > 0f) {
                totalWeight += slotWeight
                val scaled = (minimumSlotHeight / slotWeight).roundToInt()
                maxWeightedCross = maxOf(maxWeightedCross, scaled)
            }
        }
        val weightedHeight = (maxWeightedCross * totalWeight).roundToInt()
        return crossAxisMax + weightedHeight + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Column form of the minWidth distribution: availableHeight is shared out from each child's
     * minIntrinsicHeight and weight, and the widest maxIntrinsicWidth at those heights is
     * returned.
     */
    fun weightedMinHeight(measurables: List<IntrinsicMeasurable>, availableHeight: Int, mainAxisSpacing: Int): Int {
    if (measurables.isEmpty()) return 0
        var acc = minOf((measurables.size - 1) * mainAxisSpacing, availableHeight)
        var totalWeight = 0f
        var crossAxisMax = 0
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight == 0f) {
                val remainingHeight = if (availableHeight == MAX_VALUE) availableHeight else availableHeight - acc
                // fixedWidth holds a height here: the child's minIntrinsicHeight at unbounded
                // width, capped by the height not yet used.
                val fixedWidth = minOf(measurable.minIntrinsicHeight(MAX_VALUE), remainingHeight)
                acc += fixedWidth
                crossAxisMax = maxOf(crossAxisMax, measurable.maxIntrinsicWidth(fixedWidth))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }
        val weightUnit = if (totalWeight == 0f) 0
        else if (availableHeight == MAX_VALUE) availableHeight else ((availableHeight - acc).coerceAtLeast(0) / totalWeight).roundToInt()
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight > 0f) {
                val weightedHeight = if (weightUnit == MAX_VALUE) weightUnit else (weightUnit * weight).roundToInt()
                crossAxisMax = maxOf(crossAxisMax, measurable.maxIntrinsicWidth(weightedHeight))
            }
        }
        return crossAxisMax
    }

    /**
     * Column form of the minHeight sum: heights come from minIntrinsicHeight at availableWidth, so
     * the result is a total height.
     */
    fun weightedMinWidth(measurables: List<IntrinsicMeasurable>, availableWidth: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var crossAxisMax = 0
        var maxWeightedCross = 0
        var totalWeight = 0f
        measurables.forEach { measurable ->
            val slotWeight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            val minimumSlotHeight = measurable.minIntrinsicHeight(availableWidth)
            if (slotWeight == 0f) {
                crossAxisMax += minimumSlotHeight
            } else if (slotWeight > 0f) {
                totalWeight += slotWeight
                val scaled = (minimumSlotHeight / slotWeight).roundToInt()
                maxWeightedCross = maxOf(maxWeightedCross, scaled)
            }
        }
        val weightedHeight = (maxWeightedCross * totalWeight).roundToInt()
        return crossAxisMax + weightedHeight + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same column sum as weightedMinWidth, using maxIntrinsicHeight at availableWidth.
     */
    fun weightedMaxWidth(measurables: List<IntrinsicMeasurable>, availableWidth: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var crossAxisMax = 0
        var maxWeightedCross = 0
        var totalWeight = 0f
        measurables.forEach { measurable ->
            val slotWeight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            val minimumSlotHeight = measurable.maxIntrinsicHeight(availableWidth)
            if (slotWeight == 0f) {
                crossAxisMax += minimumSlotHeight
            } else if (slotWeight > 0f) {
                totalWeight += slotWeight
                val scaled = (minimumSlotHeight / slotWeight).roundToInt()
                maxWeightedCross = maxOf(maxWeightedCross, scaled)
            }
        }
        val weightedHeight = (maxWeightedCross * totalWeight).roundToInt()
        return crossAxisMax + weightedHeight + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Same column distribution as weightedMinHeight, returning the widest minIntrinsicWidth
     * instead of maxIntrinsicWidth.
     */
    fun weightedMaxHeight(measurables: List<IntrinsicMeasurable>, availableHeight: Int, mainAxisSpacing: Int): Int {
        if (measurables.isEmpty()) return 0
        var acc = minOf((measurables.size - 1) * mainAxisSpacing, availableHeight)
        var totalWeight = 0f
        var crossAxisMax = 0
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight == 0f) {
                val remainingHeight = if (availableHeight == MAX_VALUE) availableHeight else availableHeight - acc
                val fixedHeight = minOf(measurable.minIntrinsicHeight(MAX_VALUE), remainingHeight)
                acc += fixedHeight
                crossAxisMax = maxOf(crossAxisMax, measurable.minIntrinsicWidth(fixedHeight))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }
        // As in minWidth, an unbounded height hands every weighted child MAX_VALUE, and a column
        // already filled by unweighted children leaves them 0.
        val weightUnit = if (totalWeight == 0f) 0
        else if (availableHeight == MAX_VALUE) availableHeight else ((availableHeight - acc).coerceAtLeast(0) / totalWeight).roundToInt()
        for (measurable in measurables) {
            val weight = LayoutWeights.weight(LayoutWeights.parentData(measurable))
            if (weight > 0f) {
                val weightedHeight = if (weightUnit == MAX_VALUE) weightUnit else (weightUnit * weight).roundToInt()
                crossAxisMax = maxOf(crossAxisMax, measurable.minIntrinsicWidth(weightedHeight))
            }
        }
        return crossAxisMax
    }
}

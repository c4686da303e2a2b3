/*
 * Abstracts the axis-specific steps of a line-based layout so one measuring routine can work along
 * either axis. Implementations build constraints from main and cross axis bounds, read a
 * placeable's size along each axis, compute main-axis positions into a given array and place one
 * line of children.
 */
package unnamed

internal interface LayoutArranger {
    fun createConstraints(
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean,
    ): Constraints

    val Placeable.mainAxisSize: Int

    val Placeable.crossAxisSize: Int

    fun arrangeChildren(
        mainAxisLayoutSize: Int,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray,
        measureScope: MeasureScope
    )

    fun placeLine(
        placeables: Array<Placeable?>,
        measureScope: MeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: IntArray?,
        currentLineIndex: Int,
        startIndex: Int,
        endIndex: Int,
    ): MeasureResult
}

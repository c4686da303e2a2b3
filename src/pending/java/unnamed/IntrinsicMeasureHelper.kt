/*
 * Computes a layout's min or max intrinsic width or height by running its measure policy over
 * wrapped children. Each of the four methods wraps every measurable in an IntrinsicChildMeasurable
 * tagged with the wanted extremum and dimension. It then builds constraints that bound only the
 * opposite axis by the given size and calls policy.measure through a MeasureScopeAdapter carrying
 * the scope's layout direction. Only one side of the result is kept. No state is kept between
 * calls, so the methods can be called in any order.
 */
package unnamed

object IntrinsicMeasureHelper {

    fun minIntrinsicWidth(
        policy: LayoutMeasurePolicy,
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        h: Int
    ): Int {
        // The list is sized to the input, and each child keeps its index, so the policy sees
        // children in the same order as the measurables.
        val children = ArrayList<IntrinsicChildMeasurable>(measurables.size)
        for (index in measurables.indices) {
            children.add(IntrinsicChildMeasurable(measurables[index], Extremum.Min, Dimension.Width))
        }
        // Only maxHeight is set from h, so the width limits are the createConstraints defaults.
        val constraints = createConstraints(
            maxHeight = h
        )
        val result =
            policy.measure(MeasureScopeAdapter(scope, scope.layoutDirection), children, constraints)
        // The measured width is the intrinsic; the result's height is ignored.
        return result.width
    }


    fun minIntrinsicHeight(
        policy: LayoutMeasurePolicy,
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        w: Int
    ): Int {
        val children = ArrayList<IntrinsicChildMeasurable>(measurables.size)
        for (index in measurables.indices) {
            children.add(IntrinsicChildMeasurable(measurables[index], Extremum.Min, Dimension.Height))
        }
        // The width-for-height case reversed: w caps the width and the measured height is
        // returned.
        val constraints = createConstraints(
            maxWidth = w
        )
        val result =
            policy.measure(MeasureScopeAdapter(scope, scope.layoutDirection), children, constraints)
        return result.height
    }


    fun maxIntrinsicWidth(
        policy: LayoutMeasurePolicy,
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        h: Int
    ): Int {
        val children = ArrayList<IntrinsicChildMeasurable>(measurables.size)
        for (index in measurables.indices) {
            children.add(IntrinsicChildMeasurable(measurables[index], Extremum.Max, Dimension.Width))
        }
        val constraints = createConstraints(
            maxHeight = h
        )
        val result =
            policy.measure(MeasureScopeAdapter(scope, scope.layoutDirection), children, constraints)
        return result.width
    }

    fun maxIntrinsicHeight(
        policy: LayoutMeasurePolicy,
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        w: Int
    ): Int {
        val children = ArrayList<IntrinsicChildMeasurable>(measurables.size)
        for (index in measurables.indices) {
            children.add(IntrinsicChildMeasurable(measurables[index], Extremum.Max, Dimension.Height))
        }
        val constraints = createConstraints(
            maxWidth = w
        )
        val result =
            policy.measure(MeasureScopeAdapter(scope, scope.layoutDirection), children, constraints)
        return result.height
    }

}

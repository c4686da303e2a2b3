/*
 * Computes the four intrinsic sizes of a MultiContentMeasurePolicy by running its ordinary measure
 * pass. Each measurable in every content list is wrapped in a DefaultIntrinsicMeasurable tagged
 * with min or max and with width or height. The wrapped lists keep their nesting, one list per
 * content slot. The policy is then measured in an IntrinsicsMeasureScope, with constraints that
 * bound only the given dimension, and the other dimension of the resulting layout is returned.
 */
package unnamed

import androidx.compose.ui.layout.DefaultIntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * With width 200 this measures under Constraints(maxWidth = 200), which leaves minWidth at 0 and
 * the height unbounded. The max-height wrappers report max-intrinsic heights to the policy, and
 * the layout's height is the result.
 */
public fun MultiContentMeasurePolicy.maxIntrinsicHeight(
    scope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    width: Int
): Int {
    val wrapperMeasurables = measurables.map {
        it.map {
            DefaultIntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Max,
                widthHeight = IntrinsicWidthHeight.Height
            )
        }
    }

    return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
        wrapperMeasurables,
        Constraints(maxWidth = width)
    ).height
}

/**
 * The roles are swapped relative to maxIntrinsicHeight: only maxHeight is bounded, and the
 * measured width is returned.
 */
public fun MultiContentMeasurePolicy.maxIntrinsicWidth(
    scope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    height: Int
): Int {
    val wrapperMeasurables = measurables.map {
        it.map {
            DefaultIntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Max,
                widthHeight = IntrinsicWidthHeight.Width
            )
        }
    }

    return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
        wrapperMeasurables,
        Constraints(maxHeight = height)
    ).width
}

/**
 * Same as maxIntrinsicHeight except that the wrappers request minimum intrinsic heights.
 */
public fun MultiContentMeasurePolicy.minIntrinsicHeight(
    scope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    width: Int
): Int {
    val wrapperMeasurables = measurables.map {
        it.map {
            DefaultIntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Min,
                widthHeight = IntrinsicWidthHeight.Height
            )
        }
    }

    return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
        wrapperMeasurables,
        Constraints(maxWidth = width)
    ).height
}

/**
 * Same as maxIntrinsicWidth except that the wrappers request minimum intrinsic widths.
 */
public fun MultiContentMeasurePolicy.minIntrinsicWidth(
    scope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    height: Int
): Int {
    val wrapperMeasurables = measurables.map {
        it.map {
            DefaultIntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Min,
                widthHeight = IntrinsicWidthHeight.Width
            )
        }
    }

    return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
        wrapperMeasurables,
        Constraints(maxHeight = height)
    ).width
}

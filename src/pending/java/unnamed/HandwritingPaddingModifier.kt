/*
 * Layout node that lets its child extend past its own bounds by a padding on each side. It
 * measures the child with constraints offset by twice each padding, reports a size smaller by the
 * same amount, and places the child at the negative padding.
 */
package unnamed

import androidx.compose.foundation.text.handwriting.OooO00o
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class HandwritingPaddingModifier(
    onHandwritingSlopExceeded: () -> Boolean
) : HandwritingNode(onHandwritingSlopExceeded), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val verticalPadding = OooO00o.OooO0O0().roundToPx()
        val horizontalPadding = OooO00o.OooO00o().roundToPx()

        // For example, a horizontal padding of 8 px gives an insetWidth of 16, and the child
        // placed at x = -8 overhangs by 8 px on both sides.
        val insetWidth = horizontalPadding + horizontalPadding
        val insetHeight = verticalPadding + verticalPadding

        // 放宽约束后测量，再按负内边距缩小尺寸并偏移放置
        val placeable = measurable.measure(
            constraints.offset(horizontal = insetWidth, vertical = insetHeight)
        )

        return layout(
            width = placeable.oo0o0Oo() - insetWidth,
            height = placeable.o00ooo() - insetHeight
        ) {
            placeable.OooO0oo(-horizontalPadding, -verticalPadding)
        }
    }

    override fun o000O000(): Boolean {
        return true
    }
}

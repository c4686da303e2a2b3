/*
 * Extension functions convert rectangles between android.graphics Rect and RectF and the types mk7
 * and iy3, passing the four coordinates through in constructor order.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF

import kotlin.ReplaceWith

/**
 * Int coordinates widen to Float without loss while their magnitude stays within 2^24.
 */
fun android.graphics.Rect.toComposeRectFromRect(): mk7 = mk7(
    left.toFloat(),
    top.toFloat(),
    right.toFloat(),
    bottom.toFloat()
)

fun RectF.toComposeRect(): mk7 = mk7(
    left,
    top,
    right,
    bottom
)

/**
 * The four getter results are passed to Rect as left, top, right and bottom.
 */
fun iy3.toRect(): Rect = Rect(
    OooO0o(),
    OooO(),
    OooO0oO(),
    OooO0Oo()
)

fun Rect.toIntRect(): iy3 = iy3(
    left,
    top,
    right,
    bottom
)

/**
 * [mk7] is floating-point based, so converting it to an integral [Rect] loses precision.
 *
 * Consider using [toRectF] instead.
 */
@Deprecated(
    message = "Converting Rect to android.graphics.Rect is lossy, and requires " +
        "rounding. The behavior of toAndroidRect() truncates to an integral Rect, but you " +
        "should choose the method of rounding most suitable for your use case.",
    replaceWith = ReplaceWith("android.graphics.Rect(left.toInt(), top.toInt(), " +
        "right.toInt(), bottom.toInt())")
)
/**
 * toInt truncates toward zero, so 2.7f becomes 2 and -2.7f becomes -2, not -3.
 */
fun mk7.toRectTruncated(): Rect = Rect(
    OooO().toInt(),
    OooOO0o().toInt(),
    OooOO0().toInt(),
    OooO0o0().toInt()
)

/**
 * Converts this rectangle to [android.graphics.RectF].
 */
fun mk7.toRectF(): RectF = RectF(
    OooO(),
    OooOO0o(),
    OooOO0(),
    OooO0o0()
)

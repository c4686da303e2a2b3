/*
 * Defines easing curves: three cubic Bézier curves and a linear curve that returns its input
 * unchanged.
 */
package unnamed

val Standard: Easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
private val Decelerate: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
private val Accelerate: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)
val Linear: Easing = Easing { x: Float -> linearInterpolate(x) }
private fun linearInterpolate(x: Float): Float {
    return x
}

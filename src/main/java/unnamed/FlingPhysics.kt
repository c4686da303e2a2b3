/*
 * Supplies the deceleration and decay-rate constants used by fling calculations.
 */
package unnamed

import kotlin.math.ln

/**
 * Ratio of ln 0.78 to ln 0.9, about 2.358.
 */
private val SCROLL_FRICTION_RATIO = (ln(0.78) / ln(0.9)).toFloat()

internal fun computeDeceleration(friction: Float, density: Float): Float {
    return computePhysicalCoefficient(friction, density)
}

internal fun getDecelerationRate(): Float {
    return SCROLL_FRICTION_RATIO
}

/**
 * Density 2 and friction 0.015 give 2 × 386.0878 × 160 × 0.015, about 1853.
 */
private fun computePhysicalCoefficient(friction: Float, density: Float): Float {
    // Deceleration scaled by screen density and friction
    return density * 386.0878f * 160f * friction
}

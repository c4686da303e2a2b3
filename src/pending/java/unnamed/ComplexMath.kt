/*
 * Square root that returns a ComplexDouble, so -4.0 gives ComplexDouble(0.0, 2.0).
 */
package unnamed

import kotlin.math.abs

/**
 * 复数运算
 */
fun sqrt(num: Double): ComplexDouble {
    return if (num < 0) ComplexDouble(0.0, kotlin.math.sqrt(abs(num))) else ComplexDouble(kotlin.math.sqrt(num), 0.0)
}

package unnamed

import androidx.compose.runtime.Stable

/**
 * Creates a [CornerRadius] from the given x and y values. If only one value is provided both
 * components get the same value.
 */
@Stable
fun ofFloats(
    x: Float,
    y: Float = x
): CornerRadius {
    // toLong sign-extends, so y is masked below to keep its high bits from overwriting x.
    val xBits: Long = x.toRawBits().toLong()
    val yBits: Long = y.toRawBits().toLong()
    // x in the high 32 bits, y in the low 32 bits
    return CornerRadius((xBits shl 32) or (yBits and 0xFFFFFFFFL))
}

package unnamed

import androidx.compose.runtime.Stable

/**
 * Coerces [width] into the width range of these [Constraints].
 */
@Stable
fun Constraints.constrainWidth(width: Int): Int = width.coerceIn(minWidth, maxWidth)

/**
 * Coerces [height] into the height range of these [Constraints].
 */
@Stable
fun Constraints.constrainHeight(height: Int): Int = height.coerceIn(minHeight, maxHeight)

/**
 * Coerces the width and height of [size] into these [Constraints].
 */
@Stable
fun Constraints.constrain(size: IntSize): IntSize = IntSize(
    size.width.coerceIn(minWidth, maxWidth),
    size.height.coerceIn(minHeight, maxHeight)
)

/**
 * Coerces every bound of [otherConstraints] into the matching range of these [Constraints].
 */
fun Constraints.constrain(otherConstraints: Constraints): Constraints = createConstraints(
    otherConstraints.minWidth.coerceIn(minWidth, maxWidth),
    otherConstraints.maxWidth.coerceIn(minWidth, maxWidth),
    otherConstraints.minHeight.coerceIn(minHeight, maxHeight),
    otherConstraints.maxHeight.coerceIn(minHeight, maxHeight)
)

/**
 * Creates a new [Constraints] from these by adding [horizontal] and [vertical] to the bounds;
 * mins stay at least 0 and unbounded maxes stay unbounded.
 */
@Stable
fun Constraints.offset(horizontal: Int, vertical: Int) = createConstraints(
    (minWidth + horizontal).coerceAtLeast(0),
    offsetIfBounded(maxWidth, horizontal),
    (minHeight + vertical).coerceAtLeast(0),
    offsetIfBounded(maxHeight, vertical)
)

/**
 * Creates [Constraints] after reporting a max below its min or a negative min.
 */
@Stable
fun createConstraints(
    minWidth: Int = 0,
    maxWidth: Int = Int.MAX_VALUE,
    minHeight: Int = 0,
    maxHeight: Int = Int.MAX_VALUE
): Constraints {
    if (maxWidth < minWidth) {
        throwIllegalArgumentException("maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")")
    }
    if (maxHeight < minHeight) {
        throwIllegalArgumentException("maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")")
    }
    if (minWidth < 0 || minHeight < 0) {
        throwIllegalArgumentException("minWidth(" + minWidth + ") and minHeight(" + minHeight + ") must be >= 0")
    }
    return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Int.MAX_VALUE means unbounded and is kept as is; a bounded max is clamped at 0. Example: max 100
 * with value -150 gives 0.
 */
private fun offsetIfBounded(max: Int, value: Int) =
    if (max != Int.MAX_VALUE) {
        (max + value).coerceAtLeast(0)
    } else {
        max
    }

fun maxSizeFor(size: Int): Int = maxAllowedForSize(size)

// Largest value the other dimension may hold when one dimension needs [size].
private fun maxAllowedForSize(size: Int): Int {
    // Pairs with bitsFor within a 31-bit budget: a size needing 13 bits leaves 18 for the other
    // side. That side is stored plus one, so its largest value is 2^18 - 2 = 262142.
    return when {
        size < 8191 -> 262142
        size < 32767 -> 65534
        size < 65535 -> 32766
        size < 262143 -> 8190
        else -> throwInvalidSize(size)
    }
}

// Number of bits needed to store [size]; 255 if it does not fit.
private fun bitsFor(size: Int): Int {
    // Maxes are stored plus one, so 8190 is stored as 8191 and still fits in 13 bits. 255 makes
    // the 31-bit check fail.
    return when {
        size < 8191 -> 13
        size < 32767 -> 15
        size < 65535 -> 16
        size < 262143 -> 18
        else -> 255
    }
}

/**
 * Returns Nothing, so it can stand as a branch of a when that yields Int.
 */
private fun throwInvalidSize(size: Int): Nothing {
    throw IllegalArgumentException("Can't represent a size of $size in Constraints")
}

private fun throwInvalidDimensions(widthVal: Int, heightVal: Int) {
    throw IllegalArgumentException(
        "Can't represent a width of $widthVal and height of $heightVal in Constraints"
    )
}

/**
 * Packs the bounds into one Long: bits 0-1 select how many bits minWidth uses (13, 15, 16 or 18),
 * minWidth starts at bit 2, minHeight right after it, maxWidth + 1 at bit 33 and maxHeight + 1
 * at bit 46 plus the extra minWidth bits. An unbounded or negative max is stored as 0.
 */
fun packConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Constraints {
    // An unbounded max is stored as 0, so the field width is sized from the min instead.
    var targetMaxHeight = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBits = bitsFor(targetMaxHeight)
    var targetMaxWidth = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBits = bitsFor(targetMaxWidth)
    // Both fields together must fit in 31 bits. Width 8190 (13 bits) with height 262142 (18 bits)
    // fits; width 8191 (15 bits) with the same height throws.
    if (heightBits + widthBits > 31) {
        throwInvalidDimensions(targetMaxWidth, targetMaxHeight)
    }
    // For Int.MAX_VALUE, the +1 overflows to a negative value; shr 31 then gives -1 and inv()
    // gives 0, so 0 is stored. A max of 99 is stored as 100.
    targetMaxWidth = (maxWidth + 1) and ((maxWidth + 1) shr 31).inv()
    targetMaxHeight = (maxHeight + 1) and ((maxHeight + 1) shr 31).inv()

    val widthMask = when (widthBits) {
        13 -> 0
        15 -> 1
        16 -> 2
        18 -> 3
        else -> 0
    }
    // Infix and, shl and shr apply left to right. widthMask 1, 2 or 3 gives an extra shift of 2, 3
    // or 5, which is 15, 16 or 18 minus 13.
    val widthFiller = widthMask and 0x1 shl 1
    val widthSecondFiller = widthMask and 0x2 shr 1
    var value = widthMask.toLong()
    value = value or (minWidth.toLong() shl 2)
    // minHeight and maxHeight move up by the bits minWidth uses beyond 13
    value = value or (minHeight.toLong() shl widthFiller + widthSecondFiller * 3 + 15)
    value = value or (targetMaxWidth.toLong() shl 33)
    value = value or (targetMaxHeight.toLong() shl widthFiller + widthSecondFiller * 3 + 46)

    return Constraints(value)
}

/*
 * Computes Durations between Long time marks in a given unit. Long.MAX_VALUE and Long.MIN_VALUE
 * are treated as saturated infinities, and wrapped results are avoided when the raw subtraction
 * overflows.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun differenceBetween(
    origin1: Long,
    origin2: Long,
    unit: DurationUnit
): Duration {
    // A saturated origin is Long.MAX_VALUE or Long.MIN_VALUE.
    if ((origin2 - 1L) or 1L == Long.MAX_VALUE) {
        // Equal saturated marks give zero; otherwise the result is the opposite infinity, so
        // origin2 = MAX_VALUE yields NEG_INFINITE.
        return if (origin1 == origin2) Duration.ZERO else -signedInfinity(origin2)
    }
    if ((origin1 - 1L) or 1L == Long.MAX_VALUE) {
        return signedInfinity(origin1)
    }
    return subtractSaturating(origin1, origin2, unit)
}

fun elapsedSince(
    valueNs: Long,
    origin: Long,
    unit: DurationUnit
): Duration {
    if ((origin - 1L) or 1L == Long.MAX_VALUE) {
        return -signedInfinity(origin)
    }
    return subtractSaturating(valueNs, origin, unit)
}

private fun subtractSaturating(
    value1: Long,
    value2: Long,
    unit: DurationUnit
): Duration {
    val difference = value1 - value2
    // No overflow in the subtraction.
    if ((difference xor value1) and (difference xor value2).inv() >= 0L) {
        return difference.toDuration(unit)
    }
    if (unit < DurationUnit.MILLISECONDS) {
        val milliseconds = DurationUnit.MILLISECONDS
        val unitsPerMilli = 1L.toDuration(milliseconds).toLong(unit)
        // Splits the values into whole milliseconds and remainders so neither part overflows:
        // MAX_VALUE minus -1 ns becomes 9223372036854 ms plus 775808 ns.
        val millisDiff = value1 / unitsPerMilli - value2 / unitsPerMilli
        val remainderDiff = value1 % unitsPerMilli - value2 % unitsPerMilli
        return millisDiff.toDuration(milliseconds) + remainderDiff.toDuration(unit)
    }
    // Here difference has wrapped to the wrong sign, so negating restores it: MAX_VALUE minus -1
    // wraps to MIN_VALUE, which gives INFINITE.
    return -signedInfinity(difference)
}

private fun signedInfinity(value: Long): Duration = if (value < 0) Duration.NEG_INFINITE else Duration.INFINITE

package unnamed

import androidx.annotation.RestrictTo
import kotlin.math.max
import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY)
object RangeMapper {

    /**
     * Maps [value] from the range [valueMin, valueMax] to the range [rangeMin, rangeMax].
     * Values outside of the input range are clamped to it.
     */
    fun mapRange(rangeMin: Float, rangeMax: Float, valueMin: Float, valueMax: Float, value: Float): Float {
        // E.g. mapRange(0, 100, 10, 20, 15) gives 50, and a value of 25 clamps to 100.
        return lerp(rangeMin, rangeMax, max(0.0f, min(1.0f, fraction(valueMin, valueMax, value))))
    }

    fun lerp(start: Float, stop: Float, amount: Float): Float {
        // Amount is not clamped here, so 1.5 extrapolates past stop.
        return start + (stop - start) * amount
    }

    /**
     * Returns where [value] lies between [a] and [b] as a fraction, or 0 when [a] equals [b].
     */
    fun fraction(a: Float, b: Float, value: Float): Float {
        return if (a == b) 0.0f else (value - a) / (b - a)
    }
}

package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Float-backed dimension value.
 *
 * @property [value] the wrapped dimension value.
 */
@Immutable
@JvmInline
value class Dp internal constructor(val value: Float) : Comparable<Dp> {

    /**
     * Uses Float.compareTo, which ranks NaN (Unspecified) above every value, Infinity included.
     */
    @Stable
    override operator fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * Returns a textual representation of [value]
     *
     * @return a textual representation of [value].
     */
    @Stable
    override fun toString(): String =
        if (!value.isNaN()) "$value.dp"
        else "Dp.Unspecified"

    /**
     * Unit constants.
     *
     */
    companion object {

        /**
         * Zero prints as "0.0.dp"; only NaN prints as "Dp.Unspecified".
         */
        val Zero: Dp = Dp(0F)

        /**
         * Has the same value as [Float.POSITIVE_INFINITY].
         */
        val Infinity = Dp(Float.POSITIVE_INFINITY)

        /**
         * Not a number; printed as `Dp.Unspecified`.
         */
        val Unspecified = Dp(Float.NaN)
    }
}

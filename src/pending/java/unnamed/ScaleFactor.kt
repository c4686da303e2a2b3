/*
 * Holds two scale floats in one Long: scaleX is read from the upper 32 bits and scaleY from the
 * lower 32 bits. Unspecified is the packed pair of NaNs. Because the check compares raw Long bits,
 * only that exact pattern makes either getter fail.
 */
package unnamed

import androidx.compose.runtime.Immutable

import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class ScaleFactor(val packedValue: Long) {
    val scaleX: Float
        get() {
            if (packedValue == Unspecified) {
                failures.throwIllegalState("ScaleFactor is unspecified")
            }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    val scaleY: Float
        get() {
            if (packedValue == Unspecified) {
                failures.throwIllegalState("ScaleFactor is unspecified")
            }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    companion object {
        private val Unspecified = ScaleFactorPacking.pack(Float.NaN, Float.NaN)
    }
}

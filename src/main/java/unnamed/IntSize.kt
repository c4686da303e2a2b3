package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * A two-dimensional size class used for measuring in [Int] pixels.
 */
@JvmInline
@Immutable
value class IntSize internal constructor(val packedValue: Long) {

    /**
     * The width of the [IntSize], in pixels.
     */
    val width: Int get() = (packedValue shr 32).toInt()

    /**
     * The height of the [IntSize], in pixels.
     */
    val height: Int get() = (packedValue and 0xFFFFFFFF).toInt()

    /**
     * Width is the high 32 bits and height the low 32, so packedValue 0x0000000300000004 prints "3
     * x 4".
     */
    @Stable
    override fun toString(): String = "$width x $height"

    companion object {
        /**
         * An [IntSize] with zero height and zero width.
         */
        val Zero = IntSize(0)
    }
}

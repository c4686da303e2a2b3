/*
 * Packs a width and a height in Dp into one Long, storing each as a Float's raw bits and unpacking
 * them on every read.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * 以`@JvmInline`封装的宽高，Java字节码中为`long`
 * 高32位为宽，低32位为高
 * */
@JvmInline
@Immutable
internal value class DpSize private constructor(val packedValue: Long) {
    companion object {
        val Zero = DpSize(0L)

        val Unspecified = DpSize(0x7fc00000_7fc00000L)
    }

    /**
     * Reinterprets the bits instead of converting them numerically, so the stored Float comes back
     * exactly.
     */
    val width: Dp get() = Dp(Float.fromBits((packedValue shr 32).toInt()))
    val height: Dp get() = Dp(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()))

    @Stable
    override fun toString() =
        if (packedValue != Unspecified.packedValue) "$width x $height" else "DpSize.Unspecified"
}

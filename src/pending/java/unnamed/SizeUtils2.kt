/*
 * Packs width into the high 32 bits and height into the low 32 bits of one Long, and turns such a
 * value into a float Size or a halved center.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size

object SizeUtils2 {
    @Stable
    @JvmStatic
    fun packSize(width: Int, height: Int): Long {
        return IntSize.pack((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
    }

    @JvmStatic
    fun toCenter(value: Long): Long {
        // Each half is halved by an arithmetic shift: width 100 and height 51 give 50 and 25.
        val x = (value shl 32 shr 33) and 0xffffffff
        val y = value shr 33 shl 32
        return AnimationValue.pack(x or y)
    }

    @Stable
    @JvmStatic
    fun toSize(value: Long): Size {
        return Size(IntSize.getWidth(value).toFloat(), IntSize.getHeight(value).toFloat())
    }
}

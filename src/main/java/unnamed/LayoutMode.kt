/*
 * Wraps an Int code in an inline value class, so each alignment mode is compared by its code; the
 * companion holds codes 0 to 4, with Justify kept private.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@JvmInline
@Immutable
value class LayoutMode(private val rawAlignment: Int) {

    companion object {
        /** 左对齐 */
        val Left: LayoutMode = LayoutMode(0)

        /** 右对齐 */
        val Right: LayoutMode = LayoutMode(1)

        /** 居中对齐 */
        val Center: LayoutMode = LayoutMode(2)

        /** 两端对齐 */
        private val Justify: LayoutMode = LayoutMode(3)

        val Start: LayoutMode = LayoutMode(4)
    }
}

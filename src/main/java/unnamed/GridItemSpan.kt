/*
 * Wraps a packed Long as an inline value; toInt returns its low 32 bits.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class GridItemSpan internal constructor(private val packedValue: Long) {
    fun toInt(): Int {
        return packedValue.toInt()
    }
}

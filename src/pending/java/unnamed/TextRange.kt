package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

/**
 * Start is stored in the high 32 bits and end in the low 32; start 3, end 7 packs to
 * 0x0000000300000007.
 */
@Immutable
@JvmInline
value class TextRange(private val packedValue: Long) {

    /** Returns the start offset of the range. */
    val start: Int get() = (packedValue ushr 32).toInt()

    /** Returns the end offset (exclusive) of the range. */
    val end: Int get() = (packedValue and 0xFFFFFFFF).toInt()

    /** Returns true if the range is zero-width, meaning [start] == [end]. */
    val isCollapsed: Boolean
        get() = (packedValue and 0xFFFFFFFF) == (packedValue ushr 32) // start == end

    /** Returns true if the range is reversed, meaning [start] > [end]. */
    val isReversed: Boolean get() = start > end

    /** Returns the smaller value of [start] and [end]. */
    val min: Int get() = minOf(start, end)

    /** Returns the greater value of [start] and [end]. */
    val max: Int get() = maxOf(start, end)

    /** Returns the difference between [max] and [min]. */
    val length: Int get() = max - min

    /** Returns true if the given [other] range lies within this range. */
    operator fun contains(other: TextRange): Boolean = min <= other.min && other.max <= max

    /** If this range intersects the given [other] range. */
    fun intersects(other: TextRange): Boolean = min < other.max && other.min < max

    /**
     * The upper bound is exclusive: (2, 5) holds offsets 2, 3 and 4, and a collapsed range holds
     * none.
     */
    operator fun contains(offset: Int): Boolean = offset in min until max

    override fun toString(): String = "TextRange($start, $end)"

    companion object {
        private val ZERO: TextRange = textRangeOf(0)

        fun getZero(): TextRange {
            return ZERO
        }
    }
}

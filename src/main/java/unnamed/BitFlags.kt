/*
 * Reports whether bit 0 or bit 1 of a packed Int is set.
 */
package unnamed

@JvmInline
value class BitFlags internal constructor(private val packed: Int) {
    fun isFirstBitSet(): Boolean = (packed and (1 shl 0)) != 0
    fun isSecondBitSet(): Boolean = (packed and (1 shl 1)) != 0
}

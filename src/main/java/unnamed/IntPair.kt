/*
 * Stores two Ints in one Long, with first in the high 32 bits and second in the low 32 bits.
 */
package unnamed

import coil3.annotation.ExperimentalCoilApi
import kotlin.jvm.JvmInline

@ExperimentalCoilApi
@JvmInline
internal value class IntPair private constructor(
    private val packed: Long,
) {

    /**
     * Pack a pair of [Int] values into a [Long].
     */
    constructor(first: Int, second: Int) : this(second.toLong() and 0xFFFFFFFF or (first.toLong() shl 32))

    /**
     * An arithmetic shift restores first's sign.
     */
    val first: Int
        get() = (packed shr 32).toInt()

    val second: Int
        get() = (packed and 0xFFFFFFFF).toInt()
}

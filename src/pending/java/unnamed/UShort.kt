/*
 * Unsigned 16-bit value stored in a Short and read back by masking with 0xFFFF.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.IntrinsicConstEvaluation
import kotlin.jvm.JvmInline

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmInline
public value class UShort @PublishedApi @IntrinsicConstEvaluation internal constructor(private val data: Short) : Comparable<UShort> {

    public companion object

    /** Compares both values as unsigned 16-bit numbers. */
    override operator fun compareTo(other: UShort): Int = (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    /**
     * Masking drops sign extension: the Short -1 becomes 65535, so it prints 65535 and, in
     * compareTo, ranks above 1.
     */
    override fun toString(): String = (data.toInt() and 0xFFFF).toString()
}

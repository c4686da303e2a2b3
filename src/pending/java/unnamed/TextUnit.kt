package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class TextUnit(
    val packedValue: Long
) {

    companion object {
        val unspecified: TextUnit = pack(0L, Float.NaN)
        private val units: Array<TextUnitType> =
            arrayOf(
                TextUnitType.Unspecified,
                TextUnitType.Sp,
                TextUnitType.Em
            )
    }

    // The unit tag sits in bits 32..39, the float value in the low 32 bits.
    val rawType: Long
        get() = packedValue and 0xff00000000L

    /**
     * Tags 0, 1 and 2 map to Unspecified, Sp and Em; any larger tag throws
     * ArrayIndexOutOfBoundsException.
     */
    val type: TextUnitType
        get() = units[(rawType ushr 32).toInt()]

    /**
     * The low 32 bits are read as IEEE float bits, e.g. 0x41200000 gives 10.0.
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /** String representation of a [TextUnit] such as "10.sp" or "Unspecified". */
    override fun toString(): String {
        val unitType = type
        // Float.toString keeps the decimal, so 10f prints as "10.0.sp".
        return if (unitType == TextUnitType.Unspecified) {
            "Unspecified"
        } else if (unitType == TextUnitType.Sp) {
            "${value}.sp"
        } else if (unitType == TextUnitType.Em) {
            "${value}.em"
        } else "Invalid"
    }
}

/*
 * Number printer and parser for the year field, with width settings chosen from padding.
 */
package unnamed

/**
 * ZERO padding passes 4 as the first width argument and other paddings pass 1; only SPACE passes 4
 * as the fourth.
 */
internal class YearPrinterParser(private val padding: Padding, private val isYearOfEra: Boolean = false) : NumberPrinterParser<FormattedItem>(IsoFields.YEAR, if (padding != Padding.ZERO) 1 else 4, null, if (padding == Padding.SPACE) 4 else null, 4) {
    override fun equals(other: Any?): Boolean {
        return other is YearPrinterParser && padding == other.padding && isYearOfEra == other.isYearOfEra
    }

    override fun hashCode(): Int = padding.hashCode() * 31 + isYearOfEra.hashCode()
}

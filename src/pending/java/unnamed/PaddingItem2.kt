/*
 * Configures a FormatBase over the minutes field from padding alone, so equality and hashing
 * compare only padding.
 */
package unnamed

private class PaddingItem2(private val padding: Padding) : FormatBase<FormatField>(
    TimeFieldSpecs.minutesField,
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null
) {
    override fun equals(other: Any?): Boolean {
        return other is PaddingItem2 && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}

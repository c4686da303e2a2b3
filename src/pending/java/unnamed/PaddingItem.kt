/*
 * Describes a numeric field format that takes two constructor settings from the padding mode: ZERO
 * gives 2 and null, SPACE gives 1 and 2, and any other mode gives 1 and null.
 */
package unnamed

private class PaddingItem(private val padding: Padding) : FormatBase<FieldContainer>(
    Fields.numericField(),
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null,
) {

    /**
     * Equality and hashing depend only on padding.
     */
    override fun equals(other: Any?): Boolean =
        other is PaddingItem && this.padding == other.padding

    override fun hashCode(): Int = padding.hashCode()
}

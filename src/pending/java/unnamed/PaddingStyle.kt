/*
 * Padding style keyed by a WhitespaceMode, which fixes the span and offset passed to FormatBase.
 */
package unnamed

/**
 * The implementation of a padding style.
 */
private class PaddingStyle : FormatBase<FormattedItem> {
    private val padding: WhitespaceMode

    /**
     * ZERO gives span 2 and a null offset, SPACE gives span 1 and offset 2, and any other mode
     * gives span 1 and a null offset.
     */
    constructor(padding: WhitespaceMode) : super(
        properties = PaddingSpecs.Style.fields(),
        fieldsSpan = if (padding == WhitespaceMode.ZERO) 2 else 1,
        offset = if (padding == WhitespaceMode.SPACE) 2 else null
    ) {
        this.padding = padding
    }

    /**
     * Equality and hashCode depend only on padding.
     */
    override fun equals(other: Any?): Boolean {
        return other is PaddingStyle
                && this.padding == other.padding
    }

    override fun hashCode(): Int = padding.hashCode()
}

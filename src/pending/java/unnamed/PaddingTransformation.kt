/*
 * Span item whose constructor arguments depend on padding (ZERO gives 2 and null, SPACE gives 1
 * and 2, any other gives 1 and null); equality compares padding alone.
 */
package unnamed

internal class PaddingTransformation(private val padding: WhitespaceMode) : SpanItemBase<FieldContainer>(
    FieldCatalog.INSTANCE.field(),
    if (padding == WhitespaceMode.ZERO) 2 else 1,
    if (padding == WhitespaceMode.SPACE) 2 else null,
) {
    override fun equals(other: Any?): Boolean = other is PaddingTransformation && this.padding == other.padding
    override fun hashCode(): Int = padding.hashCode()
}

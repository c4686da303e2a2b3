/*
 * Passes the base 2 for ZERO padding or 1 otherwise, then 2 for SPACE or null otherwise. Equality
 * and hashing go by padding alone.
 */
package unnamed

/**
 * Span item whose parameters depend on the [WhitespaceMode] padding.
 */
private class PaddingPolicy(
    private val padding: WhitespaceMode,
) : SpanItemBase<SpanItemType>(
    ComposeSpanSpec.spec(),
    if (padding == WhitespaceMode.ZERO) 2 else 1,
    if (padding == WhitespaceMode.SPACE) 2 else null,
) {
    override fun equals(other: Any?): Boolean {
        return (other is PaddingPolicy) && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}

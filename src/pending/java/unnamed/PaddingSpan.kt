package unnamed

// Zero padding requires two digits; space padding pads to a width of two.
internal class PaddingSpan internal constructor(
    private val padding: Padding,
) : FormatBase<FormatTarget>(FormatFactory.instance.defaultFormat(),
    if (padding === Padding.ZERO) 2 else 1,
    if (padding === Padding.SPACE) 2 else null) {

    /**
     * Padding alone decides the widths passed to the base, so only it is compared.
     */
    override fun equals(other: Any?): Boolean = other is PaddingSpan && padding == other.padding

    override fun hashCode(): Int = padding.hashCode()
}

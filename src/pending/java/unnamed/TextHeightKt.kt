package unnamed

/**
 * Ten capital letters on one line give a representative single-line height.
 */
private val SampleText: String = "H".repeat(10)

internal fun getSampleText(): String = SampleText

internal fun measureHeight(
    style: TextStyle,
    density: DensityScope,
    fontFamilyResolver: FontFamily.Resolver,
    text: String = SampleText,
    maxLines: Int = 1
): Long {
    // Lays the text out without span styles and with default constraints to read its size
    val paragraph = createParagraph(
        text = text,
        style = style,
        spanStyles = emptyList(),
        maxLines = maxLines,
        ellipsis = false,
        constraints = Constraints(),
        density = density,
        fontFamilyResolver = fontFamilyResolver
    )

    // Both dimensions are rounded up, so 40.2 by 18.5 packs as 41 by 19 and is never smaller than
    // the measured size.
    return packSize(paragraph.maxIntrinsicWidth.ceilToInt(), paragraph.height.ceilToInt())
}

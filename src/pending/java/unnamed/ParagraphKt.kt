package unnamed

/**
 * Creates a [Paragraph] for text rendering.
 *
 * @param paragraphIntrinsics the [ParagraphIntrinsics] that has been created with the text to
 * render in the paragraph.
 * @param maxLines the maximum number of lines in this paragraph.
 * @param ellipsis whether lines that exceed [maxLines] end with an ellipsis.
 * @param constraints the constraints to layout the text in.
 */
fun createParagraphFromIntrinsics(
    paragraphIntrinsics: ParagraphIntrinsics,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Constraints
): Paragraph {
    // The intrinsics must be AndroidParagraphIntrinsics, or the cast throws ClassCastException.
    // Other implementations are rejected here rather than being converted.
    return AndroidParagraph(
        paragraphIntrinsics = paragraphIntrinsics as AndroidParagraphIntrinsics,
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}

/**
 * Creates a [Paragraph] for text rendering.
 *
 * @param text the string of characters to render in the paragraph.
 * @param style [TextStyle] configuration for text to be rendered in the paragraph.
 * @param spanStyles information of multiple [SpanStyle] and the ranges to apply it.
 * @param placeholders information of multiple [Placeholder] and the ranges to reserve space
 * for each of them.
 * @param maxLines the maximum number of lines in this paragraph.
 * @param ellipsis whether lines that exceed [maxLines] end with an ellipsis.
 * @param constraints the constraints to layout the text in.
 * @param density density of the text.
 * @param fontFamilyResolver The font family resolver to use to look up fonts.
 */
internal fun createParagraphFromText(
    text: String,
    style: TextStyle,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Constraints,
    density: DensityScope,
    fontFamilyResolver: FontFamily.Resolver
): Paragraph {
    // Fresh intrinsics are built on every call from the text, styles, placeholders, density and
    // resolver. Nothing is reused between paragraphs created this way, so callers that lay out the
    // same text repeatedly pay for measuring each time.
    return AndroidParagraph(
        paragraphIntrinsics = AndroidParagraphIntrinsics(
            text = text,
            style = style,
            spanStyles = spanStyles,
            placeholders = placeholders,
            fontFamilyResolver = fontFamilyResolver,
            density = density
        ),
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}

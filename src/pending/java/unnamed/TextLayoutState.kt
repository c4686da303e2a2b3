/*
 * Lays out an annotated string under given constraints and caches the intrinsic measurements that
 * layout needs. layout either reuses a previous TextLayout when canReuse accepts the current
 * inputs, or runs computeLayout. computeLayout first refreshes the intrinsics for the layout
 * direction, then derives width and line limits from softWrap and overflow. intrinsicWidth and
 * computeLayout both read the shared intrinsics and throw unless updateLayoutIntrinsics has
 * already run.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class TextLayoutState(
    val text: AnnotatedString,
    val style: TextStyle,
    val maxLines: Int = Int.MAX_VALUE,
    val minLines: Int = 1,
    val softWrap: Boolean = true,
    val overflow: TextDirectionUtils = TextDirectionUtils.Clip,
    val density: Density,
    val fontFamilyResolver: FontFamily.Resolver,
    val placeholders: List<AnnotatedString.Range<Placeholder>> = emptyList()
) {

    companion object

    /**
     * Built lazily by updateLayoutIntrinsics; null until the first layout or an explicit update.
     */
    private var layoutIntrinsics: LayoutIntrinsics? = null

    /**
     * Direction the current intrinsics were built for; a different direction forces a rebuild.
     */
    private var cachedLayoutDirection: LayoutStructure? = null

    /**
     * For example, minLines 3 with maxLines 2 fails the third check with IllegalArgumentException;
     * zero or negative counts fail earlier.
     */
    init {
        require(maxLines > 0) { "no maxLines" }
        require(minLines > 0) { "no minLines" }
        require(minLines <= maxLines) { "minLines greater than maxLines" }
    }

    private fun layoutIntrinsicsOrThrow(): LayoutIntrinsics {
        return layoutIntrinsics ?: kotlin.error(
            message = "layoutIntrinsics must be called first"
        )
    }

    private fun computeLayout(constraints: Constraints, layoutDirection: LayoutStructure): DrawScope2 {
        // Must run before intrinsicWidth is read below, otherwise layoutIntrinsicsOrThrow raises
        // IllegalStateException.
        updateLayoutIntrinsics(layoutDirection = layoutDirection)

        val minWidth: Int = constraints.minWidth
        // Without soft wrap and with plain clipping, the text keeps its full width, so the
        // incoming maximum is ignored.
        val widthMatters: Boolean = softWrap || overflow == TextDirectionUtils.Ellipsis

        val maxWidth: Int = when (widthMatters && constraints.hasBoundedWidth) {
            true -> constraints.maxWidth

            false -> Int.MAX_VALUE
        }

        // Ellipsis without soft wrap means a single line cut with an ellipsis, so the line limit
        // drops to 1.
        val maxLines: Int = when (softWrap || overflow != TextDirectionUtils.Ellipsis) {
            true -> this.maxLines

            false -> 1
        }

        // With a width range, the natural width is clamped into it: minWidth 0, maxWidth 200 and
        // intrinsic 350 give 200, while intrinsic 120 gives 120. With a fixed width, the maximum
        // is used as is.
        val initialWidth: Int = when (minWidth != maxWidth) {
            true -> intrinsicWidth.coerceIn(
                minimumValue = minWidth,
                maximumValue = maxWidth
            )

            false -> maxWidth
        }

        return DrawScope2(
            paragraphIntrinsics = layoutIntrinsicsOrThrow(),
            constraints = Constraints.fitPrioritizingWidth(
                minWidth = 0,
                maxWidth = initialWidth,
                minHeight = 0,
                maxHeight = constraints.maxHeight
            ),
            maxLines = maxLines,
            ellipsis = overflow == TextDirectionUtils.Ellipsis
        )
    }

    fun layout(constraints: Constraints, layoutDirection: LayoutStructure, prevResult: TextLayout?): TextLayout {
        if (prevResult != null && prevResult.canReuse(
                text = text,
                style = style,
                placeholders = placeholders,
                maxLines = maxLines,
                softWrap = softWrap,
                overflow = overflow,
                density = density,
                layoutDirection = layoutDirection,
                fontFamilyResolver = fontFamilyResolver,
                constraints = constraints
            )
        ) {
            // Reuse keeps the previous text and settings but takes the new style and constraints.
            // The size is recomputed by rounding the old paragraph's width and height up and
            // fitting them into the new constraints.
            return prevResult.copy(
                layoutInput = TextLayoutInput(
                    text = prevResult.layoutInput.text,
                    style = style,
                    placeholders = prevResult.layoutInput.placeholders,
                    maxLines = prevResult.layoutInput.maxLines,
                    softWrap = prevResult.layoutInput.softWrap,
                    overflow = prevResult.layoutInput.overflow,
                    density = prevResult.layoutInput.density,
                    layoutDirection = prevResult.layoutInput.layoutDirection,
                    fontFamilyResolver = prevResult.layoutInput.fontFamilyResolver,
                    constraints = constraints
                ),
                size = constrainSize(
                    constraints, size = packSize(
                        width = ceilToIntPx(prevResult.multiParagraph.width),
                        height = ceilToIntPx(prevResult.multiParagraph.height)
                    )
                )
            )
        } else {
            // No reusable result: measure afresh, round the paragraph size up to whole pixels and
            // clamp it to the constraints.
            val layoutResult: DrawScope2 = computeLayout(
                constraints = constraints,
                layoutDirection = layoutDirection
            )

            val size = constrainSize(
                constraints, size = packSize(
                    width = ceilToIntPx(layoutResult.width),
                    height = ceilToIntPx(layoutResult.height)
                )
            )

            val textLayout: TextLayout = TextLayout(
                layoutInput = TextLayoutInput(
                    text = text,
                    style = style,
                    placeholders = placeholders,
                    maxLines = maxLines,
                    softWrap = softWrap,
                    overflow = overflow,
                    density = density,
                    layoutDirection = layoutDirection,
                    fontFamilyResolver = fontFamilyResolver,
                    constraints = constraints
                ),
                multiParagraph = layoutResult,
                size = size
            )
            return textLayout
        }
    }

    /**
     * Rounded up from the maximum intrinsic width; throws if the intrinsics have not been built.
     */
    val intrinsicWidth: Int
        get() = ceilToIntPx(layoutIntrinsicsOrThrow().maxIntrinsicWidth)

    fun updateLayoutIntrinsics(layoutDirection: LayoutStructure) {
        val layoutIntrinsics: LayoutIntrinsics? = this.layoutIntrinsics
        // Rebuild when there are no intrinsics yet, the direction changed, or the existing ones
        // report themselves stale; otherwise keep the cached object.
        when (layoutIntrinsics == null || layoutDirection != cachedLayoutDirection || layoutIntrinsics.isStale) {
            true -> {
                cachedLayoutDirection = layoutDirection

                // The style is resolved for the direction before measuring, so the intrinsics
                // depend on it.
                this.layoutIntrinsics = LayoutIntrinsics(
                    text = text,
                    style = resolveDefaults(
                        style = style,
                        direction = layoutDirection
                    ),
                    placeholders = placeholders,
                    density = density,
                    fontFamilyResolver = fontFamilyResolver
                )
            }

            else -> {}
        }
    }
}

/*
 * Turns screen points and rectangles into text offsets and selection ranges, and adjusts ranges
 * over whitespace and bidi boundaries. Each public or internal entry point forwards to a private
 * implementation. Screen positions are moved into layout space through
 * `LayoutCoordinates.screenToLocal`. Hits are then checked against line bounds, padded by
 * `handwritingSlop`. Whenever a layout, coordinates or hit is missing, the result is -1 or
 * `TextRange.Zero`. The character helpers work on code points, so surrogate pairs move the index
 * by two.
 */
package unnamed

import android.graphics.PointF
import kotlin.math.max
import kotlin.math.min

/**
 * Forwards to `getRangeBetweenRects`; the same is done by every thin wrapper below, which adds no
 * checks of its own.
 */
internal fun getRangeBetweenRectsInText(
    layoutResult: TextLayoutResult,
    startRect: BoundsRect,
    endRect: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange = getRangeBetweenRects(layoutResult, startRect, endRect, granularity, inclusionStrategy)

/**
 * Extends [range] over the run of whitespace (line breaks excluded) that touches one of its ends,
 * provided the character at the other end is whitespace or punctuation.
 * The start is tried first; if neither side applies, [range] is returned unchanged.
 */
internal fun expandSelectionToWord(
    range: TextRange,
    text: CharSequence,
): TextRange = expandToWordBounds(range, text)

internal fun combineOperations(vararg ops: EditOperation): EditOperation = combineOperators(*ops)

internal fun getOffsetAtPoint(
    state: LegacyTextFieldState,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?,
): Int = findHitOffset(state, pointInScreen, viewConfiguration)

internal fun getOffsetInTextAtPoint(
    layoutResult: TextLayoutResult,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?,
): Int = findHitOffsetInText(layoutResult, pointInScreen, viewConfiguration)

/**
 * Returns `TextRange.Zero` when the state has no text layout or no layout coordinates.
 */
fun getSelectionRangeForRect(
    state: LegacyTextFieldState,
    rectInScreen: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange = getRangeForRect(state, rectInScreen, granularity, inclusionStrategy)

fun getSelectionRangeForDrag(
    textLayout: TextLayout?,
    startPointInScreen: Offset,
    endPointerInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?,
): TextRange =
    getSelectionRangeForPoints(
        textLayout,
        startPointInScreen,
        endPointerInScreen,
        layoutCoordinates,
        viewConfiguration,
    )

internal fun getRangeForRectInText(
    layoutResult: TextLayoutResult,
    rectInScreen: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange = getTextRangeInRect(layoutResult, rectInScreen, granularity, inclusionStrategy)

fun getSelectionRangeBetweenRects(
    state: LegacyTextFieldState,
    startRect: BoundsRect,
    endRect: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange = getSelectionRangeForRects(state, startRect, endRect, granularity, inclusionStrategy)

internal fun isSelectionBoundary(
    layout: TextLayout,
    offset: Int,
): Boolean = isBoundaryAt(layout, offset)

internal fun getWordRangeAt(
    text: CharSequence,
    offset: Int,
): TextRange = findWordBoundsAt(text, offset)

internal fun PointF.toPackedOffset(): Offset = packPoint(this)

/**
 * Runs the given operations in argument order against the same buffer, so each one sees the edits
 * made by the earlier ones.
 */
private fun combineOperators(vararg ops: EditOperation): EditOperation =
    object : EditOperation {
        override fun apply(buffer: EditBuffer) {
            ops.forEach { it.apply(buffer) }
        }
    }

/**
 * Positions outside the text are read as `'\n'`. That counts as whitespace but is not
 * `isWordChar`, so a text edge can satisfy the other-end check but can never be expanded over.
 */
private fun expandToWordBounds(
    range: TextRange,
    text: CharSequence,
): TextRange {
    var start = range.start
    var end = range.end

    var charBefore =
        if (start > 0) {
            Character.codePointBefore(text, start)
        } else {
            '\n'.code
        }
    var charIn =
        if (end < text.length) {
            Character.codePointAt(text, end)
        } else {
            '\n'.code
        }

    // expand left
    if (charBefore.isWordChar && (charIn.isWhitespaceChar || charIn.isPunctuationChar)) {
        do {
            start -= Character.charCount(charBefore)
            // `Character.codePointBefore` throws for index 0, so the loop must stop before reading
            // it.
            if (start == 0) break
            charBefore = Character.codePointBefore(text, start)
        } while (charBefore.isWordChar)
        return TextRange(start, end)
    }

    // expand right
    if (charIn.isWordChar && (charBefore.isWhitespaceChar || charBefore.isPunctuationChar)) {
        do {
            end += Character.charCount(charIn)
            // Stops at the end so that `codePointAt` is never called with the text length.
            if (end == text.length) break
            charIn = Character.codePointAt(text, end)
        } while (charIn.isWordChar)
        return TextRange(start, end)
    }
    return range
}

/**
 * Builds the smallest range covering both inputs, including any gap; for example, (2,5) and (8,10)
 * give (2,10).
 */
private fun mergeRanges(
    a: TextRange,
    b: TextRange,
): TextRange = TextRange(minOf(a.start, b.start), maxOf(a.end, b.end))

/**
 * Returns the line under the point, or -1 when the point lies outside that line's vertical band or
 * the layout width, padded by the slop. With top 10, bottom 30 and slop 4, y=7 still hits, while
 * y=5 returns -1.
 */
private fun findHitLineIndex(
    layout: DrawScope2,
    localPoint: Offset,
    viewConfiguration: ViewConfiguration?,
): Int {
    // Without a view configuration the tolerance is zero, so only points exactly inside the line
    // count.
    val touchSlopInPx = viewConfiguration?.handwritingSlop ?: 0f
    val lineIndex = layout.getLineForVerticalPosition(localPoint.y)

    return when {
        localPoint.y < layout.getLineTop(lineIndex) - touchSlopInPx -> -1
        localPoint.y > layout.getLineBottom(lineIndex) + touchSlopInPx -> -1
        localPoint.x < -touchSlopInPx -> -1
        localPoint.x > layout.getLayoutWidth() + touchSlopInPx -> -1
        else -> lineIndex
    }
}

private fun findHitOffsetInText(
    layoutResult: TextLayoutResult,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?,
): Int = throw NullPointerException()

/**
 * Returns -1 when there is no selection container or text layout to hit-test against.
 */
private fun findHitOffset(
    state: LegacyTextFieldState,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?,
): Int {
    val layout =
        state.selectionContainer?.textLayout?.layout
            ?: return -1

    val layoutCoordinates = state.layoutCoordinates
    return findOffsetInLayout(
        layout = layout,
        pointInScreen = pointInScreen,
        layoutCoordinates = layoutCoordinates,
        viewConfiguration = viewConfiguration,
    )
}

private fun findOffsetInLayout(
    layout: DrawScope2,
    pointInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?,
): Int {
    // Returns -1 for missing coordinates, the same value as a miss.
    layoutCoordinates ?: return -1
    val point = layoutCoordinates.screenToLocal(pointInScreen)
    val lineIndex = findHitLineIndex(layout, point, viewConfiguration)
    if (lineIndex == -1) return lineIndex

    // Snaps y to the middle of the hit line, so a point accepted within the slop above or below
    // the line still resolves to an offset on that line.
    val offsetPoint = point.copy(y = (layout.getLineTop(lineIndex) + layout.getLineBottom(lineIndex)) / 2f)
    return layout.getOffsetForPosition(offsetPoint)
}

/**
 * Both rectangles must hit text. If either range is collapsed, the whole result is
 * `TextRange.Zero`. The end rectangle is measured only after the start one hits.
 */
private fun getSelectionRangeForRects(
    state: LegacyTextFieldState,
    startRect: BoundsRect,
    endRect: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange {
    val start = getRangeForRect(state, startRect, granularity, inclusionStrategy)
    if (start.isCollapsed) return TextRange.Zero

    val end = getRangeForRect(state, endRect, granularity, inclusionStrategy)
    if (end.isCollapsed) return TextRange.Zero

    return mergeRanges(start, end)
}

/**
 * Subtracting screen-to-local of the origin shifts the whole rectangle into layout space in one
 * step, instead of converting each corner separately.
 */
private fun getLayoutRangeForRect(
    layout: DrawScope2?,
    rectInScreen: BoundsRect,
    layoutCoordinates: LayoutCoordinates?,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange {
    layout ?: return TextRange.Zero
    layoutCoordinates ?: return TextRange.Zero
    return layout.getRangeForRect(
        rectInScreen.translate(layoutCoordinates.screenToLocal(Offset.Zero)),
        granularity,
        inclusionStrategy,
    )
}

private fun getSelectionRangeForPoints(
    textLayout: TextLayout?,
    startPointInScreen: Offset,
    endPointerInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?,
): TextRange {
    textLayout ?: return TextRange.Zero
    layoutCoordinates ?: return TextRange.Zero

    val startInLocal = layoutCoordinates.screenToLocal(startPointInScreen)
    val endInLocal = layoutCoordinates.screenToLocal(endPointerInScreen)

    val startLineIndex = findHitLineIndex(textLayout.layout, startInLocal, viewConfiguration)
    val endLineIndex = findHitLineIndex(textLayout.layout, endInLocal, viewConfiguration)

    val lineIndex =
        when {
            startLineIndex == -1 -> endLineIndex.takeIf { it != -1 } ?: return TextRange.Zero
            endLineIndex != -1 -> min(startLineIndex, endLineIndex)
            else -> startLineIndex
        }

    val top = textLayout.getLineTop(lineIndex)
    val bottom = textLayout.getLineBottom(lineIndex)
    val lineMiddle = (top + bottom) / 2f
    // The rectangle is 0.2 px tall at the line's middle, so it overlaps only that line. Word
    // granularity and the default strategy are fixed here, whatever the callers elsewhere use.
    val rect =
        BoundsRect(
            left = min(startInLocal.x, endInLocal.x),
            top = lineMiddle - .1f,
            right = max(startInLocal.x, endInLocal.x),
            bottom = lineMiddle + .1f,
        )

    return textLayout.layout.getRangeForRect(
        rect = rect,
        granularity = SelectionAdjustment.word,
        inclusionStrategy = InclusionStrategy.default,
    )
}

private fun getRangeForRect(
    state: LegacyTextFieldState,
    rectInScreen: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange {
    val layout = state.selectionContainer?.textLayout?.layout
    val layoutCoordinates = state.layoutCoordinates
    return getLayoutRangeForRect(
        layout = layout,
        rectInScreen = rectInScreen,
        layoutCoordinates = layoutCoordinates,
        granularity = granularity,
        inclusionStrategy = inclusionStrategy,
    )
}

private fun getTextRangeInRect(
    layoutResult: TextLayoutResult,
    rectInScreen: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange = throw NullPointerException()

/**
 * At a line's start or end, it compares the run direction with the bidi direction at the same
 * offset. Elsewhere, it compares the bidi direction at `offset` with the one just before it.
 * Because `offset` is then above the line start, `offset - 1` is never negative.
 */
private fun isBoundaryAt(
    layout: TextLayout,
    offset: Int,
): Boolean {
    val line = layout.getLineForOffset(offset)
    val lineStart = layout.getLineStart(line)
    val lineEnd = layout.getLineEnd(line)

    return when (offset) {
        lineStart, lineEnd -> {
            layout.getRunDirectionAt(offset) != layout.getBidiRunDirection(offset)
        }

        else -> {
            layout.getBidiRunDirection(offset) != layout.getBidiRunDirection(offset - 1)
        }
    }
}

/**
 * Has the same contract as `getSelectionRangeForRects`, but resolves each rectangle through
 * `getTextRangeInRect` on a layout result instead of a field state.
 */
private fun getRangeBetweenRects(
    layoutResult: TextLayoutResult,
    startRect: BoundsRect,
    endRect: BoundsRect,
    granularity: Int,
    inclusionStrategy: InclusionStrategy,
): TextRange {
    val start =
        getTextRangeInRect(
            layoutResult = layoutResult,
            rectInScreen = startRect,
            granularity = granularity,
            inclusionStrategy = inclusionStrategy,
        )
    if (start.isCollapsed) return TextRange.Zero

    val end =
        getTextRangeInRect(
            layoutResult = layoutResult,
            rectInScreen = endRect,
            granularity = granularity,
            inclusionStrategy = inclusionStrategy,
        )
    if (end.isCollapsed) return TextRange.Zero

    return mergeRanges(start, end)
}

/**
 * Counts paragraph and line separators and `'\n'`; a `'\r'` alone does not count.
 */
private val Int.isLineBreakChar: Boolean
    get() {
        val type = Character.getType(this)
        return type == Character.PARAGRAPH_SEPARATOR.toInt() ||
            type == Character.LINE_SEPARATOR.toInt() ||
            this == '\n'.code // '\n' is a control character, not of type LINE_SEPARATOR
    }

/**
 * `Character.isWhitespace` returns false for the non-breaking space, so it is added by code point.
 */
private val Int.isWhitespaceChar: Boolean
    get() {
        return Character.isWhitespace(this) || this == 160 // NO-BREAK SPACE
    }

/**
 * Covers the seven Unicode punctuation categories; currency and math symbols are not included.
 */
private val Int.isPunctuationChar: Boolean
    inline get() {
        val type = Character.getType(this)
        return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
            type == Character.DASH_PUNCTUATION.toInt() ||
            type == Character.END_PUNCTUATION.toInt() ||
            type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.OTHER_PUNCTUATION.toInt() ||
            type == Character.START_PUNCTUATION.toInt()
    }

/**
 * True only for whitespace that is not a line break, such as spaces, tabs and non-breaking spaces;
 * letters are never matched.
 */
private val Int.isWordChar: Boolean
    inline get() {
        return isWhitespaceChar && !isLineBreakChar
    }

/**
 * Grows outward from `offset` across whitespace, line breaks included, in both directions. In `"a
 * b"`, offset 2 gives (1,3). When both neighbours are non-whitespace, the range is collapsed at
 * `offset`.
 */
private fun findWordBoundsAt(
    text: CharSequence,
    offset: Int,
): TextRange {
    var start = offset
    var end = offset

    do {
        if (start > 0) {
            val cp = text.codePointBefore(start)

            if (cp.isWhitespaceChar) {
                start -= Character.charCount(cp)
            } else {
                break
            }
        } else {
            break
        }
    } while (true)

    do {
        if (end < text.length) {
            val cp = text.codePointAt(end)

            if (cp.isWhitespaceChar) {
                end += cp.charCount
            } else {
                break
            }
        } else {
            break
        }
    } while (true)

    return TextRange(start, end)
}

private fun packPoint(point: PointF): Offset = Offset(point.x, point.y)

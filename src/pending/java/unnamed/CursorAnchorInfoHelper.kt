/*
 * Fills a CursorAnchorInfo builder with the caret and composition geometry of a text field, for
 * use by an input method. buildCursorAnchorInfo resets the builder and sets the matrix and
 * selection. It then optionally adds the insertion marker and the composing text with
 * per-character bounds. On newer API levels it can also add editor and line bounds before
 * building. Offsets from the text field value are mapped through OffsetMapping into layout offsets
 * before any geometry lookup. Visibility flags come from comparing caret or character boxes
 * against the inner text field bounds.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo

fun CursorAnchorInfo.Builder.buildCursorAnchorInfo(
    textFieldValue: TextFieldValue,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    matrix: Matrix,
    innerTextFieldBounds: Rect,
    decorationBoxBounds: Rect,
    includeInsertionMarker: Boolean,
    includeCharacterBounds: Boolean,
    includeEditorBounds: Boolean,
    includeLineBounds: Boolean
): CursorAnchorInfo {
    // reset builder.
    reset()
    setMatrix(matrix)
    // Taking min means a reversed selection still reports its lower offset as the start.
    val selectionStart = textFieldValue.selection.min
    // Build selection range info
    setSelectionRange(selectionStart, textFieldValue.selection.max)

    if (includeInsertionMarker) {
        addInsertionMarker(
            selectionStart,
            offsetMapping,
            textLayoutResult,
            innerTextFieldBounds
        )
    }
    if (includeCharacterBounds) {
        // A missing composition yields -1 for both ends, which fails the range check below.
        val compositionStart = textFieldValue.composition?.min ?: -1
        val compositionEnd = textFieldValue.composition?.max ?: -1
        // Only a non-empty composition starting at 0 or later passes. For example, 3..3 and -1..-1
        // are both skipped.
        if (compositionStart in 0 until compositionEnd) {
            // Build composition range info
            setComposingText(
                compositionStart,
                textFieldValue.text.subSequence(compositionStart, compositionEnd)
            )
            // Add character bounds
            addCharacterBounds(
                compositionStart,
                compositionEnd,
                offsetMapping,
                textLayoutResult,
                innerTextFieldBounds
            )
        }
    }
    // Editor bounds use the decoration box rather than the inner text field bounds used everywhere
    // else.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && includeEditorBounds) {
        // Add editor bounds
        CursorAnchorInfoApi33Helper.setEditorBounds(this, decorationBoxBounds)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && includeLineBounds) {
        // Add line bounds
        CursorAnchorInfoApi34Helper.setLineBounds(
            this,
            textLayoutResult,
            innerTextFieldBounds
        )
    }
    return build()
}

/**
 * All four edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
 */
fun Rect.containsPoint(x: Float, y: Float) = x in left..right && y in top..bottom

/**
 * Adds insertion marker info to [CursorAnchorInfo].
 */
private fun CursorAnchorInfo.Builder.addInsertionMarker(
    selectionStart: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    innerTextFieldBounds: Rect
): CursorAnchorInfo.Builder {
    // If there is no cursor, skip adding insertion marker.
    if (selectionStart < 0) return this

    // Caret geometry lives in the transformed text, so the original selection offset is mapped
    // first.
    val offset = offsetMapping.transformedOffset(selectionStart)

    val cursorRect = textLayoutResult.getCursorRect(offset)
    // Clamps the caret x into the layout width, so the visibility tests probe a point on the text.
    // For example, -2f with width 100 becomes 0f.
    val x = cursorRect.left.coerceIn(0f, textLayoutResult.size.width.toFloat())
    val isTopVisible = innerTextFieldBounds.containsPoint(x, cursorRect.top)
    val isBottomVisible = innerTextFieldBounds.containsPoint(x, cursorRect.bottom)
    val isRtl =
        textLayoutResult.getBidiRunDirection(offset) == ResolvedTextDirection.Rtl
    // A caret with only its top inside gets both the VISIBLE and INVISIBLE flags. One fully inside
    // gets only VISIBLE, and one fully outside gets only INVISIBLE.
    val flags =
        (if (isTopVisible || isBottomVisible) CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION else 0) or
                (if (!isTopVisible || !isBottomVisible) CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION else 0) or
                (if (isRtl) CursorAnchorInfo.FLAG_IS_RTL else 0)
    // The caret bottom is passed as both the baseline and the bottom argument.
    setInsertionMarkerLocation(x, cursorRect.top, cursorRect.bottom, cursorRect.bottom, flags)
    return this
}

/**
 * Adds composition character bounds info to [CursorAnchorInfo].
 */
private fun CursorAnchorInfo.Builder.addCharacterBounds(
    selectionStart: Int,
    selectionEnd: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    innerTextFieldBounds: Rect
): CursorAnchorInfo.Builder {
    val startOffset = offsetMapping.transformedOffset(selectionStart)
    val endOffset = offsetMapping.transformedOffset(selectionEnd)
    // Four floats per transformed character: left, top, right, bottom. For example, offsets 2..5
    // need 12 slots.
    val array = FloatArray((endOffset - startOffset) * 4)
    textLayoutResult.multiParagraph.fillBoundingBoxes(
        TextRange(startOffset, endOffset),
        array,
        0
    )

    // Loops over original offsets but indexes the box array by the transformed offset minus
    // startOffset, so each character gets its box from the transformed layout.
    for (originalOffset in selectionStart until selectionEnd) {
        val offset = offsetMapping.transformedOffset(originalOffset)
        val boundingBoxIndex = offset - startOffset
        val arrayIndex = boundingBoxIndex * 4
        val rect = Rect(
            left = array[arrayIndex],
            top = array[arrayIndex + 1],
            right = array[arrayIndex + 2],
            bottom = array[arrayIndex + 3]
        )
        val isCharacterVisible = innerTextFieldBounds.contains(rect)
        val cornersVisible = innerTextFieldBounds.containsPoint(
            rect.left,
            rect.top
        ) && innerTextFieldBounds.containsPoint(rect.right, rect.bottom)
        // VISIBLE needs the whole box inside the bounds. INVISIBLE is set when either the top-left
        // or the bottom-right corner is outside. A partly clipped character can carry both.
        val flags =
            (if (isCharacterVisible) CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION else 0) or
                    (if (!cornersVisible) CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION else 0) or
                    (if (textLayoutResult.getBidiRunDirection(offset) == ResolvedTextDirection.Rtl) CursorAnchorInfo.FLAG_IS_RTL else 0)
        // Reported under the original offset, so positions refer to the untransformed text.
        addCharacterBounds(originalOffset, rect.left, rect.top, rect.right, rect.bottom, flags)
    }
    return this
}

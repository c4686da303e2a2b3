package unnamed

/**
 * Position of a single paragraph within the enclosing text.
 *
 * @property paragraph The paragraph to which this info is related
 * @property startIndex The start index of the [paragraph] in the enclosing text
 * @property endIndex The end index of the [paragraph] in the enclosing text
 * @property startLineIndex The line index at which the [paragraph] starts
 * @property endLineIndex The line index at which the [paragraph] ends
 * @property top
 * Top coordinate of the [paragraph] relative to the enclosing text
 * @property bottom
 * Bottom coordinate of the [paragraph] relative to the enclosing text
 */
class ParagraphInfo(
    val paragraph: Paragraph,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float
) {
    /**
     * Zero for an empty paragraph.
     */
    val length get() = endIndex - startIndex

    /**
     * Shifts by top only; reverseTranslateCanvas undoes this shift.
     */
    fun translateCanvas(other: BoundsRect): BoundsRect = other.translate(OffsetFactory.create(0f, top))

    fun reverseTranslateCanvas(other: BoundsRect): BoundsRect = other.translate(OffsetFactory.create(0f, -top))

    fun translateDrawScope(offset: PathBuilder): PathBuilder {
        // Mutates and returns the same builder rather than a copy.
        offset.translate(OffsetFactory.create(0f, top))
        return offset
    }

    /**
     * When treatZeroAsNull is set, TextRange.zero stays zero instead of shifting; otherwise, with
     * startIndex 10, range 2..5 maps to 12..15.
     */
    fun mapTextRange(otherTextRange: TextRange, treatZeroAsNull: Boolean = true): TextRange =
        if (treatZeroAsNull && otherTextRange == TextRange.zero) {
            TextRange.zero
        } else TextRangeFactory.create(toParagraphOffset(otherTextRange.start), toParagraphOffset(otherTextRange.end))

    fun toLineIndex(i: Int): Int {
        return i + startLineIndex
    }

    fun toParagraphOffset(i: Int): Int {
        return i + startIndex
    }

    fun toLocalY(f: Float): Float {
        // Adds top, the inverse of toLocalTop, which subtracts it.
        return f + top
    }

    fun coerceOffset(offset: Int): Int {
        // Bounds the offset by startIndex and endIndex, then makes it local; with range 10..20,
        // offset 25 gives 10 and offset 3 gives 0.
        return FloatUtils.clamp(offset, startIndex, endIndex) - startIndex
    }

    fun toLocalOffset(offset: Long): Long {
        // Only y shifts by top; x is kept as is.
        return OffsetFactory.create(OffsetUtils.getX(offset), OffsetUtils.getY(offset) - top)
    }

    fun toLocalLineOffset(offset: Int): Int {
        return offset - startLineIndex
    }

    fun toLocalTop(i: Float): Float {
        return i - top
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphInfo) return false

        if (paragraph != other.paragraph) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false
        if (startLineIndex != other.startLineIndex) return false
        if (endLineIndex != other.endLineIndex) return false
        // compareTo makes NaN equal NaN and 0f differ from -0f, consistent with Float.hashCode
        // below.
        if (top.compareTo(other.top) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paragraph.hashCode()
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        result = 31 * result + startLineIndex
        result = 31 * result + endLineIndex
        result = 31 * result + top.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParagraphInfo(paragraph=$paragraph, startIndex=$startIndex, endIndex=$endIndex, startLineIndex=$startLineIndex, endLineIndex=$endLineIndex, top=$top, bottom=$bottom)"
    }
}

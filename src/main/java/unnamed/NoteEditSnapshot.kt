/*
 * Holds one state of a note editor: its text, style, format, cursor range, scroll top and images.
 * Equality and hashing count only text, style and format.
 */
package unnamed

data class NoteEditSnapshot(
    val content: String,
    val rtfStyle: String?,
    val format: Int,
    val position: Int,
    val selectionEnd: Int,
    val positionTop: Int,
    val images: Set<String>
) {
    // Equality only covers content, style and format; cursor and image state are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NoteEditSnapshot
        if (content != other.content) return false
        if (rtfStyle != other.rtfStyle) return false
        return format == other.format
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal snapshots get equal hashes.
        var result = content.hashCode()
        result = 31 * result + (rtfStyle?.hashCode() ?: 0)
        result = 31 * result + format
        return result
    }

    /**
     * Leaves the note content out of the printed form.
     */
    override fun toString(): String =
        "NoteEditSnapshot(rtfStyle=$rtfStyle, format=$format, position=$position, selectionEnd=$selectionEnd, positionTop=$positionTop, images=$images)"
}

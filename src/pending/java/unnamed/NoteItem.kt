package unnamed

/**
 * A note as NoteDao reads it (CursorMapper.toNoteRecord): ids, title, plain and rich text, and the
 * modify time in seconds.
 */
data class NoteItem(
    val id: Long,
    val sourceId: String,
    val title: String?,
    val formattingMode: Int,
    val richText: String,
    val content: String?,
    val modifyTime: Long,
    val notefolderid: Long?,
)

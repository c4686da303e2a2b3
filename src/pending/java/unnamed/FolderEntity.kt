package unnamed

/**
 * A note folder as NoteDao reads it (CursorMapper.toFolderRecord); modify time in seconds.
 */
data class FolderEntity(
    val id: Long,
    val title: String,
    val sourceId: String,
    val modifyTime: Long,
)

package unnamed

/**
 * A folder row as the note DAO maps it: id, title, sync source id and the modify time in seconds.
 */
data class FolderEntity(
    val id: Long,
    val title: String,
    val sourceId: String,
    val modifyTime: Long
)

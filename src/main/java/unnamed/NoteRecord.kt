package unnamed

/**
 * 笔记数据
 */
data class NoteRecord(
    val localId: Long,
    val sourceId: String,
    val title: String?,
    val formatMode: Int,
    val rtfStyle: String,
    val detail: String?,
    val modifyTime: Long,
    val folderId: Long?
) {
    /**
     * Written by hand so the output reads NoteData instead of NoteRecord, with every field.
     */
    override fun toString(): String =
        "NoteData(localId=$localId, sourceId=$sourceId, title=$title, formatMode=$formatMode, rtfStyle=$rtfStyle, detail=$detail, modifyTime=$modifyTime, folderId=$folderId)"
}

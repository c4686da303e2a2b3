/*
 * Maps the current Cursor row into note or folder objects. Each public extension only forwards to
 * a private reader. Each reader looks up its columns by name and falls back to a default when
 * getColumnIndex returns -1. Every modify_time is divided by 1000 before it is stored. The
 * single-row readers read wherever the cursor already points, so the caller must position it
 * first. readNoteList is the only one that moves the cursor.
 */
package unnamed

import android.database.Cursor

/**
 * 从数据库的一行 Cursor 数据 映射数据 为 便签显示实体对象
 */
fun Cursor.toNoteInfo(): NoteInfo {
    return readNoteInfo()
}

/**
 * 从数据库的一行 Cursor 数据 映射数据 为 便签显示实体对象
 */
fun Cursor.toNoteInfoWithFolder(folderSourceId: String?): NoteInfo {
    return readNoteWithFolder(folderSourceId)
}

/** 从数据库的一行 Cursor 数据 映射数据 为 文件夹显示实体对象*/
fun Cursor.toFolderInfo(): FolderSource? {
    return readFolderRecord()
}

/** 映射成 便签 解析对象*/
internal fun Cursor.toNoteRecord(): NoteRecord? {
    return readNoteRecord()
}

/**
 * 遍历 Cursor 的每一行，映射成 便签解析对象 集合；出错时返回已解析的部分
 */
internal fun Cursor.toNoteList(): List<NoteRecord> {
    return readNoteList()
}

/**
 * Returns null when _id is missing or not positive. A cursor without an _id column reads id as 0,
 * so it always yields null here.
 */
private fun Cursor.readNoteRecord(): NoteRecord? {
    val index = getColumnIndex("_id")
    val sourceIdIndex = getColumnIndex("source_id")
    val titleIndex = getColumnIndex("title")
    val detailIndex = getColumnIndex("detail")
    val contentTypeIndex = getColumnIndex("formatting_mode")
    val rtfStyleIndex = getColumnIndex("rtf_style")
    val modifyTimeIndex = getColumnIndex("modify_time")
    val folderSourceIdIndex = getColumnIndex("notefolderid")

    val id = if (index != -1) getLong(index) else 0L
    if (id <= 0) {
        Logger.e("ImportListViewModel: make note ignore IllegalArgument, id: $id")
        return null
    }
    // sourceId falls back to "" both when the column is absent and when the cell reads as null.
    val sourceId = if (sourceIdIndex == -1) "" else getString(sourceIdIndex) ?: ""
    // Unlike sourceId, title and detail keep whatever getString returns for the cell. Only a
    // missing column gives "".
    val title = if (titleIndex != -1) getString(titleIndex) else ""
    val detail = if (detailIndex != -1) getString(detailIndex) else ""
    val formatMode = if (contentTypeIndex != -1) getInt(contentTypeIndex) else 0
    // rtfStyle is read only when formatMode is exactly 1. Mode 0, which is also the default for a
    // missing column, gives "" even if the cell holds text.
    val rtfStyle = if (formatMode == 1 && rtfStyleIndex != -1) getString(rtfStyleIndex) ?: "" else ""
    val modifyTime = if (modifyTimeIndex != -1) getLong(modifyTimeIndex) else 0L
    // folderSourceId is null only when the notefolderid column is absent.
    val folderSourceId = if (folderSourceIdIndex != -1) getLong(folderSourceIdIndex) else null
    // modifyTime is divided by 1000 with integer division. For example, 1700000000999 becomes
    // 1700000000.
    return NoteRecord(
        id = id,
        sourceId = sourceId,
        title = title,
        detail = detail,
        modifyTime = modifyTime / 1000,
        formatMode = formatMode,
        rtfStyle = rtfStyle,
        folderSourceId = folderSourceId
    )
}

/**
 * Never returns null and never rejects ids. A missing _id gives 0, and folderId is always null.
 */
private fun Cursor.readNoteInfo(): NoteInfo {
    val index = getColumnIndex("_id").takeIf { it > -1 }
    val sourceIdIndex = getColumnIndex("source_id").takeIf { it > -1 }
    val modifyTimeIndex = getColumnIndex("modify_time").takeIf { it > -1 }

    return NoteInfo(
        id = if (index != null) getLong(index) else 0,
        folderId = null,
        sourceId = if (sourceIdIndex != null) getString(sourceIdIndex) ?: "" else "",
        modifyTime = (if (modifyTimeIndex != null) getLong(modifyTimeIndex) else 0L) / 1000
    )
}

/**
 * Unlike readNoteInfo, folderId here is 0 rather than null when notefolderid is absent.
 * folderSourceId is copied from the caller unchanged.
 */
private fun Cursor.readNoteWithFolder(folderSourceId: String?): NoteInfo {
    val index = getColumnIndex("_id").takeIf { it > -1 }
    val folderIndex = getColumnIndex("notefolderid").takeIf { it > -1 }
    val sourceIdIndex = getColumnIndex("source_id").takeIf { it > -1 }
    val modifyTimeIndex = getColumnIndex("modify_time").takeIf { it > -1 }

    return NoteInfo(
        id = if (index != null) getLong(index) else 0,
        folderId = if (folderIndex != null) getLong(folderIndex) else 0,
        sourceId = if (sourceIdIndex != null) getString(sourceIdIndex) ?: "" else "",
        modifyTime = (if (modifyTimeIndex != null) getLong(modifyTimeIndex) else 0L) / 1000,
        folderSourceId = folderSourceId
    )
}

/**
 * Uses the same rule as readNoteRecord: a missing or non-positive _id is logged and gives null.
 */
private fun Cursor.readFolderRecord(): FolderSource? {
    val index = getColumnIndex("_id")
    val titleIndex = getColumnIndex("title")
    val sourceIdIndex = getColumnIndex("source_id")
    val modifyTimeIndex = getColumnIndex("modify_time")
    val id = if (index == -1) 0L else getLong(index)
    if (id <= 0) {
        Logger.e("ImportListViewModel: make folder ignore IllegalArgument, id: $id")
        return null
    }
    return FolderSource(
        id = id,
        title = if (titleIndex == -1) "" else getString(titleIndex) ?: "",
        sourceId = if (sourceIdIndex == -1) "" else getString(sourceIdIndex) ?: "",
        modifyTime = ((if (modifyTimeIndex == -1) 0L else getLong(modifyTimeIndex)) / 1000)
    )
}

private fun Cursor.readNoteList(): List<NoteRecord> {
    val list = mutableListOf<NoteRecord>()
    try {
        if (moveToFirst()) {// 这样第一个 不会没了
            do {
                // A row rejected for its id is skipped and iteration continues, so the list can be
                // shorter than the cursor's row count.
                val note = readNoteRecord()
                if (note != null) {
                    list.add(note)
                }
            } while (moveToNext())
        }
    } catch (e : Exception){
        // Any exception thrown while moving or reading ends the loop.
        e.printStackTrace()
    }

    // An empty cursor fails moveToFirst and returns an empty list.
    return list
}

/*
 * Turns Cursor rows into folder and note objects. Each builder looks up its columns by name, uses
 * a default when a column is absent, and integer-divides modify_time by 1000, so a stored 4999
 * becomes 4. Full records are rejected when _id is missing or not positive.
 */
package unnamed

import android.database.Cursor

object CursorMapper {
    
    /**
     * Reads only _id, source_id and modify_time for the current row, with no id check, so a
     * missing _id gives 0; folderId is always null.
     */
    fun toNoteItem(cursor: Cursor): NoteMTimeProj {
        return buildNoteItem(cursor)
    }
    
    
    /**
     * Like toNoteItem, but also reads notefolderid (0 when absent) and passes folderSourceId
     * through unchanged.
     */
    fun toFolderNoteItem(cursor: Cursor, folderSourceId: String?): NoteMTimeProj {
        return buildFolderNoteItem(cursor, folderSourceId)
    }

    fun toFolderRecord(cursor: Cursor): FolderEntity? {
        return buildFolder(cursor)
    }
    
    fun toNoteRecord(cursor: Cursor): NoteRecord? {
        return buildNote(cursor)
    }

    fun toNoteItems(cursor: Cursor): List<NoteRecord> {
        return readNotes(cursor)
    }

    private fun buildFolder(cursor: Cursor): FolderEntity? {
        val idIndex = cursor.getColumnIndex("_id")
        val titleIndex = cursor.getColumnIndex("title")
        val sourceIdIndex = cursor.getColumnIndex("source_id")
        val modifyTimeIndex = cursor.getColumnIndex("modify_time")
        
        // A missing _id column gives 0, which fails the check below, so absent and non-positive
        // ids both log and return null.
        val itemId = if (idIndex != -1) cursor.getLong(idIndex) else 0L
        if (itemId <= 0) {
            NoteLog.logError("ImportListViewModel: make folder ignore IllegalArgument, id: $itemId")
            return null
        }
        
        // The elvis applies to getString, so a null value in a present column also becomes an
        // empty string.
        val title = if (titleIndex != -1) cursor.getString(titleIndex) ?: "" else ""
        val sourceId = if (sourceIdIndex != -1) cursor.getString(sourceIdIndex) ?: "" else ""
        val modifyTime = if (modifyTimeIndex != -1) cursor.getLong(modifyTimeIndex) else 0L
        
        return FolderEntity(
            id = itemId,
            title = title,
            sourceId = sourceId,
            modifyTime = modifyTime / 1000
        )
    }
    
    /**
     * Always starts from the first row, whatever the cursor's current position, and leaves the
     * cursor past the last row without closing it.
     */
    private fun readNotes(cursor: Cursor): List<NoteRecord> {
        val items = ArrayList<NoteRecord>()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val item = buildNote(cursor)
                    if (item != null) {
                        items.add(item)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // An exception stops the walk, but the notes gathered so far are still returned, so a
            // failure midway gives a partial list.
            e.printStackTrace()
        }
        return items
    }

    private fun buildNote(cursor: Cursor): NoteRecord? {
        val idIndex = cursor.getColumnIndex("_id")
        val sourceIdIndex = cursor.getColumnIndex("source_id")
        val titleIndex = cursor.getColumnIndex("title")
        val contentIndex = cursor.getColumnIndex("detail")
        val modeIndex = cursor.getColumnIndex("formatting_mode")
        val rtfIndex = cursor.getColumnIndex("rtf_style")
        val modifyTimeIndex = cursor.getColumnIndex("modify_time")
        val folderIdIndex = cursor.getColumnIndex("notefolderid")
        
        val itemId = if (idIndex != -1) cursor.getLong(idIndex) else 0L
        if (itemId <= 0) {
            NoteLog.logError("ImportListViewModel: make note ignore IllegalArgument, id: $itemId")
            return null
        }
        
        val sourceId = if (sourceIdIndex != -1) cursor.getString(sourceIdIndex) ?: "" else ""
        // title and content are passed on as getString returns them, without the empty-string
        // fallback used for sourceId.
        val title = if (titleIndex != -1) cursor.getString(titleIndex) else ""
        val content = if (contentIndex != -1) cursor.getString(contentIndex) else ""
        val mode = if (modeIndex != -1) cursor.getInt(modeIndex) else 0
        
        // rtf_style is read only when formatting_mode is 1; any other mode, or a missing column,
        // gives an empty string.
        val richText = if (mode == 1 && rtfIndex != -1) {
            cursor.getString(rtfIndex) ?: ""
        } else {
            ""
        }
        
        val modifyTime = if (modifyTimeIndex != -1) cursor.getLong(modifyTimeIndex) else 0L
        // folderId is null only when the notefolderid column is absent.
        val folderId = if (folderIdIndex != -1) cursor.getLong(folderIdIndex) else null
        
        return NoteRecord(
            localId = itemId,
            sourceId = sourceId,
            title = title,
            formatMode = mode,
            rtfStyle = richText,
            detail = content,
            modifyTime = modifyTime / 1000,
            folderId = folderId
        )
    }

    private fun buildNoteItem(cursor: Cursor): NoteMTimeProj {
        // takeIf drops the -1 that getColumnIndex returns for a missing column, so let is skipped
        // and the elvis default applies.
        val itemId = cursor.getColumnIndex("_id").takeIf { it > -1 }?.let { cursor.getLong(it) } ?: 0L
        val sourceId = cursor.getColumnIndex("source_id").takeIf { it > -1 }?.let { cursor.getString(it) } ?: ""
        val modifyTime = cursor.getColumnIndex("modify_time").takeIf { it > -1 }?.let { cursor.getLong(it) / 1000 } ?: 0L
        return NoteMTimeProj(
            id = itemId,
            folderId = null,
            sourceId = sourceId,
            mTime = modifyTime
        )
    }

    private fun buildFolderNoteItem(cursor: Cursor, folderSourceId: String?): NoteMTimeProj {
        val itemId = cursor.getColumnIndex("_id").takeIf { it > -1 }?.let { cursor.getLong(it) } ?: 0L
        val folderId = cursor.getColumnIndex("notefolderid").takeIf { it > -1 }?.let { cursor.getLong(it) } ?: 0L
        val sourceId = cursor.getColumnIndex("source_id").takeIf { it > -1 }?.let { cursor.getString(it) } ?: ""
        val modifyTime = cursor.getColumnIndex("modify_time").takeIf { it > -1 }?.let { cursor.getLong(it) / 1000 } ?: 0L
        return NoteMTimeProj(
            id = itemId,
            folderId = folderId,
            sourceId = sourceId,
            mTime = modifyTime,
            folderSourceId = folderSourceId
        )
    }
    
}

/*
 * Implements NoteDao on top of NoteDataManager: each suspend lookup runs its cursor query on
 * Dispatchers.IO and maps rows through CursorMapper. Cursors opened here are closed by use, and a
 * null cursor gives null or an empty list. getNotesByIds and getNotesBySourceIds query first, then
 * call getNotesInFolder for each row's _id and tag every resulting note with that row's source_id.
 * The two Cursor getters hand back open cursors, so the caller must close them. shareContent
 * writes a new note through the content resolver instead.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import com.mitara.notes.data.NoteDataManager
import com.mitara.notes.data.NotesProvider
import com.mitara.notes.folder.FolderId
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class NoteRepository @Inject constructor(@ApplicationContext context: Context) : NoteDao {

    /**
     * Created once per singleton instance, from the injected application context.
     */
    private var dbHelper: NoteDataManager = NoteDataManager(context)

    override suspend fun getNoteById(noteId: Long): NoteRecord? = withContext(Dispatchers.IO) {
        // Only the first row is mapped; no row, or a null cursor, yields null.
        dbHelper.queryNoteByIdSync(noteId)?.use { cursor ->
            if (cursor.moveToFirst()) {
                CursorMapper.toNoteRecord(cursor)
            } else {
                null
            }
        }
    }

    override suspend fun getNotesByIds(ids: List<Long>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryNotesByLongIds(ids)?.use { cursor ->
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex("_id")
                // getColumnIndex returns -1 for a missing column, so rows without _id add nothing.
                if (idIndex > -1) {
                    val id = cursor.getLong(idIndex)
                    val sourceIdIndex = cursor.getColumnIndex("source_id")
                    val sourceId = if (sourceIdIndex > -1) cursor.getString(sourceIdIndex) else ""
                    // Each row's id is looked up as a folder; its notes carry the row's source_id
                    val notesInFolder = getNotesInFolder(id)
                    for (note in notesInFolder) {
                        // getString can return null for an SQL NULL value, hence the fallback to
                        // "". A row with no source_id column passes "" as well.
                        notes.add(NoteMTimeProj(note.localId, note.folderId, note.sourceId, note.modifyTime, sourceId ?: ""))
                    }
                }
            }
        }
        notes.toList()
    }

    /**
     * Returns emptyList when the helper returns no cursor.
     */
    override suspend fun getNotesInFolder(folderId: Long): List<NoteRecord> = withContext(Dispatchers.IO) {
        dbHelper.queryNoteListByFolder(folderId.toInt())?.use { cursor ->
            CursorMapper.toNoteItems(cursor)
        } ?: emptyList()
    }

    /**
     * Follows the same fan-out as getNotesByIds but selects the first rows by string source ids.
     * For example, two matching rows whose folders hold three and zero notes give three results.
     */
    override suspend fun getNotesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryNotesByIds(sourceIds)?.use { cursor ->
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex("_id")
                if (idIndex > -1) {
                    val id = cursor.getLong(idIndex)
                    val sourceIdIndex = cursor.getColumnIndex("source_id")
                    val name = if (sourceIdIndex > -1) cursor.getString(sourceIdIndex) else ""
                    val notesInFolder = getNotesInFolder(id)
                    for (note in notesInFolder) {
                        notes.add(NoteMTimeProj(note.localId, note.folderId, note.sourceId, note.modifyTime, name ?: ""))
                    }
                }
            }
        }
        notes.toList()
    }

    override suspend fun getFolderById(folderId: Long): FolderEntity? = withContext(Dispatchers.IO) {
        // The Long id is converted with toInt() because the helper query takes an Int. A matching
        // first row maps to a folder record; otherwise the result is null.
        dbHelper.queryNoteById(folderId.toInt())?.use { cursor ->
            if (cursor.moveToFirst()) {
                CursorMapper.toFolderRecord(cursor)
            } else {
                null
            }
        }
    }

    override suspend fun getNoteSummaries(ids: List<Long>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryNotesByLongIds(ids)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Maps one summary per row, with no per-folder expansion.
                notes.add(CursorMapper.toNoteItem(cursor))
            }
        }
        notes.toList()
    }

    override suspend fun getNoteSummariesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryDefaultFoldersByNames(sourceIds)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Each row becomes a folder-style item, with null as the second argument.
                notes.add(CursorMapper.toFolderNoteItem(cursor, null))
            }
        }
        notes.toList()
    }

    /**
     * Not switched to Dispatchers.IO, so the query runs on the calling thread. The returned cursor
     * stays open.
     */
    override fun getAllNotesCursor(): Cursor? = dbHelper.queryAllFolders()

    override suspend fun getSyncedNotes(ids: List<Long>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryNotesByIdList(ids)?.use { cursor ->
            while (cursor.moveToNext()) {
                notes.add(CursorMapper.toFolderNoteItem(cursor, null))
            }
        }
        notes.toList()
    }

    /**
     * Not a suspend function, so the insert runs on the caller's thread. Any Throwable is caught
     * and printed, so callers cannot tell whether the insert succeeded.
     */
    override fun shareContent(context: Context, content: String) {
        try {
            // The new notes go into the default folder reported by NotesUtil for this context.
            val notes = NotesDataHelper.createNotesFromText(content, FolderId(NotesUtil.getDefFolder(context)), null)
            val cv = NotesDataHelper.toContentValues(notes)
            context.contentResolver.insert(NotesProvider.notesFileUri, cv)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returned open, like getAllNotesCursor; closing it is left to the caller.
     */
    override fun getDeletedNotesCursor(): Cursor? = dbHelper.queryDefaultNotes()

    override suspend fun getNoteMetasBySourceIds(sourceIds: List<String>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        val notes = mutableListOf<NoteMTimeProj>()
        dbHelper.queryNotesByNames(sourceIds)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Uses the same per-row mapping as getNoteSummaries, but selects rows by name.
                notes.add(CursorMapper.toNoteItem(cursor))
            }
        }
        notes.toList()
    }
}

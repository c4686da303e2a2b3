package unnamed

import android.content.Context
import android.database.Cursor

/**
 * Data access interface for notes
 */
interface NoteDataSource {
    val allNotesCursor: Cursor?

    val unsyncedNotesCursor: Cursor?

    suspend fun getFolderSummary(folderId: Long): FolderSource?
    suspend fun getNoteById(noteId: Long): NoteRecord?

    suspend fun getNotesByIds(ids: List<Long>): List<NoteEntry>?
    suspend fun getNotesBySourceIds(sourceIds: List<String>): List<NoteEntry>?
    suspend fun getNotesByServerIds(sourceIds: List<String>): List<NoteEntry>?
    suspend fun getNotesByLocalIds(ids: List<Long>): List<NoteEntry>?
    suspend fun getNotesInFolder(folderId: Long): List<NoteRecord>?
    suspend fun getAttachmentsByIds(ids: List<Long>): List<NoteEntry>?
    suspend fun getAttachmentsBySourceIds(sourceIds: List<String>): List<NoteEntry>?

    fun saveNoteImage(context: Context, content: String)

    companion object {
        // The base address is the sync server setting (notes.sync.server), read once when the
        // companion is initialised; it points at this machine unless set.
        private val baseUrl = AccountConfig.SYNC_SERVER_URL

        // uid and name are inserted unencoded. For example, uid "u1" and name "a.png" give baseUrl
        // + "/u1/f/note/image/a.png/", with a trailing slash.
        fun getImageUrl(uid: String, name: String): String {
            return "${this.baseUrl}/$uid/f/note/image/$name/"
        }
    }
}

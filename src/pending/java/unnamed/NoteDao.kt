package unnamed

import android.content.Context
import android.database.Cursor

interface NoteDao {

    suspend fun getNoteById(noteId: Long): NoteItem?

    suspend fun getNoteMTimesByIds(ids: List<Long>): List<NoteMTimeProj>?

    suspend fun getNotesInFolder(folderId: Long): List<NoteItem>

    suspend fun getNotesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>

    suspend fun getFolderById(folderId: Long): FolderEntity?

    suspend fun getSyncedNotes(ids: List<Long>) : List<NoteMTimeProj>?

    suspend fun getNoteSummaries(ids: List<Long>) : List<NoteMTimeProj>?

    fun getAllNotesCursor(): Cursor?

    fun getDeletedNotesCursor(): Cursor?

    suspend fun getNoteMetasBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>?

    suspend fun getNoteSummariesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>?

    companion object {
        // Debug builds point at the staging host, release builds at the production host.
        private val baseUrl = if (BuildConfig.DEBUG) "https://staging.example/v2" else "https://api.example/v2"
        // E.g. uid "u1", name "a.png" gives baseUrl/u1/f/note/image/a.png/, always with a trailing
        // slash.
        fun buildImageUrl(uid: String, name: String): String = "$baseUrl/$uid/f/note/image/$name/"
    }

    fun shareContent(context: Context, content: String)
}

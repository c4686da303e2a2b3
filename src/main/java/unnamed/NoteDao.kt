/*
 * Declares suspend queries for notes and folders by id, folder or source id, cursor access to all
 * and deleted notes, and a share action. It also has a helper that builds image URLs from the sync
 * server base.
 */
package unnamed

import android.content.Context
import android.database.Cursor

interface NoteDao {

    suspend fun getNoteById(noteId: Long): NoteRecord?

    suspend fun getNotesByIds(ids: List<Long>): List<NoteMTimeProj>

    suspend fun getNotesInFolder(folderId: Long): List<NoteRecord>

    suspend fun getNotesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>

    suspend fun getFolderById(folderId: Long): FolderEntity?

    suspend fun getSyncedNotes(ids: List<Long>) : List<NoteMTimeProj>

    suspend fun getNoteSummaries(ids: List<Long>) : List<NoteMTimeProj>

    fun getAllNotesCursor(): Cursor?

    fun getDeletedNotesCursor(): Cursor?

    suspend fun getNoteMetasBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>

    suspend fun getNoteSummariesBySourceIds(sourceIds: List<String>): List<NoteMTimeProj>

    companion object {
        // The sync server setting (notes.sync.server), which points at this machine unless set.
        private val baseUrl = AccountConfig.SYNC_SERVER_URL
        // For uid "u1" and name "a.png" this yields base + "/u1/f/note/image/a.png/", keeping the
        // trailing slash.
        fun buildImageUrl(uid: String, name: String): String = "$baseUrl/$uid/f/note/image/$name/"
    }

    fun shareContent(context: Context, content: String)
}

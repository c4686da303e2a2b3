/*
 * Tests note export for knowledge bases against an in-memory Room RAG database and a stub NoteDao
 * that serves a fixed list of notes. One test exports note 7 and reads its text back. It then
 * checks that a source id of the form ln_<digits>_7 is stored and reused on the next export. The
 * other tests check CursorMapper's row mapping and the image URL builder.
 */
package com.bd.librag.domain.usecase.impl

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.bd.librag.di.RagServiceModule
import com.bd.ragdb.LocalSnoteSourceId.SnoteType
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CursorMapper
import unnamed.FolderEntity
import unnamed.NoteDao
import unnamed.NoteRecord
import unnamed.NoteMTimeProj
import unnamed.SnoteRepository

/** A local note exported for a knowledge base through the joined note DAO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KnbNoteSyncUseCaseTest {

    /** The notes the DAO hands out; the rest of the DAO is not reached by the export. */
    private class Notes(val notes: List<NoteRecord>) : NoteDao {
        /**
         * Only the lookups by id and by folder consult the note list; every other query returns
         * empty or null.
         */
        override suspend fun getNoteById(noteId: Long) = notes.find { it.localId == noteId }
        override suspend fun getNotesByIds(ids: List<Long>) = emptyList<NoteMTimeProj>()
        override suspend fun getNotesInFolder(folderId: Long) = notes.filter { it.folderId == folderId }
        override suspend fun getNotesBySourceIds(sourceIds: List<String>) = emptyList<NoteMTimeProj>()
        override suspend fun getFolderById(folderId: Long): FolderEntity? = null
        override suspend fun getSyncedNotes(ids: List<Long>) = emptyList<NoteMTimeProj>()
        override suspend fun getNoteSummaries(ids: List<Long>) = emptyList<NoteMTimeProj>()
        override fun getAllNotesCursor(): Cursor? = null
        override fun getDeletedNotesCursor(): Cursor? = null
        override suspend fun getNoteMetasBySourceIds(sourceIds: List<String>) = emptyList<NoteMTimeProj>()
        override suspend fun getNoteSummariesBySourceIds(sourceIds: List<String>) = emptyList<NoteMTimeProj>()
        override fun shareContent(context: Context, content: String) {}
    }

    @Test
    fun exportsANoteWithASourceIdKeptInTheRagDatabase() = runBlocking {
        // allowMainThreadQueries lets Room run on the test thread; the database exists only until
        // close.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RAGRecordDatabase::class.java)
            .allowMainThreadQueries().build()
        // Note 7 in folder 1, with an empty source id.
        val dao = Notes(listOf(NoteRecord(7, "", "Roses", 0, "", "Prune roses in spring.", 1700000000, 1)))
        val repo = SnoteRepository(dao, db)
        val useCase = KnbNoteSyncUseCase(repo, dao, RagServiceModule.provideRagService())

        // The result is non-null because the stub finds note 7 for knowledge base k1.
        val bytes = useCase.exportNoteBytes("k1", 7)!!
        assertEquals("Prune roses in spring.", KnbNoteSyncUseCase.decodeFirstNoteText(bytes))
        // The note had no source id: a temporary one is kept for it and reused on the next export.
        val sourceId = repo.findOrCreateSnote("k1", 7, SnoteType.NOTE).sourceId
        // Only the shape is checked: the prefix ln_, any digits, then the note id 7.
        assertTrue(sourceId.matches(Regex("ln_\\d+_7")))
        // The second export embeds the same source id in its JSON bytes, so findOrCreateSnote
        // returned the stored row instead of making a new one.
        assertTrue(String(useCase.exportNoteBytes("k1", 7)!!).contains("\"source_id\":\"$sourceId\""))
        // The stub has no note 8, so the export yields null.
        assertNull(useCase.exportNoteBytes("k1", 8))
        db.close()
    }

    @Test
    fun mapsNoteRowsAndRejectsRowsWithoutId() {
        // The columns the mapper reads; each MatrixCursor row below follows this order.
        val cols = arrayOf("_id", "source_id", "title", "detail", "formatting_mode", "rtf_style", "modify_time", "notefolderid")
        val cursor = MatrixCursor(cols).apply {
            // A modify_time of 1700000000999 maps to 1700000000, cut to seconds; with
            // formatting_mode 0, rtf_style becomes an empty string.
            addRow(arrayOf<Any?>(3, "s3", "T", "D", 0, "style", 1700000000999, 2))
            // An _id of 0 is rejected and produces no record.
            addRow(arrayOf<Any?>(0, "s0", "T", "D", 1, "style", 1, 2))
            // A null source_id becomes an empty string, a null title stays null, mode 1 keeps the
            // style, and modify_time 2000 becomes 2.
            addRow(arrayOf<Any?>(4, null, null, "D", 1, "style", 2000, 2))
        }
        val notes = CursorMapper.toNoteItems(cursor)
        assertEquals(listOf(NoteRecord(3, "s3", "T", 0, "", "D", 1700000000, 2),
            NoteRecord(4, "", null, 1, "style", "D", 2, 2)), notes)
    }

    @Test
    fun imageUrlsPointAtTheLocalSyncServer() {
        // The user id and the image name are placed into a fixed local path that ends with a
        // slash.
        assertEquals("http://127.0.0.1:8790/v2/u1/f/note/image/a.png/", NoteDao.buildImageUrl("u1", "a.png"))
    }
}

/*
 * Builds JSON byte payloads of SNote lists for indexing, drawing local folders and notes from
 * NoteDao. A folder or note with a blank sourceId first gets one from
 * SnoteRepository.findOrCreateSnote, and SNoteMapper then turns it into an SNote. One lazily built
 * Gson serializes the IndexSNoteRequest wrapper, and decodeFirstNoteText reads a payload back with
 * the same Gson. The whole-base export first asks RagServiceApi for modification times to choose
 * which folders and root notes to load.
 */
package com.bd.librag.domain.usecase.impl

import com.bd.librag.RagServiceApi
import com.bd.librag.SNoteType
import com.bd.librag.SNoteTypeAdapter
import com.bd.librag.SNoteTypeMode
import com.bd.librag.SNoteTypeModeAdapter
import com.bd.ragdb.LocalSnoteSourceId
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FolderEntity
import unnamed.IndexSNoteRequest
import unnamed.NoteDao
import unnamed.NoteRecord
import unnamed.SNote
import unnamed.SNoteMapper
import unnamed.SnoteRepository
import unnamed.awaitResult
import unnamed.parseJson

class KnbNoteSyncUseCase @Inject constructor(
    private val ragLocalSnoteRepo: SnoteRepository,
    private val noteService: NoteDao,
    private val api: RagServiceApi,
) {

    companion object {
        /**
         * Built once on first use. Serialization and decoding share it, so SNoteType and
         * SNoteTypeMode go through the same adapters in both directions.
         */
        private val gsonHolder: kotlin.Lazy<Gson> = kotlin.lazy {
            GsonBuilder()
                .registerTypeAdapter(SNoteType::class.java, SNoteTypeAdapter())
                .registerTypeAdapter(SNoteTypeMode::class.java, SNoteTypeModeAdapter())
                .create()
        }

        private fun gsonInstance(): Gson = gsonHolder.value

        /**
         * An empty list gives null rather than a request with no notes, so every export path
         * returns null when it has nothing to send.
         */
        private fun serializeNotes(notes: List<SNote>): ByteArray? {
            if (notes.isEmpty()) return null
            val payload = IndexSNoteRequest(snotes = notes)
            val json = gsonInstance().toJson(payload)
            return json.toByteArray()
        }

        /**
         * Runs on the IO dispatcher. It returns null when parsing yields nothing, when the list is
         * empty, or when the first note has no text.
         */
        suspend fun decodeFirstNoteText(byteArray: ByteArray): String? {
            return withContext(Dispatchers.IO) {
                gsonInstance().parseJson(
                    String(byteArray),
                    IndexSNoteRequest::class.java
                )?.snotes?.firstOrNull()?.text
            }
        }
    }

    /**
     * The folder's own SNote comes first. Each note that fromNote accepts follows it, linked
     * through the folder's sourceId. A folder that is not found gives an empty list.
     */
    private suspend fun loadFolderNotes(knbId: String, folderId: Long): List<SNote> {
        val result = mutableListOf<SNote>()
        val folderSource = noteService.getFolderById(folderId) ?: return emptyList()
        val folderRecord = attachFolderContent(folderSource, knbId) ?: return emptyList()
        result += SNoteMapper.fromFolder(folderRecord)
        val summaries = noteService.getNotesInFolder(folderId)
            .map { attachNoteContent(it, knbId) }
        summaries.forEach { note ->
            SNoteMapper.fromNote(note, folderRecord.sourceId)?.let { result += it }
        }
        return result.toList()
    }

    private suspend fun loadNote(knbId: String, noteId: Long): SNote? {
        val noteSource = noteService.getNoteById(noteId) ?: return null
        val noteRecord = attachNoteContent(noteSource, knbId) ?: return null
        // A null folderSourceId maps the note as standalone.
        return SNoteMapper.fromNote(noteRecord, folderSourceId = null)
    }

    /**
     * An existing non-blank sourceId is kept as it is. Otherwise a repository entry is found or
     * created for this knbId, localId and NOTE type, and a copy carrying that sourceId is
     * returned.
     */
    private suspend fun attachNoteContent(note: NoteRecord, knbId: String): NoteRecord? {
        if (!note.sourceId.isBlank()) {
            return note
        }
        val sourceId = ragLocalSnoteRepo.findOrCreateSnote(
            knbId = knbId,
            localId = note.localId,
            snoteType = LocalSnoteSourceId.SnoteType.NOTE
        ).sourceId
        return note.copy(sourceId = sourceId)
    }

    /**
     * Follows the same pattern as attachNoteContent, but keys the entry by the folder id with the
     * FOLDER type.
     */
    private suspend fun attachFolderContent(folder: FolderEntity, knbId: String): FolderEntity? {
        if (!folder.sourceId.isBlank()) {
            return folder
        }
        val sourceId = ragLocalSnoteRepo.findOrCreateSnote(
            knbId = knbId,
            localId = folder.id,
            snoteType = LocalSnoteSourceId.SnoteType.FOLDER
        ).sourceId
        return folder.copy(sourceId = sourceId)
    }

    suspend fun exportFolderBytes(knbId: String, folderId: Long): ByteArray? {
        val notes = loadFolderNotes(knbId, folderId)
        if (notes.isEmpty()) return null
        return serializeNotes(notes)
    }

    suspend fun exportNoteBytes(knbId: String, noteId: Long): ByteArray? {
        val note = loadNote(knbId, noteId) ?: return null
        return serializeNotes(listOf(note))
    }

    suspend fun exportKnbSnotesBytes(knbId: String): ByteArray? {
        // A failed result becomes null through getOrNull, so the method returns null instead of
        // throwing.
        val mtime = api.getKnbSnoteMTime(knbId).awaitResult().getOrNull()
        val mTimes = mtime?.mTimes
        if (mTimes.isNullOrEmpty()) return null

        // snoteType 2 entries are folders, type 1 entries without a folder are root notes
        val folderIds = mTimes
            .filter { it.snoteType == 2 }
            .map { it.sourceId }
        val rootNoteIds = mTimes
            .filter { it.snoteType == 1 && it.folderSourceId.isNullOrBlank() }
            .map { it.sourceId }

        val notes = mutableListOf<SNote>()

        // For example, take one type-2 entry and two type-1 entries, where only one of the notes
        // has a blank folderSourceId. That gives one folder id and one root note id. The note
        // inside the folder comes in through loadFolderNotes and is not added a second time.
        ragLocalSnoteRepo.loadNotesWithTitles(knbId, folderIds)
            .forEach { folderSummary ->
                notes += loadFolderNotes(knbId, folderSummary.id)
            }

        ragLocalSnoteRepo.loadNotes(knbId, rootNoteIds)
            .forEach { note ->
                loadNote(knbId, note.id)?.let { notes += it }
            }

        // Folders and notes that fail to load are skipped, so the result is null only when nothing
        // at all loaded.
        return if (notes.isEmpty()) null else serializeNotes(notes)
    }
}

/*
 * Resolves local notes and folders to source-id rows and loads note projections for a knowledge
 * base by combining NoteDao queries with the mapping daos from RAGRecordDatabase. getOrCreateSnote
 * lazily inserts a source-id row when none exists, and findOrCreateSnote adds a per-knb mapping on
 * top of that row inside one transaction. Each load method first takes rows that match the given
 * source ids directly, then adds notes reached through knb mapping rows, and runs on the IO
 * dispatcher.
 */
package unnamed

import androidx.room.withTransaction
import com.bd.ragdb.KnbLocalSnoteWithSourceId
import com.bd.ragdb.LocalSnoteSourceId
import com.bd.ragdb.LocalSnoteSourceId.SnoteType
import com.bd.ragdb.RAGRecordDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnoteRepository @Inject constructor(
    private val noteSrv: NoteDao,
    private val ragDb: RAGRecordDatabase
) {
    private val dao
        get() = ragDb.getKnbSnoteDao()

    private val secondaryDao
        get() = ragDb.getLocalSnoteSourceIdDao()

    /**
     * Returns the stored row for this type and local id, or builds one whose sourceId comes from
     * createTempId (the flag is true only for FOLDER), inserts it and copies the returned row id
     * into the result. It is not suspend and switches no dispatcher; the callers shown here run it
     * inside Dispatchers.IO.
     */
    fun getOrCreateSnote(localId: Long, snoteType: SnoteType) : LocalSnoteSourceId {
        return secondaryDao.findBySnoteId(snoteType, localId) ?:
            LocalSnoteSourceId(type = snoteType, snoteId = localId,
                sourceId = createTempId(localId, snoteType == SnoteType.FOLDER))
                .let { it.copy(id = secondaryDao.insertSnote(it)) }
    }

    /**
     * The title is used when present; a null or blank title falls back to the source id, which may
     * insert a new source-id row. Any type other than NOTE or FOLDER throws.
     */
    suspend fun getSnoteName(localId: Long, snoteType: SnoteType) : String = withContext(Dispatchers.IO) {
        when(snoteType) {
            SnoteType.NOTE -> {
                noteSrv.getNoteById(localId)?.title
            }
            SnoteType.FOLDER -> {
                noteSrv.getFolderById(localId)?.title
            }
            else -> throw IllegalArgumentException("unsupported type $snoteType")
        }?.ifBlank { null } ?:
        getOrCreateSnote(localId, snoteType).sourceId
    }

    /**
     * extract the local notes with the given source ids
     *
     */
    suspend fun loadNotes(knbId: String, sourceIds: List<String>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        // Empty input returns at once without querying either database.
        if (sourceIds.isEmpty()) return@withContext emptyList()

        // notes directly in the kb folder
        val result: MutableList<NoteMTimeProj> = mutableListOf()
        result.addAll(noteSrv.getNoteSummariesBySourceIds(sourceIds))

        // notes mapped to the knb
        val folderIds : Map<Long, KnbLocalSnoteWithSourceId> = dao.findBySourceIds(knbId, SnoteType.NOTE, sourceIds).associateBy { it.snoteId }
        // Keying by snoteId keeps only the last mapping row when several rows share an id.
        val noteIds: List<Long> = folderIds.values.map { it.snoteId }
        if (noteIds.isEmpty()) {
            return@withContext result.toList()
        }

        // Each synced note takes the source id of the mapping row for its id, or an empty string
        // when no mapping matches.
        result.addAll(noteSrv.getSyncedNotes(noteIds)
            .map { it.copy(sourceId = folderIds[it.id]?.sourceId ?: "") })

        result.toList()
    }

    suspend fun loadFolders(knbId: String, folderSourceIds: List<String>): List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        if (folderSourceIds.isEmpty()) return@withContext emptyList()

        // notes immediately belongs to the knb folder
        val result: MutableList<NoteMTimeProj> = mutableListOf()
        result.addAll(noteSrv.getNotesBySourceIds(folderSourceIds))

        // notes in the sub folders
        val folderIds: Map<Long, KnbLocalSnoteWithSourceId> = dao.findBySourceIds(knbId, SnoteType.FOLDER, folderSourceIds).associateBy { it.snoteId }
        val notesIinSubFolders: List<Long> = folderIds.values.map { it.snoteId }
        if (notesIinSubFolders.isEmpty()) return@withContext result.toList()

        // Loading can write, because a note with a blank source id gets one through
        // getOrCreateSnote. The folder source id is looked up by the note's folderId, with null
        // treated as -1L; any miss gives an empty string.
        result.addAll(noteSrv.getNotesByIds(notesIinSubFolders)
            .map { note -> note.copy(sourceId = note.sourceId.ifBlank {
                getOrCreateSnote(note.id, SnoteType.NOTE).sourceId },
                folderSourceId = folderIds[note.folderId ?: -1L]?.sourceId ?: "")
            }
        )
        result.toList()
    }

    suspend fun loadNotesWithTitles(knbId: String, sourceIds: List<String>) : List<NoteMTimeProj> = withContext(Dispatchers.IO) {
        if (sourceIds.isEmpty()) return@withContext emptyList()

        // notes directly in the kb folder
        val result: MutableList<NoteMTimeProj> = mutableListOf()
        result.addAll(noteSrv.getNoteMetasBySourceIds(sourceIds))

        // notes in the subfolder of kb
        val folderIds : Map<Long, KnbLocalSnoteWithSourceId> = dao.findBySourceIds(knbId, SnoteType.FOLDER, sourceIds).associateBy { it.snoteId }
        val noteIds: List<Long> = folderIds.values.map { it.snoteId }
        if (noteIds.isEmpty()) {
            return@withContext result.toList()
        }

        // A blank source id falls back to the mapping row keyed by the note id, and folderSourceId
        // is always cleared to null.
        result.addAll(noteSrv.getNoteSummaries(noteIds)
            .map { it.copy(sourceId = it.sourceId.ifBlank { folderIds[it.id]?.sourceId ?: "" }, folderSourceId = null) })

        result.toList()
    }

    suspend fun findOrCreateSnote(knbId: String, localId: Long, snoteType: SnoteType): KnbLocalSnoteWithSourceId = withContext(Dispatchers.IO) {
        // Runs the lookup and up to two inserts in one transaction. If no knb mapping exists, it
        // gets or creates the source-id row, inserts a KnbLocalSnote linking knbId to that row's
        // id, and combines the result with the type, snoteId and sourceId.
        ragDb.withTransaction {
            dao.findSnote(knbId, snoteType, localId) ?: getOrCreateSnote(localId, snoteType)
                .let { sourceIdSnote ->
                    KnbLocalSnote(knbId = knbId, localSnote = sourceIdSnote.id).let {
                        it.copy(id = dao.insert(it))
                    }.let { mappingSnote ->
                        KnbLocalSnoteWithSourceId(knbLocalSnote = mappingSnote, type = snoteType,
                            snoteId = sourceIdSnote.snoteId, sourceId = sourceIdSnote.sourceId)
                    }
                }
        }
    }
}

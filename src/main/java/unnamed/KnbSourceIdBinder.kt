/*
 * While an account with a positive id is logged in, this sends note and folder source-id changes
 * to a remote document updater and then deletes the matching local pending records. startBinding
 * watches login state and runs bind on each login. bind first drains the stored records page by
 * page, one flow per type, and then handles the live note and folder change streams in chunks.
 * Both paths end in updateDocSourceIds. It deletes local records only after the remote call
 * succeeds, so records from a failed batch stay in the local table.
 */
package unnamed

import com.bd.ragdb.KnbLocalSnoteWithSourceId
import com.bd.ragdb.LocalSnoteSourceId.SnoteType
import com.bd.ragdb.KnbSnoteDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class KnbSourceIdBinder @Inject constructor(
    private val accountState: StateFlow<AccountState?>,
    private val noteService: NoteDao,
    private val localNoteSourceIdChanges: Flow<LocalNoteSourceIdChange>,
    private val localSFolderSourceIdChanges: Flow<LocalFolderSourceIdChange>,
    private val knbLocalSnoteDao: KnbSnoteDao,
    private val ucUpdateDocSourceId: RagDocSourceUpdaterApi,
) {

    companion object;

    /**
     * 开始绑定.
     *
     * @param batchSize 默认100
     * @param batchInterval 默认1000ms, 批量处理的时间间隔
     */
    suspend fun startBinding(batchSize: Int = 100, batchInterval: Long = 1000L) {

        NoteLog.logInfoTag("KnbSourceIdBinder", "start")

        // The completion handler runs when the caller's Job ends normally, is cancelled or fails;
        // with no Job in the context, nothing is registered.
        currentCoroutineContext()[Job]?.invokeOnCompletion { e ->
            logBindEnd(e)
        }
        // A null state or an accountId of zero or below counts as logged out; distinctUntilChanged
        // keeps repeated equal emissions from restarting bind.
        val accountId = accountState.map { it?.let { it.accountId > 0 } == true }
            .distinctUntilChanged()
        // collectLatest cancels a running bind when login state flips, so logging out during the
        // initial drain stops it.
        accountId.collectLatest { isLogin ->
            NoteLog.logInfoTag("KnbSourceIdBinder", "start: isLogin=$isLogin")
            if (isLogin) {
                bind(batchSize, batchInterval)
            }
        }
    }

    private fun logBindEnd(e: Throwable?) {
        NoteLog.logErrorTag("KnbSourceIdBinder", "end")
    }

    private suspend fun bind(batchSize: Int, batchInterval: Long) {
        // 首次上报, 已经有sourceId, 但是还没有绑定的.
        NoteLog.logInfoTag("KnbSourceIdBinder", "bind, initial batch")
        // Both per-type flows end by breaking out of their loops, so this collect completes and
        // only then do live changes start being collected.
        merge(
            localUpdatesFlow(batchSize, SnoteType.NOTE),
            localUpdatesFlow(batchSize, SnoteType.FOLDER),
        ).collect { batch ->
            updateDocSourceIds(batch)
        }

        // 本地新的sourceId变更
        NoteLog.logInfoTag("KnbSourceIdBinder", "bind, changes ...")
        val noteChanges  = localNoteSourceIdChanges.map { SourceIdChange(it.id, it.sourceId, false) }
        val folderChanges = localSFolderSourceIdChanges.map { SourceIdChange(it.id, it.sourceId, true) }
        merge(noteChanges, folderChanges)
            .chunkWithTimeout(batchInterval, batchSize).collect { batch ->
                doBindBatch(batch)
            }
    }

    /**
     * The loop stops on an empty page, on a page with no synced note that has a non-blank
     * sourceId, or when no note matches a local record.
     */
    private fun localUpdatesFlow(batchSize: Int, type: SnoteType): Flow<List<SourceIdUpdateAndLocalRecord>> = flow {
        var offset = 0
        while (currentCoroutineContext().isActive) {
            val localKnbRecords = withContext(Dispatchers.IO)  {
                knbLocalSnoteDao.findPage(type, offset, batchSize)
            }
            if (localKnbRecords.isNullOrEmpty()) break

            // The ids of the whole page are reused below to count how many of its rows still exist
            // after the batch is emitted.
            val localSnoteIds = localKnbRecords.map { it.snoteId }
            val snotes = noteService.getSyncedNotes(localSnoteIds)
                .filter { it.sourceId.isNotBlank() }
            if (snotes.isNullOrEmpty()) break

            val updateAndRecords = localKnbRecords.associateBy { it.snoteId }.let { snoteRecordMap ->
                snotes.mapNotNull { snote ->
                    val localKnbRecord = snoteRecordMap[snote.id] ?: return@mapNotNull null
                    SourceIdUpdateAndLocalRecord(
                        // A note's document is named by the local source id it was uploaded under.
                        DocUpdate(
                            localKnbRecord.sourceId,
                            snote.sourceId
                        ),
                        localKnbRecord.knbLocalSnote
                    )
                }
            }
            NoteLog.logInfoTag("KnbSourceIdBinder", "getLocalKnbSnoteSourceIdUpdates: batchSize = ${updateAndRecords.size}")
            if (updateAndRecords.isEmpty()) break

            // The counts before and after emit differ by the rows that were deleted in the
            // meantime, and those deletions shift later rows toward lower offsets.
            val countBefore = withContext(Dispatchers.IO) {
                knbLocalSnoteDao.findBySnoteIds(type, localSnoteIds).size
            }
            emit(updateAndRecords)
            val deletedCount = countBefore - withContext(Dispatchers.IO) {
                knbLocalSnoteDao.findBySnoteIds(type, localSnoteIds).size
            }
            // Offset advances by the number of rows read that are still present after the batch.
            offset += localKnbRecords.size - deletedCount
        }
    }

    /**
     * A failed result returns early and deletes nothing. A success with a null count only skips
     * the log line and still deletes the records.
     */
    private suspend fun updateDocSourceIds(updates: List<SourceIdUpdateAndLocalRecord>) {
        val docUpdates = updates.map { it.update }
        val result =
            ucUpdateDocSourceId.updateDocSources(docUpdates)
        if (result.isSuccess) {
            val docsUpdateCount = result.getOrNull()
            docsUpdateCount?.let {
                NoteLog.logInfoTag("KnbSourceIdBinder", "doBindBatch: updated $it docs")
            }
        } else {
            return
        }
        withContext(Dispatchers.IO) {
            knbLocalSnoteDao.delete(updates.map { it.localRecord })
        }
        NoteLog.logInfoTag("KnbSourceIdBinder", "doBindBatch: delete local records: n=${updates.size}")
    }

    /**
     * For every local record of a changed id, this builds an update from the record's stored
     * sourceId to the new one. Example: note 7 has records "a" and "b" and changes to "c", which
     * gives the updates a→c and b→c.
     */
    private suspend fun doBindBatch(batch: List<SourceIdChange>) {

        withContext(Dispatchers.IO) {
            NoteLog.logInfoTag("KnbSourceIdBinder", "doBindBatch: batchSize = ${batch.size}")
            // If one id appears more than once in a batch, associateBy keeps the last change for
            // it.
            val noteIdMap = batch.filter { !it.isFolderType }.associateBy { it.id }
            val folderIdMap = batch.filter { it.isFolderType }.associateBy { it.id }

            // groupBy keeps every local record of a snote, since one snote can have several stored
            // source ids.
            val localNoteRecordMap = knbLocalSnoteDao.findBySnoteIds(SnoteType.NOTE, noteIdMap.values.map { it.id }).groupBy { it.snoteId }
            val localFolderRecordMap = knbLocalSnoteDao.findBySnoteIds(SnoteType.FOLDER, folderIdMap.values.map { it.id }).groupBy { it.snoteId }

            fun map(m: Map<Long, List<KnbLocalSnoteWithSourceId>>, get: (Long) -> SourceIdChange?): List<SourceIdUpdateAndLocalRecord> {
                val updates = m.flatMap { (id, recs) ->
                    val updated = get(id) ?: return@flatMap emptyList()
                    val sid = updated.sourceId ?: return@flatMap emptyList()
                    recs.map { rec ->
                        SourceIdUpdateAndLocalRecord(
                            DocUpdate(rec.sourceId, sid),
                            rec.knbLocalSnote
                        )
                    }
                }
                return updates
            }
            val updates = buildList {
                addAll(map(localNoteRecordMap, noteIdMap::get))
                addAll(map(localFolderRecordMap, folderIdMap::get))
            }

            // This call runs inside the IO context, so the remote update and the deletion also run
            // on Dispatchers.IO.
            updateDocSourceIds(updates)
        }
    }

    /**
     * isFolderType chooses whether the id is looked up among FOLDER records or NOTE records.
     */
    private data class SourceIdChange(val id: Long, val sourceId: String, val isFolderType: Boolean)
    /**
     * Pairs the remote update with the local row that is deleted once the update succeeds.
     */
    private data class SourceIdUpdateAndLocalRecord(val update: DocUpdate, val localRecord: KnbLocalSnote)
}

/*
 * Turns NotesDataManager change callbacks into cold flows of id and sourceId pairs. Each function
 * forwards non-empty id batches whose flag bit is set through a callbackFlow, then a second flow
 * looks up each batch through NoteDao and emits one item per returned row. The listener is
 * registered when collection starts and unregistered when the collector cancels.
 */
package com.mitara.notes.data

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import unnamed.NoteDao
import unnamed.LocalFolderSourceIdChange
import unnamed.LocalNoteSourceIdChange

/**
 * 监听带 0x800 标志的变更通知，按变更的 ID 加载数据并逐条发出 NoteSummary。
 */
fun observeNoteSummaries(mgr: NotesDataManager, noteSrv: NoteDao): Flow<LocalFolderSourceIdChange> {
    val changes = callbackFlow<IntArray> {
        val listener = object : NotesDataManager.ChangeListener() {
            override fun onFoldersChanged(whos: IntArray?, changeFlag: Int) {
                // Drops null or empty batches and calls lacking bit 0x800, so flag 0x801 passes
                // while 0x001 is ignored.
                if (whos == null || whos.isEmpty() || (changeFlag and 0x800) == 0) return
                trySend(whos)
            }
        }
        mgr.registerChangeListener(listener, 0, 0x800)
        awaitClose { mgr.unregisterChangeListener(listener) }
    }.buffer(Channel.UNLIMITED)
    return flow {
        changes.collect { ids ->
            noteSrv.getNoteSummaries(ids.map { it.toLong() }).orEmpty()
                .map { LocalFolderSourceIdChange(it.id, it.sourceId) }
                .forEach { emit(it) }
        }
    }
}

/**
 * 监听带 0x1000 标志的变更通知，按变更的 ID 加载数据并逐条发出 NoteEntry。
 */
fun observeNoteEntries(mgr: NotesDataManager, noteSrv: NoteDao): Flow<LocalNoteSourceIdChange> {
    val changes = callbackFlow<IntArray> {
        val listener = object : NotesDataManager.ChangeListener() {
            override fun onNotesChanged(whos: IntArray?, changeFlag: Int) {
                if (whos == null || whos.isEmpty() || (changeFlag and 0x1000) == 0) return
                trySend(whos)
            }
        }
        mgr.registerChangeListener(listener, 0x1000, 0)
        awaitClose { mgr.unregisterChangeListener(listener) }
    }.buffer(Channel.UNLIMITED)
    return flow {
        changes.collect { ids ->
            noteSrv.getSyncedNotes(ids.map { it.toLong() }).orEmpty()
                .map { LocalNoteSourceIdChange(it.id, it.sourceId) }
                .forEach { emit(it) }
        }
    }
}

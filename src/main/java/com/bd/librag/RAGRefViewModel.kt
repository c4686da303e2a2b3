/*
 * Loads the references stored for one record id and maps them to display objects. It exposes the
 * result as a shared flow that caches and replays that single list.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bd.ragdb.RAGRecordDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import unnamed.RagRefMapper
import unnamed.RagRefVo

@HiltViewModel
class RAGRefViewModel @Inject constructor(
    private val database: RAGRecordDatabase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The argument is read as a Number, so either an Int or a Long value converts; a missing
     * argument throws when the view model is constructed.
     */
    private val recordId: Long = savedStateHandle.get<Number>("arg_record_id")!!.toLong()

    val records: Flow<List<RagRefVo>> = flow {
        val recordRefs = database.getRagRecordDao().getRefsByOwner(recordId)
        val items = recordRefs.map { RagRefMapper.toVo(it) }
        emit(items)
    }
        .catch { emit(emptyList()) }
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

}

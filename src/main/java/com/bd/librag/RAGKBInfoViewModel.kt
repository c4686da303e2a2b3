/*
 * Holds the knowledge-base info passed under "arg_kb" as observable state and forwards publishing
 * to the repository. updateInfo does not change infoFlow; only setInfo does, so callers must pass
 * the published result to setInfo.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.ViewModel
import unnamed.RagKnbRepository

@HiltViewModel
internal class RAGKBInfoViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    /**
     * The !! throws during construction if the saved state has no "arg_kb" entry.
     */
    private val info: KnbInfo = handle.get<KnbInfo>("arg_kb")!!
    private val infoState: MutableStateFlow<KnbInfo> = MutableStateFlow(info)
    val infoFlow: StateFlow<KnbInfo> = infoState

    suspend fun updateInfo(info: KnbInfo): KnbInfo {
        return repository.publishKnb2(info)
    }

    fun setInfo(info: KnbInfo) {
        infoState.value = info
    }

}

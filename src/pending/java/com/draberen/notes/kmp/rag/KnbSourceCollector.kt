/*
 * For each emitted KnbInfo, rebuilds the view model's quizCache from the cache stream for that
 * selfId, with repeated values dropped, and then re-applies the quiz settings.
 */
package com.draberen.notes.kmp.rag

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import unnamed.KnbInfo
import unnamed.KnbSourceState

class KnbSourceCollector(
    private val viewModel: RagQuizViewModel
) : FlowCollector<KnbInfo?> {

    override suspend fun emit(value: KnbInfo?) {
        val source = value?.let {
            viewModel.getQuizCacheOf().loadKnbBySelfId(it.selfId).distinctUntilChanged()
        } ?: emptyFlow()
        // The initial state carries the current selection's selfId, or an empty id when nothing is
        // selected.
        viewModel.quizCache = source.stateIn(
            viewModel.viewModelScope,
            KnbSourceState(viewModel.selection.value?.selfId ?: "")
        )
        viewModel.setQuizSettings(viewModel.quizSettings.asStateFlow())
    }
}

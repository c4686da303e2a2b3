/*
 * Forwards each non-null KnbInfo into the view model's knbParam repository and ignores null
 * emissions.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.KnbInfo

class KnbParamCollector(
    private val viewModel: RagQuizViewModel
) : FlowCollector<KnbInfo?> {

    override suspend fun emit(value: KnbInfo?) {
        value?.let { viewModel.knbParam.repository.update(it) }
    }
}

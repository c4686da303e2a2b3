/*
 * Merges the knowledge-base load state and the document state into one render of the fragment's
 * state view and list. Loading wins over error, and error wins over content. An error from a
 * failed create gets its own texts and type code.
 */
package com.bd.librag

import androidx.core.view.isVisible
import unnamed.NotesTraceLog
import unnamed.showContent
import unnamed.showError
import unnamed.showLoading

internal class UiStateCombineCoroutine(
    private val fragment: KnowledgeFragment
) {
    suspend operator fun invoke(knbUiState: KnbLoadState, docUiState: DocUiState) {
        // An EmptyState knowledge base counts as loading, not as empty content.
        val loading = knbUiState is KnbLoadState.EmptyState || docUiState.isLoadingDocs
        val err = knbUiState is KnbLoadState.FailureState || docUiState.hasError

        NotesTraceLog.w("combine knbUiState, docUiState, loading=$loading, err=$err")

        if (loading) {
            fragment.binding.stateView.showLoading()
        } else if (err) {
            val isCreateFailure =
                knbUiState is KnbLoadState.FailureState && knbUiState.isCreateFailed()
            val title = if (isCreateFailure) {
                fragment.getString(R.string.sv_txt_empty_create_knb_fail)
            } else {
                fragment.getString(R.string.sv_txt_network_err)
            }
            val subTitle = if (isCreateFailure) {
                fragment.getString(R.string.sv_txt_empty_retry)
            } else {
                fragment.getString(R.string.sv_txt_network_err_desc)
            }
            fragment.binding.stateView.showError(
                if (isCreateFailure) 1 else 0,
                title = title,
                subTitle = subTitle
            )
        } else {
            fragment.binding.stateView.showContent()
        }

        // List visibility is set apart from the state view. For example, a SuccessState knowledge
        // base whose docs are still loading keeps the list visible under the loading view.
        fragment.binding.recyclerView.isVisible =
            knbUiState is KnbLoadState.SuccessState && !docUiState.hasError
    }

}

/*
 * Drives the fragment's state view and list visibility from the knowledge-base and document states
 * together. Loading takes precedence over error, and error over content. The error screen tells a
 * knowledge-base creation failure apart from a network error. List visibility is decided
 * separately from these branches.
 */
package com.bd.librag

import android.view.View

class UiStateRenderer(private val fragment: KnowledgeFragment) {
    suspend operator fun invoke(knbUiState: KnbResult, docUiState: DocUiState) {
        // An Idle knb counts as loading, so the loading view shows even when the docs have already
        // failed.
        val isLoading = knbUiState is KnbResult.Idle || docUiState.isLoadingDocs()
        val hasError = knbUiState is KnbResult.Error || docUiState.hasError()

        NoteLog.logInfo("combine knbUiState, docUiState, loading=$isLoading, err=$hasError")

        if (isLoading) {
            StateViewUtils.showLoading(fragment.binding.stateView)
        } else if (hasError) {
            // 根据错误类型显示不同的错误信息
            val isCreateKnbError = knbUiState is KnbResult.Error && knbUiState.isCreateKnbErr()
            // The second showError argument is 1 for creation failures and 0 for every other
            // error.
            val defaultTile =
                if (isCreateKnbError) 1 else 0
            val defaultTitle =
                if (isCreateKnbError) fragment.getString(R.string.sv_txt_empty_create_knb_fail) else fragment.getString(
                    R.string.sv_txt_network_err
                )
            val defaultSubtitle =
                if (isCreateKnbError) fragment.getString(R.string.sv_txt_empty_retry) else fragment.getString(
                    R.string.sv_txt_network_err_desc
                )
            StateViewUtils.showError(
                fragment.binding.stateView,
                defaultTile,
                title = defaultTitle,
                subtitle = defaultSubtitle
            )
        } else {
            StateViewUtils.hideLoading(fragment.binding.stateView)
        }

        // e.g. a Success knb while docs are still loading: the loading view shows and the list is
        // already visible.
        fragment.binding.recyclerView.visibility =
            if (knbUiState is KnbResult.Success && !docUiState.hasError()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}

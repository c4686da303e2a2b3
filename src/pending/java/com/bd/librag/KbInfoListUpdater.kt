/*
 * Builds the single header row of the knowledge-base list from the load, document and sync states,
 * and submits it to the adapter.
 */
package com.bd.librag

private class KbInfoListUpdater(
    private val kbInfoAdapter: KBInfoAdapter
) {
    suspend operator fun invoke(state: KnbLoadState, docState: DocUiState, syncStatus: SyncStatus) {
        val isDocActionEnabled = !docState.isBusy
        val knbId = state.knb?.knbId
        // Updates need idle documents and a non-blank id, so busy documents or a null knb make
        // this false.
        val isUpdateKbEnabled = isDocActionEnabled && !knbId.isNullOrBlank()
        if (state is KnbLoadState.SuccessState) {
            // The floating button shows only when updates are allowed, the knowledge base is
            // active and at least one document is still processing.
            val isFtBtnVisible = if (isUpdateKbEnabled) {
                state.knb.isActiveStatus && docState.docs.any { it.info.isProcessing }
            } else {
                false
            }
            val items = listOf(
                KbInfoHeader(
                    state.knb,
                    !state.knb.isSelf || isUpdateKbEnabled,
                    isFtBtnVisible,
                    isUpdateKbEnabled,
                    isUpdateKbEnabled,
                    syncStatus.toSyncState()
                )
            )
            // Nothing is submitted unless the load succeeded.
            kbInfoAdapter.submitList(items)
        }
    }
}

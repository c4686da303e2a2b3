/*
 * Shows a success toast for each sync-success event the sync view model emits, as long as the
 * fragment has a context.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

private class ObserveSyncSuccess(
    private val fragment: KnowledgeFragment
) {
    /**
     * Suspends the calling coroutine until the flow completes.
     */
    suspend operator fun invoke() {
        fragment.knbSnoteSyncViewModel.syncSuccessFlow()
            .collect(SyncSuccessCollector(fragment))
    }

    private class SyncSuccessCollector(
        private val fragment: KnowledgeFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.context?.showToast(R.string.rag_toast_snote_sync_succ)
        }
    }
}

/*
 * Shows a sync-success toast per emission, skipped when the fragment has no context.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

internal class SyncSuccessCollector(private val fragment: KnowledgeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.context?.showToast(R.string.rag_toast_snote_sync_succ)
    }
}

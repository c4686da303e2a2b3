/*
 * Builds the single KbHeader row from the knowledge-base, document and sync states and submits it
 * to the header adapter, but only when the knowledge-base result is Success.
 */
package com.bd.librag

class KbUiStateCombiner(private val kbInfoAdapter: KbAdapter) {
    suspend operator fun invoke(knbState: KnbResult, docUiState: DocUiState, syncState: SyncStatus) {
        val nickpay = !docUiState.isDisplayable()
        val knbId = knbState.knb?.knbId ?: ""
        val isValid =
            knbState.knb != null && !knbId.isNullOrBlank()
        // Shared gate: true only when the docs are not displayable and the knb has a non-blank id;
        // e.g. a blank id turns off add, edit, publish and chat on one's own knb.
        val allowed = nickpay && isValid
        if (knbState is KnbResult.Success) {
            val knb = knbState.knb
            // Chat on a knb that is not the user's own stays enabled regardless of the gate.
            val allowChat = if (knb.isSelf()) {
                allowed
            } else {
                true
            }
            // Publishing additionally needs an active knb and at least one document whose status
            // is syncing.
            val allowPublish = allowed && knb.isActive() &&
                    docUiState.docs.any {
                        it.status.isSyncing()
                    }
            val knbSyncStatus = syncState.toSyncStatus()
            val allowAddDoc = allowed
            val allowEdit = allowed
            val header = KbHeader(knb, allowChat, allowPublish, allowAddDoc, allowEdit, knbSyncStatus)
            kbInfoAdapter.submitList(listOf(header))
        }
    }
}

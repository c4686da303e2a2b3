/*
 * Runs restoreOnline on the KnbInfo and syncs its docs. It then shows a success toast and hands
 * the returned info to notifyKbChanged.
 */
package com.bd.librag

import unnamed.showToast

class RestoreOnlineAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
) {

    suspend operator fun invoke() {
        val newInfo = fragment.kbViewModel().restoreOnline(info)
        // A failed sync is rethrown here, so neither the toast nor the notification happens.
        fragment.docRepo.syncKnbDocs(info.knbId).getOrThrow()
        fragment.requireContext().showToast(
            fragment.getString(R.string.rag_kb_action_success,
                fragment.getString(R.string.rag_knb_op_restore_online_title)))
        fragment.notifyKbChanged(newInfo)
    }
}

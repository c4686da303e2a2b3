/*
 * Restores the KnbInfo online, refreshes the doc repository for its knbId, toasts success and
 * returns the restore result; a failed refresh throws before the toast.
 */
package com.bd.librag

import unnamed.showToast

internal suspend fun KBControllerFragment.restoreOnline(knbInfo: KnbInfo) {
    val ret = viewModelOf(this).restoreOnline(knbInfo)
    getDocRepo().refresh(knbInfo.knbId).getOrThrow()
    requireContext().showToast(
        getString(R.string.rag_kb_action_success, getString(R.string.rag_knb_op_restore_online_title))
    )
    returnEditResultFor(this, ret)
}

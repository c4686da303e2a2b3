/*
 * Takes the KnbInfo offline through the view model, shows a success toast, then notifies the
 * fragment.
 */
package com.bd.librag

import unnamed.showToast

class KbOfflineAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
) {

    suspend operator fun invoke() {
        val newInfo = fragment.kbViewModel().offlineKb(info)
        fragment.requireContext().showToast(
            fragment.getString(
                R.string.rag_kb_action_success,
                fragment.getString(R.string.rag_knb_op_offline_title)
            )
        )
        // Uses the info that offlineKb returns, not the argument, so the fragment sees the updated
        // state.
        fragment.notifyKbChanged(newInfo)
    }
}

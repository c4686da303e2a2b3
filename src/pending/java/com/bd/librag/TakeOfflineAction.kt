/*
 * Takes the knowledge base offline through the view model and shows a success toast. It then
 * passes the returned info back to the fragment as the edit result.
 */
package com.bd.librag

import unnamed.showToast

/**
 * 下线知识库
 */
internal class TakeOfflineAction(private val fragment: KBControllerFragment, private val knbInfo: KnbInfo) :
    suspend () -> Unit {

    override suspend fun invoke() {
        val info = fragment.viewModelOf().takeOffline(knbInfo)
        fragment.requireContext().showToast(
            fragment.getString(R.string.rag_kb_action_success, fragment.getString(R.string.rag_knb_op_offline_title))
        )
        // This runs only after takeOffline returns normally, so a thrown failure skips both the
        // toast and the result.
        fragment.returnEditResultFor(info)
    }
}

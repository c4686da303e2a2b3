package com.bd.librag

private suspend fun restoreOnlineAction(frag: KBControllerFragment, knbInfo: KnbInfo) {
    val newInfo = frag.kbViewModel.restoreOnline(knbInfo)
    // getOrThrow makes a failed sync throw, so no success toast or update follows.
    frag.docRepository.syncKnbDocs(knbInfo.knbId).getOrThrow()
    frag.requireContext().showToast(
        frag.getString(R.string.rag_kb_action_success,
            frag.getString(R.string.rag_knb_op_restore_online_title)))
    frag.onKnbUpdated(newInfo)
}

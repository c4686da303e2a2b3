package com.bd.librag

private suspend fun subscribeAction(frag: KBControllerFragment, knbInfo: KnbInfo) {
    // If subscribe throws, neither the toast nor the update runs.
    val newInfo = frag.kbViewModel.subscribe(knbInfo)
    frag.requireContext().showToast(R.string.rag_kb_subscribe_success)
    frag.onKnbUpdated(newInfo)
}

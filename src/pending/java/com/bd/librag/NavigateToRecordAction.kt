package com.bd.librag

import androidx.navigation.fragment.findNavController

private suspend fun navigateToRecordAction(frag: KBControllerFragment, knbInfo: KnbInfo) {
    val newInfo = frag.kbViewModel.loadKnb(knbInfo)
    frag.reloadInfo()
    val ctrl = frag.findNavController()
    // With no current back-stack entry, onKnbUpdated always runs.
    val dest = ctrl.currentBackStackEntry?.destination
    if (dest != null && dest.id == R.id.RAGRecordFragment) {
        // Leave the record screen instead of refreshing it
        if (!knbInfo.isSelf && knbInfo.isOtherRestricted) {
            // Passing true pops RAGRecordFragment itself as well, and returning here means newInfo
            // is never passed on.
            ctrl.popBackStack(R.id.RAGRecordFragment, true)
            return
        }
    }
    frag.onKnbUpdated(newInfo)
}

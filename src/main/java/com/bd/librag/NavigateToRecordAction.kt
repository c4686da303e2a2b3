package com.bd.librag

import androidx.navigation.fragment.findNavController

class NavigateToRecordAction(
    private val frag: KBControllerFragment,
    private val knbInfo: KnbInfo,
) {

    suspend operator fun invoke() {
        val newInfo = frag.kbViewModel().loadKnb(knbInfo)
        frag.reloadInfo()
        val ctrl = frag.findNavController()
        // With no current back-stack entry, notifyKbChanged always runs.
        val dest = ctrl.currentBackStackEntry?.destination
        if (dest != null && dest.id == R.id.RAGRecordFragment) {
            // Leave the record screen instead of refreshing it
            if (!knbInfo.isOwnedBySelf() && knbInfo.isOtherRestricted()) {
                // Passing true pops RAGRecordFragment itself as well, and returning here means newInfo
                // is never passed on.
                ctrl.popBackStack(R.id.RAGRecordFragment, true)
                return
            }
        }
        frag.notifyKbChanged(newInfo)
    }
}

/*
 * Deletes the KnbInfo via the view model, toasts a success message naming resId's string, then
 * pops back to RAGHomeFragment.
 */
package com.bd.librag

import androidx.navigation.fragment.findNavController
import unnamed.showToast

class DeleteKbAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
    private val resId: Int
) {

    suspend operator fun invoke() =
        fragment.let {
            it.kbViewModel().deleteKb(info)
            it.requireContext().showToast(it.getString(R.string.rag_kb_action_success, it.getString(resId)))
            // false keeps RAGHomeFragment itself; invoke returns popBackStack's Boolean.
            it.findNavController().popBackStack(R.id.RAGHomeFragment, false)
        }

}

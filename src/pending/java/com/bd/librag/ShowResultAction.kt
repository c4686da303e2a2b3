/*
 * Clears the knowledge base's records through the view model and shows a success toast naming the
 * action given by resId. It then returns to the RAG home screen.
 */
package com.bd.librag

import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import unnamed.showToast

/**
 * 提示
 */
internal class ShowResultAction(
    private val fragment: KBControllerFragment, private val knbInfo: KnbInfo, @StringRes private val resId: Int
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        fragment.viewModelOf().clearRecords(knbInfo)
        fragment.requireContext().showToast(
            fragment.getString(R.string.rag_kb_action_success, fragment.getString(resId))
        )
        // inclusive=false keeps the home destination on the stack; the call returns false if that
        // destination is not on the back stack.
        return fragment.findNavController().popBackStack(R.id.RAGHomeFragment, false)
    }
}

/*
 * Clears one record of the given KnbInfo through the view model once fragment.confirmClear
 * returns, choosing the quiz or chat record by the current navigation destination. It notifies the
 * fragment only when clearing returned true, and names the cleared record in a toast.
 */
package com.bd.librag

import androidx.navigation.fragment.findNavController
import unnamed.showToast

class ClearRecordAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
) {

    suspend operator fun invoke() {
        fragment.confirmClear()
        // A missing back stack entry or destination compares unequal, so it falls to the chat
        // record branch.
        val isQuizRecord = fragment.findNavController().currentBackStackEntry?.destination?.id == R.id.RAGQuizFragment
        val result = if (isQuizRecord) {
            fragment.kbViewModel().clearQuizRecord(info)
        } else {
            fragment.kbViewModel().clearRecord(info)
        }
        if (result) {
            fragment.notifyKbChanged(info)
        }

        val strResId = if (isQuizRecord) {
            R.string.rag_quiz_clear_record
        } else {
            R.string.rag_chat_clear_record
        }

        fragment.requireContext().showToast(
            fragment.getString(
                R.string.rag_kb_action_success,
                fragment.getString(strResId)
            )
        )
    }
}

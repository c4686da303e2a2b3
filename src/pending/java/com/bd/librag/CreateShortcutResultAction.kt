/*
 * Asks the view model to create an in-app shortcut for the knowledge base and turns its result
 * code into a toast. The screen closes only on success.
 */
package com.bd.librag

import androidx.navigation.fragment.findNavController
import unnamed.showToast

internal class CreateShortcutResultAction(private val fragment: KBControllerFragment, private val knbInfo: KnbInfo) :
    suspend () -> Any {

    /**
     * The result is whatever the matched branch yields: popBackStack's Boolean for code 0 and Unit
     * otherwise, hence the Any return type.
     */
    override suspend fun invoke(): Any {
        // 0 成功，3 数量已达上限，4 已存在，其余失败
        return when (fragment.viewModelOf().createShortcut(knbInfo)) {
            0 -> {
                fragment.requireContext().showToast(R.string.rag_create_shortcut_success)
                fragment.findNavController().popBackStack()
            }

            3 -> {
                fragment.requireContext().showToast(R.string.rag_knb_edit_shortcuts_max_num2)
            }

            4 -> {
                fragment.requireContext().showToast(R.string.rag_create_shortcut_already_exist)
            }

            else -> {
                fragment.requireContext().showToast(R.string.rag_create_shortcut_failed)
            }
        }
    }
}

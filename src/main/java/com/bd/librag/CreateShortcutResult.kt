/*
 * Creates a shortcut record through the view model and maps the returned integer code to a toast,
 * closing the screen only on code 0.
 */
package com.bd.librag

import androidx.navigation.fragment.findNavController
import unnamed.showToast

class CreateShortcutResult(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
) {

    suspend operator fun invoke() {
        // Codes 3 and 4 get their own messages; any other non-zero value gets the generic failure
        // toast.
        when(fragment.kbViewModel().createShortcut(info)) {
            0 -> {
                fragment.requireContext().showToast(R.string.rag_create_shortcut_success)
                fragment.findNavController().popBackStack()
            }
            3 -> fragment.requireContext().showToast(R.string.rag_knb_edit_shortcuts_max_num2)
            4 -> fragment.requireContext().showToast(R.string.rag_create_shortcut_already_exist)
            else -> fragment.requireContext().showToast(R.string.rag_create_shortcut_failed)
        }
    }
}

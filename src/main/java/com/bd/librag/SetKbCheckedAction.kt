/*
 * Sets the checked flag of a KnbInfo through the view model and returns the updated info.
 */
package com.bd.librag

class SetKbCheckedAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
    private val isChecked: Boolean,
) {
    suspend operator fun invoke(): KnbInfo =
        fragment.kbViewModel().setChecked(info, isChecked)
}

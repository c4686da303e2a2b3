/*
 * Sets the knowledge base's checked state through the view model and returns the updated info, or
 * null when that call yields none.
 */
package com.bd.librag

internal class UpdateCheckedAction(
    private val fragment: KBControllerFragment, private val knbInfo: KnbInfo, private val isChecked: Boolean
) : suspend () -> KnbInfo? {

    override suspend fun invoke(): KnbInfo? {
        return fragment.viewModelOf().updateChecked(knbInfo, isChecked)
    }
}

/*
 * When the upstream Boolean is false, hides the AI input keyboard and refreshes keyboard mode;
 * every value then produces a Unit downstream.
 */
package com.mitara.notes.v2.detail

import android.view.View
import unnamed.FlowCollector

class KeyboardVisibilityCollector(
    private val downstream: FlowCollector<Unit>,
    private val fragment: DetailFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            fragment.aiInputKeyboard.visibility = View.GONE
            fragment.updateKeyboardModeStatic2()
        }
        downstream.emit(Unit)
    }
}

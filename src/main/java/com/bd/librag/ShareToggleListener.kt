/*
 * Single-method callback receiving a checkable menu item, its KnbInfo, the toggled button, a
 * description TextView and the new checked state.
 */
package com.bd.librag

import android.widget.CompoundButton
import android.widget.TextView

interface ShareToggleListener {
    fun onShareToggled(
        shareAction: KnbMenuItem.CheckableItem,
        knbInfo: KnbInfo,
        button: CompoundButton,
        descView: TextView,
        isChecked: Boolean
    )
}

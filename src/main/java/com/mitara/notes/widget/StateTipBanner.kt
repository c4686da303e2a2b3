/*
 * Restyles an IconTipBinding as a network error banner: the icon and root backgrounds are set
 * through SkinManager, and the tip shows the error string.
 */
package com.mitara.notes.widget

import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.base.R

import unnamed.IconTipBinding

fun IconTipBinding.hintErrNetwork() {
    SkinManager.getInstance().setBackground(icon, R.drawable.ic_err_common)
    SkinManager.getInstance().setBackground(root, R.drawable.state_tip_banner_bg_err)
    tip.setText(R.string.state_tip_err)
}

fun IconTipBinding.hintPremium() {

}

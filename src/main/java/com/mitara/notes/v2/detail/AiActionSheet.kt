package com.mitara.notes.v2.detail

import androidx.lifecycle.lifecycleScope
import com.bd.ai.NavHandler
import com.mitara.notes.Dep
import com.mitara.notes.base.R
import com.mitara.notes.v2.detail.ai.view.GridActionDialog
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import unnamed.AIActionFactory
import unnamed.Action

/**
 * The editor's AI action sheet, which the title bar's AI button and the "AI action dialog" link
 * open: the writing actions, the chosen one's id handed to [onAction]. A tap on the sheet's quota
 * line sends a signed-out user to sign in and offers membership to a signed-in one.
 */
fun DetailFragment.showAiActionDialog(onAction: (String) -> Unit) {
    val context = requireContext()
    val actions = AIActionFactory.allActions.map { Action(it.actionId, context.getString(it.nameRes), it.iconRes) }
    val dialog = GridActionDialog(context, actions, true, viewLifecycleOwner, { vipInfo, _, creditLimited ->
        if (vipInfo == null) {
            NavHandler.openSyncActivity(requireActivity(), true, getString(R.string.activity_title_back))
        } else {
            NavHandler.showBuyVipDialog(requireActivity(), "edit_page,action_title", false, creditLimited)
        }
    }, this, EntryPointAccessors.fromActivity(requireActivity(), Dep::class.java).bridge())
    viewLifecycleOwner.lifecycleScope.launch {
        dialog.selectAction()?.let { onAction(it.id) }
    }
}

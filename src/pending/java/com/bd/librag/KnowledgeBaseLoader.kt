/*
 * Returns a suspend callback that decides how to open the fragment's knowledge base from its UI
 * model. A V2 id comes first, then a plain knbId, then a share id. The share path fetches share
 * info, and for a missing share or a shared, pending or closed status it shows a toast and calls
 * OoooOOo on the NavController. Otherwise it opens a locally stored knb or loads the knb by id.
 */
package com.bd.librag

import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import com.bd.ai.VipInfo
import unnamed.KnbIdUtils
import unnamed.KnbStore
import unnamed.ToastUtils

internal fun KnowledgeBaseLoader(fragment: RAGRecordFragment): suspend (VipInfo?) -> Unit {
    // vipInfo is never read, so each invocation runs the same lookup.
    return { vipInfo ->
        val uiModel = fragment.getUiModel()
        if (uiModel.knbIdWithV2 != null) {
            fragment.getRagRecordViewModel().loadKnbInfo(uiModel.knbIdWithV2!!)
        } else if (!TextUtils.isEmpty(uiModel.knbId)) {
            fragment.getRagRecordViewModel().loadKnbById(uiModel.knbId!!)
        } else if (!TextUtils.isEmpty(uiModel.shareId)) {
            val shareInfo =
                fragment.getRagRecordViewModel().fetchShareInfo(uiModel.shareId!!).getOrNull()
            if (shareInfo == null) {
                ToastUtils.showToast(
                    fragment.requireContext(),
                    R.string.rag_desc_unavailable_kb
                )
                fragment.findNavController().OoooOOo()
            } else if (shareInfo.shareStatus == ShareInfoData.Companion.getStatusShared()) {
                ToastUtils.showToast(
                    fragment.requireContext(),
                    R.string.rag_desc_permission_kb
                )
                fragment.findNavController().OoooOOo()
            } else if (shareInfo.shareStatus == ShareInfoData.Companion.getStatusPending()) {
                ToastUtils.showToast(
                    fragment.requireContext(),
                    R.string.rag_desc_removed_kb
                )
                fragment.findNavController().OoooOOo()
            } else if (shareInfo.shareStatus == ShareInfoData.Companion.getStatusClosed()) {
                ToastUtils.showToast(
                    fragment.requireContext(),
                    R.string.rag_desc_offline_kb
                )
                fragment.findNavController().OoooOOo()
            } else {
                val knbInfo = shareInfo.knbInfo
                val knbId = knbInfo?.knbId
                // A share without knbInfo, or with an id that KnbIdUtils rejects, is reported as
                // unavailable.
                if (knbId != null && KnbIdUtils.isValid(knbId)) {
                    if (KnbStore.hasKnb(knbId)) {
                        fragment.navigateToKnb(knbId)
                    } else {
                        fragment.getRagRecordViewModel().loadKnbById(knbId)
                    }
                } else {
                    ToastUtils.showToast(
                        fragment.requireContext(),
                        R.string.rag_desc_unavailable_kb
                    )
                    fragment.findNavController().OoooOOo()
                }
            }
        }
    }
}

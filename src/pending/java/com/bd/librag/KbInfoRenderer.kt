/*
 * Renders a knowledge-base result onto the fragment header. On Success it fills the title, a
 * formatted subtitle and a circle-cropped cover. On NeedReload it navigates to a fresh
 * KnowledgeFragment built from the result's knb, popping the current KnowledgeFragment inclusively
 * so back does not return to the stale page. Other result types leave the screen untouched.
 */
package com.bd.librag

import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

class KbInfoRenderer(private val fragment: KnowledgeFragment) {
    suspend operator fun invoke(it: KnbResult) {
        if (it is KnbResult.Success) {
            val knb = it.knb
            fragment.binding.header.title.text = knb.knbName
            // The subtitle is built by passing the knb's nickname field through DateFormatter.
            fragment.binding.header.subtitle.text = DateFormatter.format(knb.nickname)
            // 加载封面
            val cover = fragment.binding.header.cover
            // The placeholder is picked from the dark-mode state at the moment the load is issued.
            Glide.with(cover)
                .load(knb.knbIcon.normalizeImageUrl())
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop()
                .into(cover)
        } else if (it is KnbResult.NeedReload) {
            // 替换当前页面，重新打开知识库页面
            fragment.findNavController().navigate(
                R.id.KnowledgeFragment,
                KnbInfoActions.factory.kbInfoRequest(it.knb).args,
                NavOptions.Builder()
                    .setPopUpTo(R.id.KnowledgeFragment, true, false)
                    .build()
            )
        }
    }
}

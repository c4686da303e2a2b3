/*
 * Applies a knowledge-base load state to the fragment's header views, or reopens this screen when
 * the state asks for navigation.
 */
package com.bd.librag

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import unnamed.formatNickname

private class KbInfoHeaderUpdater(
    private val fragment: KnowledgeFragment
) {
    /**
     * Only SuccessState and NavigateState are handled, and any other state leaves the header as it
     * is.
     */
    suspend operator fun invoke(state: KnbLoadState) {
        if (state is KnbLoadState.SuccessState) {
            fragment.binding.header.tvName.text = state.knb.knbName
            fragment.binding.header.tvDesc.text = state.knb.nickname.formatNickname()
            // Glide shows the cover drawable until the icon loads, then crops the image to a
            // circle.
            Glide.with(fragment.binding.header.ivIcon)
                .load(state.knb.icon)
                .placeholder(R.drawable.rag_kb_cover)
                .circleCrop()
                .into(fragment.binding.header.ivIcon)
        } else if (state is KnbLoadState.NavigateState) {
            // Reopen this screen with the new arguments, popping the current instance
            val navOption = NavOptions.Builder().setPopUpTo(
                R.id.KnowledgeFragment, true, false
            ).build()
            // The arguments come from the chat directions for the new knowledge base, but the
            // destination is still this fragment.
            fragment.findNavController().navigate(
                R.id.KnowledgeFragment,
                ChatDirections.toChat(state.knb).arguments,
                navOption
            )
        }
    }
}

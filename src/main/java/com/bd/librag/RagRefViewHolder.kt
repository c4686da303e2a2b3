/*
 * Shows one reference's title and text, collapsed to three lines, with a toggle that expands it
 * fully.
 */
package com.bd.librag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRefBinding
import com.draberen.notes.skin.framework.SkinManager
import unnamed.RagRefVo

class RagRefViewHolder(
    private val binding: ItemRagRefBinding,
    private var isExpand: Boolean = false,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(vo: RagRefVo) {
        binding.title.text = vo.title
        binding.desc.text = vo.text
        // Tapping either the text or the read-more icon flips the state. Setting the listeners on
        // each bind replaces the earlier ones.
        binding.desc.setOnClickListener(fun(view: View) {
            isExpand = !isExpand
            applyExpanded(isExpand)
        })
        applyExpanded(isExpand)
        binding.readMore.setOnClickListener(fun(view: View) {
            isExpand = !isExpand
            applyExpanded(isExpand)
        })
    }

    /**
     * Expanded removes the line limit and shows the collapse icon. Collapsed limits the text to
     * three lines and shows the expand icon, set through SkinManager.
     */
    private fun applyExpanded(expand: Boolean) {
        if (expand) {
            binding.desc.maxLines = Int.MAX_VALUE
            SkinManager.getInstance().setSrc(
                binding.readMore,
                R.drawable.rag_read_more_collapse
            )
        } else {
            binding.desc.maxLines = 3
            SkinManager.getInstance().setSrc(
                binding.readMore,
                R.drawable.rag_read_more_expand
            )
        }
    }
}

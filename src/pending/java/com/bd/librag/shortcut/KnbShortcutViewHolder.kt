package com.bd.librag.shortcut

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class KnbShortcutViewHolder(
    private val binding: ItemKnbShortcutBinding,
    private val itemClick: (KnbInfo , Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click hands back the item and the position captured at bind time.
     */
    fun bind(item: KnbInfo, position: Int) {
        binding.title.text = item.name
        if (item.isDefaultCover){
            // Default covers are set through SkinManager rather than loaded by Glide.
            SkinManager.getInstance().setSkinDrawable(binding.icon, R.drawable.rag_kb_cover)
        }else{
            Glide.with(binding.icon).load(item.cover)
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop().into(binding.icon)
        }
        binding.action.setImageResource(R.drawable.icon_remove_shortcut)
        binding.root.setOnClickListener { itemClick(item , position) }
    }

}

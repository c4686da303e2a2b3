/*
 * Binds one shortcut cell: it shows the KnbInfo name, loads its icon through Glide as a
 * circle-cropped image or falls back to the skin's default cover, and always shows the remove icon
 * with a click that passes the item and its bound position to itemClick.
 */
package com.bd.librag.shortcut

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.normalizeImageUrl

class KnbShortcutViewHolder(
    private val binding: ItemKnbShortcutBinding,
    private val itemClick: (KnbInfo , Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KnbInfo, position: Int) {
        binding.textView.text = item.knbName
        if (item.knbIcon.isNullOrEmpty()){
            Glide.with(binding.iconView).clear(binding.iconView)
            SkinManager.getInstance().setSrc(binding.iconView, R.drawable.rag_kb_cover)
        }else{
            // In dark mode the placeholder shown while the image loads is the dark cover.
            Glide.with(binding.iconView).load(item.knbIcon.normalizeImageUrl())
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop().into(binding.iconView)
        }
        binding.actionView.setImageResource(R.drawable.icon_remove_shortcut)
        binding.root.setOnClickListener { itemClick(item , position) }
    }

}

package com.bd.librag.shortcut

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bd.librag.ViewUtils
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class KnbGridItemViewHolder(
    private val binding: ItemKnbShortcutBinding,
    private val selectList: ArrayList<KnbInfo>,
    private val itemClick: (KnbInfo , Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * With a default cover, SkinManager sets the drawable. Otherwise Glide loads the
     * circle-cropped cover with a placeholder that matches dark mode.
     */
    fun bind(item: KnbInfo, position: Int) {
        binding.title.text = item.name
        if (item.isDefaultCover){
            SkinManager.getInstance().setSkinDrawable(binding.icon, R.drawable.rag_kb_cover)
        }else{
            Glide.with(binding.icon).load(item.cover)
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop().into(binding.icon)
        }
        // Already added as a shortcut: hide the add action
        for(i in selectList.indices){
            if(selectList[i].id == item.id){
                binding.action.visibility = View.GONE
                ViewUtils.setEnabledRecursive(binding.root, true)
                return
            }
        }
        // Only cells whose id is not in selectList reach here and get the add icon and a click
        // listener.
        binding.action.visibility = View.VISIBLE
        binding.action.setImageResource(R.drawable.icon_add_shortcut)
        binding.root.setOnClickListener { itemClick(item , position) }
        ViewUtils.setEnabledRecursive(binding.root, false)
    }



}

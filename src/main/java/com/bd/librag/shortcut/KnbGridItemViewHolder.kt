/*
 * Binds one grid cell showing a KnbInfo's name and icon and decides, by looking up its knbId in
 * the shared selectList, whether the item can still be added. Items not in the list get the add
 * icon and a click that calls itemClick; items already in it hide the action and take no click.
 */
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
import unnamed.normalizeImageUrl

class KnbGridItemViewHolder(
    private val binding: ItemKnbShortcutBinding,
    private val selectList: ArrayList<KnbInfo>,
    private val itemClick: (KnbInfo , Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KnbInfo, position: Int) {
        binding.textView.text = item.knbName
        // A null or empty icon first clears any Glide request on the view so a recycled cell does
        // not receive an earlier item's image, then shows the default cover.
        if (item.knbIcon.isNullOrEmpty()){
            Glide.with(binding.iconView).clear(binding.iconView)
            SkinManager.getInstance().setSrc(binding.iconView, R.drawable.rag_kb_cover)
        }else{
            Glide.with(binding.iconView).load(item.knbIcon.normalizeImageUrl())
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop().into(binding.iconView)
        }
        // Already added as a shortcut: hide the add action and drop the add tap
        for(i in selectList.indices){
            if(selectList[i].knbId == item.knbId){
                binding.actionView.visibility = View.GONE
                binding.root.setOnClickListener(null)
                ViewUtils.setEnabledRecursive(binding.root, true)
                return
            }
        }
        binding.actionView.visibility = View.VISIBLE
        binding.actionView.setImageResource(R.drawable.icon_add_shortcut)
        binding.root.setOnClickListener { itemClick(item , position) }
        ViewUtils.setEnabledRecursive(binding.root, false)
    }



}

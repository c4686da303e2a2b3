/*
 * Shows KnbInfo entries as shortcut rows, and ListAdapter diffs list updates using
 * KnbGridAdapter's comparator. Each row shows the entry's name and either a default cover from the
 * skin manager or an image loaded with Glide. Taps pass the item and its bound position to the
 * constructor callback.
 */
package com.bd.librag.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.normalizeImageUrl

class RagShortcutAdapter(
    private val context: Context,
    private val itemClick: (KnbInfo, Int) -> Unit,
) : ListAdapter<KnbInfo, RagShortcutAdapter.ViewHolder>(KnbGridAdapter.comparator) {
    class ViewHolder(
        private val binding: ItemKnbShortcutBinding,
        private val itemClick: (KnbInfo, Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KnbInfo, position: Int) {
            binding.textView.text = item.knbName
            // The pending Glide request is cleared first, so a load started for a recycled row's
            // earlier item cannot later overwrite the default cover.
            if (item.knbIcon.isNullOrEmpty()) {
                Glide.with(binding.iconView).clear(binding.iconView)
                SkinManager.getInstance().setSrc(binding.iconView, R.drawable.rag_kb_cover)
            } else {
                Glide.with(binding.iconView)
                    .load(item.knbIcon.normalizeImageUrl())
                    .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                    .circleCrop()
                    .into(binding.iconView)
            }
            binding.actionView.visibility = View.GONE
            // The listener is replaced on every bind, so it always carries the item this recycled
            // holder currently shows.
            binding.root.setOnClickListener {
                itemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemKnbShortcutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding, itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, position) }
    }

}

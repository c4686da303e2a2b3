/*
 * Binds a KnbInfo into the title layout: a name, an optional description and a circular icon
 * loaded through Glide.
 */
package com.bd.librag

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRecordTitleBinding
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil
import unnamed.normalizeImageUrl

class RAGTitleViewHolder(private val binding: ItemRagRecordTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(info: KnbInfo) {
        // TextUtils.isEmpty is true for null or an empty string, so either one falls back to the
        // default name string.
        binding.kbName.text = if (TextUtils.isEmpty(info.knbName))
            binding.root.context.getString(R.string.rag_default_knb_name)
        else info.knbName
        binding.kbDesc.run {
            text = info.knbDesc
            // An empty description is removed from the layout instead of leaving a blank line.
            visibility = if (TextUtils.isEmpty(info.knbDesc)) View.GONE else View.VISIBLE
        }
        // The placeholder drawable is chosen by the dark-mode check at bind time and shows while
        // the image loads.
        Glide.with(binding.icon).load(info.knbIcon.normalizeImageUrl())
            .placeholder(
                if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover
            ).circleCrop().into(binding.icon)
    }
}

package com.bd.librag

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRecordTitleBinding
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil

/**
 * Binds one KnbInfo into the header layout.
 */
class RAGTitleViewHolder(private val binding: ItemRagRecordTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(info: KnbInfo) {
        // Null or empty name falls back to the default string.
        binding.name.text = if (TextUtils.isEmpty(info.name))
            binding.root.context.getString(R.string.rag_default_knb_name)
        else info.name
        binding.kbDesc.run {
            text = info.description
            // Null or empty description hides the line and its space.
            visibility = if (TextUtils.isEmpty(info.description)) View.GONE else View.VISIBLE
        }
        // Placeholder picks the theme at bind time; it is not refreshed if the mode changes later.
        Glide.with(binding.cover).load(info.coverUrl)
            .placeholder(
                if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover
            ).circleCrop().into(binding.cover)
    }
}

/*
 * Shows knowledge bases as paged rows of a cover and a title for importing a note into one of
 * them. The PagingDataAdapter diffs the KnbInfo items by id, then by equality. Each row is bound
 * with its KnbInfo and position. A tap passes the note's id and title, fixed when the adapter is
 * created, together with that row's KnbInfo and position to itemClick.
 */
package com.bd.librag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ImportKnbItemBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class ImportKnbAdapter(
    private val context: Context,
    private val noteId: Long,
    private val noteTitle: String,
    private val itemClick: (Long, String, KnbInfo, Int) -> Unit
) : PagingDataAdapter<KnbInfo, ImportKnbAdapter.ImportViewHolder>(COMPARATOR) {

    companion object {
        /**
         * The item is matched by id first, and its contents are compared with equals only for
         * matching ids.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo) =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo) =
                oldItem.id == newItem.id
        }
    }

    /**
     * The class is inner so that bind can read the adapter's noteId and noteTitle.
     */
    inner class ImportViewHolder(
        private val binding: ImportKnbItemBinding,
        private val itemClick: (Long, String, KnbInfo, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(info: KnbInfo, position: Int) {
            binding.apply {
                knbTitle.visibility = View.VISIBLE
                knbTitle.text = info.title
                // The default cover goes through SkinManager, while any other cover is loaded from
                // coverPath with Glide.
                if (info.isDefaultCover) {
                    val skinManager = SkinManager.getInstance()
                    skinManager.setSkinImageResource(knbIcon, R.drawable.rag_kb_cover)
                } else {
                    // The placeholder is the dark or light default cover, chosen by dark mode at
                    // bind time, and the loaded image is cropped to a circle.
                    Glide.with(binding.knbIcon).load(info.coverPath)
                        .placeholder(
                            if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark
                            else R.drawable.rag_kb_cover
                        ).circleCrop().into(binding.knbIcon)
                }
                knbItem.setOnClickListener {
                    // The position passed is the one given when this holder was last bound.
                    itemClick(noteId, noteTitle, info, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportViewHolder {
        val binding =
            ImportKnbItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ImportViewHolder(binding, itemClick)
    }

    override fun onBindViewHolder(holder: ImportViewHolder, position: Int) {
        val item = getItem(position)
        // PagingDataAdapter returns null for placeholder rows, and such rows are not bound.
        if(item != null) {
            holder.bind(item, position)
        }
    }

}

/*
 * Shows a paged list of KnbInfo entries. PagingDataAdapter supplies the items, COMPARATOR lets it
 * diff pages, and each KnowledgeViewHolder fills one row from one item. Entries for which
 * isSpecial() is true get a reduced row with only the title and a fixed cover. The rest show
 * description, first tag, dialogue count, status label, date and a loaded icon. A row tap goes to
 * itemClick, while the detail view and the icon go to detailClick with a type code.
 */
package com.bd.librag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.KnowledgeListItemBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.FormatUtil
import unnamed.normalizeImageUrl

class KnowledgeAdapter(
    private val context: Context,
    private val itemClick: (info: KnbInfo, position: Int) -> Unit,
    private val detailClick: (
        info: KnbInfo,
        type: Int,
        position: Int
    ) -> Unit
) :
    PagingDataAdapter<KnbInfo, KnowledgeAdapter.KnowledgeViewHolder>(
        COMPARATOR
    ) {
    companion object {
        /**
         * Rows count as the same item when knbId matches, so a changed knbId is handled as a
         * removal plus an insertion. Contents are compared with equals, so any differing field
         * rebinds that row.
         */
        private val COMPARATOR: DiffUtil.ItemCallback<KnbInfo> = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ) = oldItem.knbId == newItem.knbId

            override fun areContentsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ) = oldItem == newItem
        }
    }

    /**
     * Status 2 maps to the modified label and 4 to the published label. Every other value, such as
     * 0 or 3, gives an empty string, which leaves the publish text blank.
     */
    fun getStatusLabel(status: Int) : String {
        return when (status) {
            2 -> {
                context.getString(R.string.rag_publish_modified)
            }
            4 -> {
                context.getString(R.string.rag_published)
            }
            else -> ""
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KnowledgeViewHolder {
        val binding = KnowledgeListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        var viewHolder = KnowledgeViewHolder(binding, itemClick, detailClick)
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: KnowledgeViewHolder,
        position: Int
    ) {
        // getItem returns null for placeholder positions whose page is not loaded yet, and such
        // holders are not bound at all.
        val info = getItem(position)
        info?.let {
            holder.bind(info, position)
        }

    }

    inner class KnowledgeViewHolder(
        private val binding: KnowledgeListItemBinding,
        private val itemClick: (info: KnbInfo, position: Int) -> Unit,
        private val detailClick: (
            info: KnbInfo,
            type: Int,
            position: Int
        ) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            info: KnbInfo,
            position: Int
        ) {
            binding.knowledgeTitle.visibility = View.VISIBLE
            binding.knowledgePublish.visibility =
                if (!info.isSpecial() && info.isSelfShared()) View.VISIBLE else View.GONE
            binding.knowledgeDes.visibility =
                if (!info.isSpecial()) View.VISIBLE else View.GONE
            binding.infoContainer.visibility =
                if (!info.isSpecial()) View.VISIBLE else View.GONE
            binding.knowledgeTitle.text = info.knbName
            // Special entries stop after the title and a cover drawn through SkinManager, so the
            // tag, talk count, author, description and icon loading below are skipped for them.
            if (info.isSpecial()) {
                SkinManager.getInstance().apply {
                    setSrc(
                        binding.knowledgeIcon,
                        R.drawable.rag_kb_cover
                    )
                }
            } else {
                binding.knowledgeTag.visibility =
                    if (info.knbTags.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A null or negative dlgCount hides both the talk icon and its count, e.g. -1
                // hides them, while 0 still shows them with a formatted zero.
                binding.knowledgeTalkIcon.visibility =
                    if (info.dlgCount == null || info.dlgCount < 0) View.GONE else View.VISIBLE
                binding.knowledgeTalkCount.visibility =
                    if (info.dlgCount == null || info.dlgCount < 0) View.GONE else View.VISIBLE
                // An updatedAt of zero or less hides the author field, though formatDate below
                // still runs on that value.
                binding.knowledgeAuthor.visibility =
                    if (info.updatedAt <= 0L) View.GONE else View.VISIBLE
                binding.knowledgeDes.text = if (info.knbDesc.isNullOrEmpty()) {
                    context.getString(R.string.rag_desc_default)
                } else {
                    info.knbDesc
                }

                // Only the first tag is shown. elementAtOrNull yields null instead of throwing
                // when the list is null or empty, and in that case the tag view is already hidden.
                binding.knowledgeTag.text = info.knbTags?.elementAtOrNull(0)
                binding.knowledgeTalkCount.text = FormatUtil.formatCount(info.dlgCount ?: 0).toString()
                binding.knowledgePublish.text = getStatusLabel(info.knbStatus)
                binding.knowledgeAuthor.text = FormatUtil.formatDate(info.updatedAt)
                Glide.with(binding.knowledgeIcon).load(info.knbIcon.normalizeImageUrl())
                    .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                    .circleCrop()
                    .into(binding.knowledgeIcon)
            }
            binding.knowledgeRoot.setOnClickListener {
                itemClick(info, position)
            }
            // detailClick gets a type code telling the caller which view was tapped: 2 for the
            // detail view and 1 for the icon, each with the position given at bind time.
            binding.knowledgeDetail.setOnClickListener {
                detailClick(info, 2, position)
            }
            binding.knowledgeIcon.setOnClickListener {
                detailClick(info, 1, position)
            }
        }
    }
}

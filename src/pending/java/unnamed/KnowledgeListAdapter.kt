/*
 * Paged RecyclerView adapter that renders KnbInfo entries as list rows and passes taps to two
 * callbacks. Items are diffed through DIFF_CALLBACK. onCreateViewHolder inflates one binding per
 * row, and onBindViewHolder hands the item and its position to the holder's bind. Restricted
 * entries get only the title and a fixed cover. All other entries also fill in the description,
 * tag, talk count, author, publish status and a round icon loaded by Glide.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class KnowledgeListAdapter(
    private val context: Context,
    private val itemClick: (KnbInfo, Int) -> Unit,
    private val detailClick: (item: KnbInfo, action: Int, position: Int) -> Unit
) : PagedItemAdapter<KnbInfo, KnowledgeListAdapter.KnowledgeViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ): Boolean {
                return oldItem.knbId == newItem.knbId
            }
        }
    }

    /**
     * Maps status 4 to the published label and 2 to the modified label. Any other status gives no
     * label text; for example, status 3 shows a blank publish label.
     */
    fun getStatusText(status: Int): String {
        return when (status) {
            4 -> context.getString(R.string.rag_published)
            2 -> context.getString(R.string.rag_publish_modified)
            else -> ""
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KnowledgeViewHolder {
        return KnowledgeViewHolder(
            KnowledgeListItemBinding.inflate(LayoutInflater.from(context), parent, false),
            itemClick,
            detailClick
        )
    }

    override fun onBindViewHolder(
        holder: KnowledgeViewHolder,
        position: Int
    ) {
        // A null item returns early, so the holder keeps whatever it last showed.
        holder.bind(getItem(position) ?: return, position)
    }


    /**
     * Row holder that writes one KnbInfo into its binding views and attaches its click listeners
     * on each bind.
     */
    inner class KnowledgeViewHolder(
        private val binding: KnowledgeListItemBinding,
        private val itemClick: (KnbInfo, Int) -> Unit,
        private val detailClick: (item: KnbInfo, action: Int, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: KnbInfo,
            position: Int
        ) {
            // Holders are recycled, so the visibility of these views is set again on every bind to
            // avoid carrying it over from the previous item.
            binding.title.setVisibility(View.VISIBLE)
            // The publish label shows only when the item is both unrestricted and self-shared.
            binding.publish.setVisibility(if (item.isOtherRestricted().not() && item.isSelfShared()) View.VISIBLE else View.GONE)
            binding.description.setVisibility(if (item.isOtherRestricted().not()) View.VISIBLE else View.GONE)
            binding.infoContainer.setVisibility(if (item.isOtherRestricted().not()) View.VISIBLE else View.GONE)
            binding.title.setText(item.knbName)
            // Restricted rows get only the fixed cover drawable; the detail fields below are not
            // filled.
            if (item.isOtherRestricted()) {
                SkinManager.getInstance().setSrc(binding.icon, R.drawable.rag_kb_cover)
            } else {
                val tags = item.knbTags
                binding.tag.setVisibility(if (tags.isNullOrEmpty().not()) View.VISIBLE else View.GONE)

                val dlgCount = item.dlgCount
                // Only a null or negative count hides the icon and count. For example, 0 shows
                // both with a count of 0, while -1 hides them.
                binding.talkIcon.setVisibility(if (dlgCount != null && dlgCount >= 0) View.VISIBLE else View.GONE)
                binding.talkCount.setVisibility(if (dlgCount != null && dlgCount >= 0) View.VISIBLE else View.GONE)
                binding.author.setVisibility(if (item.nickname.isNullOrEmpty().not()) View.VISIBLE else View.GONE)


                // A null or empty description falls back to the default description string.
                binding.description.setText(
                    if (item.knbDesc.isNullOrEmpty().not()) item.knbDesc else context.getString(R.string.rag_desc_default)
                )
                // Null tags pass null to setText; the tag view is already hidden in that case.
                binding.tag.setText(tags?.firstItem())
                // A null count is formatted as 0, though both count views are hidden then.
                binding.talkCount.setText(DateFormatter.formatCount(dlgCount ?: 0))
                binding.publish.setText(getStatusText(item.knbStatus))
                binding.author.setText(DateFormatter.formatName(item.nickname))
                // The placeholder cover follows dark mode, and circleCrop renders the loaded icon
                // round.
                Glide.with(binding.icon)
                    .load(UrlNormalizer.normalizeByteImageUrl(item.knbIcon))
                    .placeholder(
                        if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover
                    )
                    .circleCrop()
                    .into(binding.icon)
            }
            // Listeners are attached again on each bind, so they capture this row's current item
            // and position rather than a recycled row's.
            binding.root.setOnClickListener {
                itemClick(item, position)
            }
            // action 2: detail button, action 1: cover icon
            binding.detail.setOnClickListener {
                detailClick(item, 2, position)
            }
            binding.icon.setOnClickListener {
                detailClick(item, 1, position)
            }

        }


    }


}

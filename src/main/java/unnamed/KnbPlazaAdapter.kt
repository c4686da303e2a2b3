/*
 * Feeds paged KnbInfo entries into a RecyclerView. The paging adapter supplies items, and
 * DIFF_CALLBACK decides which rows changed. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder hands each loaded item to ViewHolder.bind. bind sets text, visibility and
 * images from the item. It also wires three click targets to the constructor callbacks, each
 * called with the item and the position it was bound at.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

/**
 * 知识库列表的分页适配器
 */
class KnbPlazaAdapter(
    private val context: Context,
    private val iconClickListener: (item: KnbInfo, position: Int) -> Unit,
    private val itemClickListener: (item: KnbInfo, position: Int) -> Unit,
    private val favoriteClickListener: (view: ImageView, item: KnbInfo, position: Int) -> Unit,
) : PagingDataAdapter<KnbInfo, KnbPlazaAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Items match by knbId, so an entry whose fields change keeps its row and is only rebound;
         * contents are compared with KnbInfo's equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem.knbId == newItem.knbId
            }

            override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Maps favoriteStatus to a drawable: 0 gives the unsubscribed icon, 1 the subscribed one, and
     * any other value returns 0, which is not a valid resource ID.
     */
    fun getSubscribeIcon(subscribeStatus: Int): Int {
        return when (subscribeStatus) {
            0 -> {
                R.drawable.rag_plaza_list_un_subscribe
            }

            1 -> {
                R.drawable.rag_plaza_list_subscribe
            }

            else -> {
                0
            }
        }
    }

    inner class ViewHolder(
        private val binding: PlazaListItemBinding,
        private val iconClickListener: (item: KnbInfo, position: Int) -> Unit,
        private val itemClickListener: (item: KnbInfo, position: Int) -> Unit,
        private val favoriteClickListener: (view: ImageView, item: KnbInfo, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KnbInfo, position: Int) {
            binding.title.text = item.knbName
            binding.description.text = if (item.knbDesc.isNullOrEmpty()) {
                context.getString(com.bd.librag.R.string.rag_desc_default)
            } else {
                item.knbDesc
            }
            // Only the first tag is shown; for a null or empty list the tag view is hidden and
            // firstOrNull sets null text.
            binding.tag.visibility = if (item.knbTags.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.tag.text = item.knbTags?.firstOrNull()
            // A null dlgCount is treated as -1, so the talk icon and count both hide for null or
            // negative counts; a count of 0 still shows, as formatCount(0).
            binding.talkIcon.visibility = if ((item.dlgCount ?: -1) < 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.talkCount.visibility = if ((item.dlgCount ?: -1) < 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.talkCount.text = FormatUtil.formatCount(item.dlgCount ?: 0)
            binding.author.text = item.nickname.orEmpty()
            binding.favorite.visibility = if (item.isOwnedBySelf()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Dark mode routes the icon through SkinManager.setSrc instead of setImageResource;
            // both use the same status-derived drawable.
            if (NotesUtil.isDarkMode()) {
                SkinManager.getInstance().setSrc(binding.favorite, getSubscribeIcon(item.favoriteStatus))
            } else {
                binding.favorite.setImageResource(getSubscribeIcon(item.favoriteStatus))
            }
            // Loads the normalized icon URL, circle-cropped, with a cover placeholder matched to
            // dark or light mode.
            Glide
                .with(binding.icon)
                .load(item.knbIcon.normalizeImageUrl())
                .placeholder(if(NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .circleCrop()
                .into(binding.icon)

            // 设置点击事件
            binding.content.setOnClickListener { onItemClick(item, position) }
            // Listeners are replaced on every bind, so a recycled row reports the item and
            // position it was last bound with.
            binding.favorite.setOnClickListener { onFavoriteClick(item, position) }
            binding.icon.setOnClickListener { onIconClick(item, position) }
        }

        private fun onIconClick(item: KnbInfo, position: Int) {
            iconClickListener.invoke(item, position)
        }

        private fun onItemClick(item: KnbInfo, position: Int) {
            itemClickListener.invoke(item, position)
        }

        /**
         * Unlike the other callbacks, this one also receives the favorite ImageView.
         */
        private fun onFavoriteClick(item: KnbInfo, position: Int) {
            favoriteClickListener.invoke(binding.favorite, item, position)
        }
    }

    /**
     * Inflated with attachToParent false, since RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PlazaListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(
            binding,
            iconClickListener,
            itemClickListener,
            favoriteClickListener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a placeholder not yet loaded; such rows are skipped and keep
        // whatever the recycled view last showed.
        val item = getItem(position)
        item?.let {
            holder.bind(it, position)
        }
    }
}

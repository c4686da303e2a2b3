/*
 * Shows paged KnbInfo records as rows of a RecyclerView, with one PlazaListItemBinding inflated
 * per holder. The Paging adapter passes each loaded item to PlazaViewHolder.bind, which fills in
 * the title, description, tag, talk count, update time, subscribe icon and a circle-cropped cover.
 * The three click callbacks given to the constructor are passed down to every holder. They fire
 * with the item and its bind-time position when the row, cover or favorite icon is tapped. The
 * companion diff callback matches items by id and compares their contents by equality.
 */
package com.bd.librag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.PlazaListItemBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.CollectionUtils
import unnamed.FormatUtils

@StabilityInferred(parameters = 0)
class PlazaAdapter(
    private val context: Context,
    private val iconClick: (KnbInfo, Int) -> Unit,
    private val itemClick: (KnbInfo, Int) -> Unit,
    private val favoriteClick: (ImageView, KnbInfo, Int) -> Unit,
) : PagingDataAdapter<KnbInfo, PlazaAdapter.PlazaViewHolder>(diffCallback) {

    inner class PlazaViewHolder(
        private val binding: PlazaListItemBinding,
        private val iconClick: (KnbInfo, Int) -> Unit,
        private val itemClick: (KnbInfo, Int) -> Unit,
        private val favoriteClick: (ImageView, KnbInfo, Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: KnbInfo, position: Int) {
            binding.apply {
                this.plazaTitle.text = info.title
                // A null or empty description falls back to the default text resource.
                this.plazaDesc.text = info.description
                    .takeIf { orig -> !orig.isNullOrEmpty() }
                    ?: context.getString(R.string.rag_desc_default)
                this.plazaTag.apply {
                    val tag = info.tags
                    // The tag view is hidden for a null or empty tag list, and otherwise shows
                    // only the first tag.
                    visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = if (tag != null) CollectionUtils.firstOrNull(tag) else null
                }
                val count = info.talkCount
                // A null or negative talk count hides both the count and its icon. The text is
                // still set, so a null count is formatted as 0.
                this.plazaTalkCount.visibility =
                    if (count != null && count >= 0) View.VISIBLE else View.GONE
                this.plazaTalkIcon.visibility =
                    if (count != null && count >= 0) View.VISIBLE else View.GONE
                this.plazaTalkCount.text = FormatUtils.formatCount(count ?: 0)
                this.plazaUpdateTime.text = FormatUtils.formatTime(info.updateTime)
                this.plazaFavorite.visibility = if (info.isFavoriteHidden) View.GONE else View.VISIBLE
                // In dark mode the subscribe icon goes through SkinManager rather than being set
                // directly on the view.
                if (NotesUtil.isDarkMode()) {
                    val manager = SkinManager.getInstance()
                    manager.setImageResource(
                        this.plazaFavorite,
                        getSubscribeIconRes(info.subscribeStatus)
                    )
                } else {
                    this.plazaFavorite.setImageResource(getSubscribeIconRes(info.subscribeStatus))
                }

                // The placeholder follows the current theme and is shown until the cover URL
                // loads.
                Glide.with(this.plazaCover)
                    .load(info.coverUrl)
                    .placeholder(
                        if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark
                        else R.drawable.rag_kb_cover
                    )
                    .circleCrop()
                    .into(this.plazaCover)

                // Listeners are reset on every bind because holders are recycled. Each listener
                // then captures the item and position of its latest bind.
                this.plazaItem.setOnClickListener { onItemClick(info, position, it) }
                this.plazaFavorite.setOnClickListener { onFavoriteClick(info, position, it) }
                this.plazaCover.setOnClickListener { onIconClick(info, position, it) }
            }
        }

        private fun onIconClick(item: KnbInfo, pos: Int, view: View) {
            iconClick.invoke(item, pos)
        }

        private fun onItemClick(item: KnbInfo, pos: Int, view: View) {
            itemClick.invoke(item, pos)
        }

        private fun onFavoriteClick(item: KnbInfo, pos: Int, view: View) {
            // The caller receives the favorite ImageView so it can update that icon itself.
            favoriteClick.invoke(binding.plazaFavorite, item, pos)
        }
    }

    /**
     * Status 0 maps to the unsubscribed icon and 1 to the subscribed one. Any other status yields
     * 0, which is passed on as the resource id.
     */
    fun getSubscribeIconRes(status: Int): Int = when (status) {
        0 -> R.drawable.rag_plaza_list_un_subscribe
        1 -> R.drawable.rag_plaza_list_subscribe
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlazaViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding = PlazaListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlazaViewHolder(binding, iconClick, itemClick, favoriteClick)
    }

    override fun onBindViewHolder(holder: PlazaViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for placeholder positions that are not loaded yet. Such holders are
        // not bound and keep whatever they showed before.
        if(item != null)
            holder.bind(item, position)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                // Matching ids mark the same record, so DiffUtil can detect moves.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                // Content equality relies on KnbInfo's equals. When it returns false, the row is
                // rebound.
                return oldItem == newItem
            }
        }
    }
}

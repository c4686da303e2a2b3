/*
 * Shows KnbInfo entries in a RecyclerView, inflating one ItemKnbShortcutBinding row per item. The
 * adapter builds view holders that share one click callback, and each bind sets the name, picks
 * the icon and attaches the click listener. Items whose isOtherRestricted is true get a fixed
 * skinned cover. All other items load their remote icon through Glide.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.KnbInfoDiffUtil
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

/**
 * itemClick receives the item and the position it was bound at. Diffing uses KnbInfoDiffUtil,
 * so list updates rebind only the items that changed.
 */
class KnbInfoAdapter(
    private val context: Context,
    private val itemClick: (KnbInfo, Int) -> Unit
) : ListAdapter<KnbInfo, KnbInfoAdapter.KnbInfoViewHolder>(KnbInfoDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbInfoViewHolder {
        val binding = ItemKnbShortcutBinding.inflate(LayoutInflater.from(context), parent, false)
        // Every holder gets the adapter's single click callback, so clicks from any row go to one
        // handler.
        return KnbInfoViewHolder(binding, itemClick)
    }

    override fun onBindViewHolder(holder: KnbInfoViewHolder, position: Int) {
        getItem(position)?.let { knbInfo ->
            holder.bind(knbInfo, position)
        }
    }

    class KnbInfoViewHolder(
        private val binding: ItemKnbShortcutBinding,
        private val itemClick: (KnbInfo, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets every view on each call, so a recycled row keeps nothing from the item it showed
         * before.
         */
        fun bind(knbInfo: KnbInfo, position: Int) {
            binding.textView.text = knbInfo.knbName
            val isNotParticipate = knbInfo.isOtherRestricted()
            if (isNotParticipate) {
                SkinManager.getInstance()
                    .setSrc(binding.iconView, com.bd.librag.R.drawable.rag_kb_cover)
            } else {
                // The icon URL is normalised before loading, and while it loads the cover that
                // matches the current dark or light mode is shown. The image is cropped to a
                // circle.
                Glide.with(binding.iconView)
                    .load(knbInfo.knbIcon.normalizeImageUrl())
                    .placeholder(
                        when {
                            NotesUtil.isDarkMode() -> com.bd.librag.R.drawable.rag_kb_cover_dark
                            else -> com.bd.librag.R.drawable.rag_kb_cover
                        }
                    )
                    .circleCrop()
                    .into(binding.iconView)
            }
            // Hidden on every bind, so this row type never shows the action view.
            binding.actionView.visibility = View.GONE
            binding.root.setOnClickListener {
                // Passes the position captured when the row was bound, not the holder's current
                // adapter position.
                itemClick.invoke(knbInfo, position)
            }
        }
    }
}

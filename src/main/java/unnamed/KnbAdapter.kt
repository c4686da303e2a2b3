/*
 * Shows a paged list of KnbInfo rows, each with the entry's name and an icon, and reports a tap
 * together with the note id and title the adapter was built with. Paging data reaches rows through
 * getItem. DIFF_CALLBACK tells the list which updated rows are the same entry. onCreateViewHolder
 * inflates a row binding, and bind fills it and sets the click.
 */
package unnamed

import com.bd.librag.databinding.ImportKnbItemBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.bumptech.glide.Glide
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class KnbAdapter(
    private val context: Context,
    private val noteId: Long,
    private val noteTitle: String,
    private val itemClick: (Long, String, KnbInfo, Int) -> Unit
) : PagingDataAdapter<KnbInfo, KnbAdapter.KnbViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Two rows count as the same entry when their knbId matches, and such a row is redrawn
         * only when the whole KnbInfo differs by equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ): Boolean {
                return oldItem.knbId == newItem.knbId
            }

            override fun areContentsTheSame(
                oldItem: KnbInfo,
                newItem: KnbInfo
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbViewHolder {
        return KnbViewHolder(
            ImportKnbItemBinding.inflate(LayoutInflater.from(context), parent, false),
            itemClick
        )
    }

    override fun onBindViewHolder(holder: KnbViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and that row is left as
        // it was.
        getItem(position)?.let { info ->
            holder.bind(info, position)
        }
    }

    inner class KnbViewHolder(
        private val binding: ImportKnbItemBinding,
        private val itemClick: (noteId: Long, noteTitle: String, knbInfo: KnbInfo, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            info: KnbInfo,
            position: Int
        ) {
            binding.knbTitle.visibility = View.VISIBLE
            binding.knbTitle.text = info.knbName
            // When isOtherRestricted is true the row gets the fixed cover drawable through
            // SkinManager. Otherwise Glide loads the normalized icon URL, shows the dark or light
            // cover while loading, and crops the image to a circle.
            if (info.isOtherRestricted()) {
                SkinManager.getInstance()
                    .setSrc(binding.knbIcon, R.drawable.rag_kb_cover)
            } else {
                Glide.with(binding.knbIcon)
                    .load(info.knbIcon.normalizeImageUrl())
                    .placeholder(
                        if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark
                        else R.drawable.rag_kb_cover
                    )
                    .circleCrop()
                    .into(binding.knbIcon)
            }
            // noteId and noteTitle come from the enclosing adapter, and position is the value
            // captured when the row was bound.
            binding.container.setOnClickListener {
                itemClick(
                    noteId,
                    noteTitle,
                    info,
                    position
                )
            }
        }

    }

}

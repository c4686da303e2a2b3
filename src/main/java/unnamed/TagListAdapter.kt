/*
 * Shows a list of tag strings in a RecyclerView and marks one row as selected. Binding sets each
 * row's text, and marks the row selected when its position equals selectedPosition. A click moves
 * the selection, redraws the old and new rows, then passes the tag and position to itemClick. Rows
 * are diffed by string equality, so two equal tags count as the same item.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class TagListAdapter(
    private val context: Context,
    private val itemClick: (tag: String, position: Int) -> Unit
) : ListAdapter<String, TagListAdapter.TagViewHolder>(DIFF_CALLBACK) {
    /**
     * Starts at 0, so the first row shows as selected until another index is set.
     */
    private var selectedPosition = 0
    /**
     * Keeps the old index before overwriting so both the old and the new row are passed to
     * notifyItemChanged.
     */
    private fun updateSelection(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(position)
    }

    /**
     * Only stores the index and notifies nothing, so rows that are already bound keep their old
     * selected look until they are bound again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, position == selectedPosition)
            holder.itemView.setOnClickListener { _ ->
                updateSelection(position)
                itemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(
            PlazaTagItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    inner class TagViewHolder(private val binding: PlazaTagItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        fun bind(tag: String, isSelected: Boolean) {
            binding.textView.text = tag
            binding.textView.isSelected = isSelected
        }
    }

    companion object {
        /**
         * Both checks compare whole strings, so an edited tag is seen as one removal and one
         * insertion rather than a content change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

        }
    }
}

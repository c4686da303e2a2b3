/*
 * Shows tag strings in a RecyclerView with one highlighted row and reports taps. ListAdapter diffs
 * submitted lists with COMPARATOR, which treats tags with equal text as the same item. On bind,
 * the row at selectedPosition is marked selected, and a tap moves the highlight before calling
 * itemClick with the tag and its position.
 */
package com.bd.librag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.PlazaTagListItemBinding

class PlazaTagAdapter(
    private val context: Context,
    private val itemClick: (String, Int) -> Unit
) : ListAdapter<String, PlazaTagAdapter.PlazaTagViewHolder>(COMPARATOR) {
    /**
     * Starts at 0, so the first tag is highlighted until another is chosen.
     */
    private var selectedPosition = 0

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Stores the index without notifying, so rows already on screen keep their old highlight until
     * rebound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Both rows are rebound so the old one loses its highlight; selecting 2 and then tapping 5
     * refreshes rows 2 and 5.
     */
    private fun updateSelection(newPosition: Int) {
        val previousPosition = selectedPosition
        selectedPosition = newPosition
        notifyItemChanged(previousPosition)
        notifyItemChanged(newPosition)
    }

    override fun onBindViewHolder(holder: PlazaTagViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, position == selectedPosition)
            // The view parameter is ignored, so `it` inside this listener is still the tag string.
            holder.itemView.setOnClickListener {_ ->
                updateSelection(position)
                itemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlazaTagViewHolder {
        val binding = PlazaTagListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return PlazaTagViewHolder(binding)
    }

    inner class PlazaTagViewHolder(
        private val binding: PlazaTagListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String, selected: Boolean) {
            binding.tagText.text = item
            binding.tagText.isSelected = selected
        }
    }
}

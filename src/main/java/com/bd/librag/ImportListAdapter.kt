/*
 * Shows a mixed list of folder, title and note rows for picking items to import, with each row's
 * kind taken from the ImportItem's type code (1 folder, 2 title, 3 note). Tapping a folder or note
 * row flips its checkbox and the item's selected flag. It then reports the item, its type code,
 * the new state and the bound position through itemCheck. The adapter never counts selections
 * itself: the owner must pass the running total back through setSelectCount, which drives both the
 * 100-item cap and the title row's text.
 */
package com.bd.librag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ImportListFolderItemBinding
import com.bd.librag.databinding.ImportListNoteItemBinding
import com.bd.librag.databinding.ImportListTitleItemBinding
import unnamed.CustomToast
import unnamed.ImportItem

class ImportListAdapter(
        private val context: Context, private val itemCheck: ((ImportItem, Int, Boolean, Int) -> Unit)
) : ListAdapter<ImportItem, RecyclerView.ViewHolder>(itemComparator) {
    /**
     * Selection total supplied by the owner; starts at 0 and changes only through setSelectCount,
     * so the cap and the title text follow the last value the owner set, and the title only shows
     * it once that row is rebound.
     */
    private var selectCount: Int = 0
    fun setSelectCount(selectCount: Int) {
        this.selectCount = selectCount
    }

    companion object {
        /**
         * Both checks use full equality, so an item whose fields change counts as a different item
         * and DiffUtil reports a removal plus an insertion rather than an in-place change.
         */
        private val itemComparator = object : DiffUtil.ItemCallback<ImportItem>() {
            override fun areItemsTheSame(oldItem: ImportItem, newItem: ImportItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ImportItem, newItem: ImportItem): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Handles a tap on a folder row, reading the current state from the checkbox rather than
         * from item.selected. With selectCount 100, a checked folder is unchecked and reported
         * with false, while an unchecked one stays unchecked and a max-count toast appears. With
         * selectCount 40, either state simply flips and the new state is reported.
         */
        private fun onFolderItemClick(
                holder: RecyclerView.ViewHolder, _this: ImportListAdapter,
                item: ImportItem, position: Int, view: View
        ) {
            val binding = (holder as FolderViewHolder).binding
            val check = binding.folderItemCheckBox.isChecked
            // At the selection limit only unchecking is allowed
            if (_this.selectCount >= 100) {
                if (check) {
                    binding.folderItemCheckBox.setChecked(false)
                    item.selected = false
                    _this.itemCheck.invoke(item, 1, false, position)
                } else {
                    CustomToast.makeText(
                            view.context,
                            view.context.getString(R.string.rag_notes_list_max_count), Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                binding.folderItemCheckBox.setChecked(!check)
                item.selected = !check
                _this.itemCheck.invoke(item, 1, binding.folderItemCheckBox.isChecked, position)
            }
        }

        /**
         * Same flow as onFolderItemClick, but for note rows and their checkbox, reporting type
         * code 3.
         */
        private fun onNoteItemClick(
                holder: RecyclerView.ViewHolder, _this: ImportListAdapter,
                item: ImportItem, position: Int, view: View
        ) {
            val binding = (holder as NoteViewHolder).binding
            val check = binding.noteItemCb.isChecked
            // At the selection limit only unchecking is allowed
            if (_this.selectCount >= 100) {
                if (check) {
                    binding.noteItemCb.setChecked(false)
                    item.selected = false
                    _this.itemCheck.invoke(item, 3, false, position)
                } else {
                    CustomToast.makeText(
                            view.context,
                            view.context.getString(R.string.rag_notes_list_max_count), Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                binding.noteItemCb.setChecked(!check)
                item.selected = !check
                _this.itemCheck.invoke(item, 3, binding.noteItemCb.isChecked, position)
            }
        }
    }

    fun hasNote(): Boolean {
        return currentList.any { it.type == 3 }
    }

    fun hasFolder(): Boolean {
        return currentList.any { it.type == 1 }
    }

    /**
     * The item's type code doubles as the view type, so onCreateViewHolder must handle every
     * value; anything other than 1, 2 or 3 ends in its RuntimeException.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is FolderViewHolder) {
            // The root tag mirrors the row's view type code.
            holder.binding.root.tag = 1
            // Highlighted text wins when it is present; otherwise the plain name is shown.
            holder.binding.folderItemText.text =
                    item.highlighted ?: item.name
            holder.binding.folderItemCount.text = item.count.toString()
            holder.binding.folderItemCheckBox.isChecked = item.selected
            // The listener captures this item and the position at bind time, and those are what
            // the click handler reports.
            holder.binding.container.setOnClickListener { view ->
                onFolderItemClick(
                        holder, this,
                        item, position, view
                )
            }
        } else if (holder is NoteViewHolder) {
            holder.binding.root.tag = 3
            holder.binding.noteItemText.text =
                    item.highlighted ?: item.name
            holder.binding.noteItemCb.isChecked = item.selected
            holder.binding.contentLayout.setOnClickListener { view ->
                onNoteItemClick(holder, this, item, position, view)
            }
        } else if (holder is TitleViewHolder) {
            holder.binding.root.tag = 2
            // With at least one note in the list, the title shows the select-text template filled
            // with selectCount; otherwise it shows the empty-note title.
            holder.binding.titleItemSelect.text =
                    if (hasNote()) String.format(
                            holder.binding.root.context.getString(R.string.rag_import_select_text),
                            selectCount
                    )
                    else holder.binding.root.context.getString(R.string.rag_empty_note_title)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates with the constructor context and passes false for attaching, because
        // RecyclerView adds the row to its parent itself.
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            1 -> {
                val binding = ImportListFolderItemBinding.inflate(
                        inflater, parent,
                        false
                )
                FolderViewHolder(binding)
            }
            2 -> {
                val binding =
                        ImportListTitleItemBinding.inflate(
                                inflater,
                                parent, false
                        )
                TitleViewHolder(binding)
            }
            3 -> {
                val binding =
                        ImportListNoteItemBinding.inflate(inflater, parent, false)
                NoteViewHolder(binding)
            }
            else -> {
                throw RuntimeException("Unknown viewType")
            }
        }
    }

    /**
     * Each holder keeps its generated binding so the bind and click code can reach the row's views
     * directly.
     */
    inner class FolderViewHolder(
            val binding: ImportListFolderItemBinding
    ) :
            RecyclerView.ViewHolder(binding.root)

    inner class NoteViewHolder(val binding: ImportListNoteItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    inner class TitleViewHolder(val binding: ImportListTitleItemBinding) :
            RecyclerView.ViewHolder(binding.root)
}

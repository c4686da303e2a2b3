/*
 * Shows a list of ListItem values as folder, header and note rows in a RecyclerView, choosing each
 * row's layout from the item's type code. onCreateViewHolder inflates the binding for the code
 * that getItemViewType returns, and onBindViewHolder fills that binding. Tapping a folder or note
 * row flips its checkbox, stores the new state in the item and reports it through itemCheck. Only
 * setSelectedCount changes selectedCount, so callers must keep it current: it caps selection at
 * 100 and feeds the header text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.R

class NoteListAdapter(
    private val context: Context,
    private val itemCheck: (item:ListItem, type:Int, checked: Boolean, position: Int) -> Unit,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DiffCallback) {
    private var selectedCount = 0

    // View types: 1 = folder, 2 = header, 3 = note
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is FolderViewHolder -> {
                // The root tag repeats the row's type code: 1 here, 3 for notes and 2 for the
                // header.
                holder.binding.root.tag = 1
                // displayTitle is shown when it is non-null; otherwise title is shown.
                holder.binding.itemText.text = item.displayTitle ?: item.title
                holder.binding.itemCount.text = item.count.toString()
                holder.binding.folderItemCb.isChecked = item.isChecked
                holder.binding.layout.setOnClickListener {
                    val checkBox = holder.binding.folderItemCb
                    // At most 100 items may be selected; only unchecking is allowed at the limit
                    if (selectedCount >= 100) {
                        // At the limit, a checked row is unchecked and reported as false, while an
                        // unchecked row stays unchecked and the limit message is shown. Example:
                        // with selectedCount at 100, tapping a checked folder calls
                        // itemCheck(item, 1, false, position).
                        if (checkBox.isChecked) {
                            checkBox.isChecked = false
                            item.isChecked = false
                            itemCheck.invoke(item, 1, false, position)
                        } else CustomToast.makeText(
                            it.context,
                            it.context.getString(R.string.rag_notes_list_max_count),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        // Below the limit the tap flips the box, and the item takes the new state
                        // before itemCheck receives it with type code 1.
                        checkBox.isChecked = !checkBox.isChecked
                        item.isChecked = checkBox.isChecked
                        itemCheck.invoke(item, 1, checkBox.isChecked, position)
                    }
                }
            }

            is NoteViewHolder -> {
                holder.binding.root.tag = 3
                holder.binding.text.text = item.displayTitle ?: item.title
                holder.binding.noteItemCb.isChecked = item.isChecked
                holder.binding.container.setOnClickListener {
                    val checkBox = holder.binding.noteItemCb
                    // Follows the same limit rule as folder rows, reporting type code 3.
                    if (selectedCount >= 100) {
                        if (checkBox.isChecked) {
                            checkBox.isChecked = false
                            item.isChecked = false
                            itemCheck.invoke(item, 3, false, position)
                        } else CustomToast.makeText(
                            it.context,
                            it.context.getString(R.string.rag_notes_list_max_count),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        checkBox.isChecked = !checkBox.isChecked
                        item.isChecked = checkBox.isChecked
                        itemCheck.invoke(item, 3, checkBox.isChecked, position)
                    }
                }
            }

            is HeaderViewHolder -> {
                holder.binding.root.tag = 2
                // The header shows selectedCount as it was when the header was bound, and only
                // while the list holds at least one note; otherwise it shows the empty-notes
                // title.
                holder.binding.text.text =
                    if (hasNotes())
                        holder.binding.root.context.getString(R.string.rag_import_select_text)
                            .format(selectedCount)
                    else holder.binding.root.context.getString(R.string.rag_empty_note_title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // viewType is the item's type field, so an item whose type is not 1, 2 or 3 makes this
        // throw.
        return when (viewType) {
            1 -> {
                val itemView = FolderItemBinding.inflate(inflater, parent, false)
                FolderViewHolder(itemView)
            }

            2 -> {
                val itemView = HeaderItemBinding.inflate(inflater, parent, false)
                HeaderViewHolder(itemView)
            }

            3 -> {
                val itemView = NoteItemBinding.inflate(inflater, parent, false)
                NoteViewHolder(itemView)
            }

            else -> throw RuntimeException("Unknown viewType")
        }
    }


    inner class FolderViewHolder(val binding: FolderItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class NoteViewHolder(val binding: NoteItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Stops at the first item with type 3 and returns false for an empty list; hasFolders does the
     * same for type 1.
     */
    fun hasNotes(): Boolean {
        currentList.forEach { item ->
            if (item.type == 3) return true
        }
        return false
    }

    fun hasFolders(): Boolean {
        currentList.forEach { item ->
            if (item.type == 1) return true
        }
        return false
    }
    /**
     * This only stores the count, so the limit check in later taps uses the value passed here.
     */
    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    companion object {
        /**
         * Both checks use equality, so an item whose fields change is not treated as the same
         * item, and DiffUtil handles it as a removal plus an insertion.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}

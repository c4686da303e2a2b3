/*
 * Serves as a base for adapters over PayTypeInfo2 items. It owns the item list and a layout
 * inflater, and leaves counting, view-holder creation, binding and view types to subclasses.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter(context: Context?) {
    companion object

    private var viewType = 0
    private val info_items = ArrayList<PayTypeInfo2>()
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Copies into the owned list, so later changes to the caller's list are not seen. Passing an
     * empty list clears the items.
     */
    open fun setItems(items: ArrayList<PayTypeInfo2>) {
        info_items.clear()
        info_items.addAll(items)
    }

    fun getItems(): ArrayList<PayTypeInfo2> {
        // Returns the live list rather than a copy, so a caller's changes affect the adapter.
        return info_items
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }


    abstract fun getItemCount(): Int

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getItemViewType(position: Int): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
}

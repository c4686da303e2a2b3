/*
 * Lists DocItem rows with swipe-to-reveal layouts and reports their open state to
 * CloseOpenedItemBehavior through two callbacks. Each new holder receives the click and delete
 * lambdas. Each bind attaches the row's swipe layout to a shared ViewBinderHelper before filling
 * in the item.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.DocInfoItemBinding
import com.bd.librag.widget.CloseOpenedItemBehavior
import com.chauthai.swipereveallayout.ViewBinderHelper
import unnamed.DocItem

class OnlineDocAdapter(
    private val clicked: (DocItem) -> Unit,
    private val onClickDel: (DocInfoViewHolder, DocItem) -> Unit,
) :
    ListAdapter<DocItem, DocInfoViewHolder>(UiDocInfoDiffUtil()), CloseOpenedItemBehavior.Callback {
    /**
     * Shared by all rows; setOpenOnlyOne(true) lets only one swipe layout stay open at a time.
     */
    private val viewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }

    override fun isItemOpened(item: RecyclerView.ViewHolder): Boolean {
        val holder = item as? DocInfoViewHolder
        return holder?.binding?.swipeLayout?.isOpened ?: false
    }

    override fun closeOpenedItem(item: RecyclerView.ViewHolder) {
        (item as? DocInfoViewHolder)?.lockSwipe()
    }

    override fun onBindViewHolder(holder: DocInfoViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // Keyed by the document id, so a recycled view takes on the open state stored for the item
        // it now shows.
        viewBinderHelper.bind(holder.binding.swipeLayout, item.docInfo.id)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocInfoViewHolder {
        val binding = DocInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocInfoViewHolder(binding, clicked, onClickDel)
    }
}

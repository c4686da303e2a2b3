/*
 * Feeds paged KnbInfo items into a grid of KnbGridItemViewHolder cells, passing each holder the
 * same selectList and click callback so a cell can tell whether its item is already chosen. Paging
 * diffs use comparator, matching items by knbId and rebinding when the two items are not equal.
 */
package com.bd.librag.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bd.librag.KnbInfo
import com.bd.librag.databinding.ItemKnbShortcutBinding

/*
 * 类描述：添加快捷方式的适配器：一个格子的viewholder
 */
class KnbGridAdapter(
    private val context: Context,
    private val selectList: ArrayList<KnbInfo>,
    private val itemClick: (KnbInfo , Int) -> Unit
) : PagingDataAdapter<KnbInfo, KnbGridItemViewHolder>(comparator) {

    override fun onBindViewHolder(holder: KnbGridItemViewHolder, position: Int) {
        val kb = getItem(position)
        // PagingDataAdapter returns null for a placeholder position whose page is not loaded yet,
        // and such a cell is left unbound.
        if (kb != null) {
            holder.bind(kb, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbGridItemViewHolder {
        val binding =
            ItemKnbShortcutBinding.inflate(LayoutInflater.from(context), parent, false)
        return KnbGridItemViewHolder(binding, selectList, itemClick)
    }

    companion object {
        val comparator = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem.knbId == newItem.knbId
            }

            override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

}

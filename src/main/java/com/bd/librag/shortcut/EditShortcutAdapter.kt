/*
 * Shows a list of KnbInfo items as shortcut cells, each bound by a KnbShortcutViewHolder that
 * receives the shared click callback. Items submitted to this ListAdapter are diffed by
 * COMPARATOR: knbId decides whether two entries are the same item, and full equality decides
 * whether its cell must be rebound.
 */
package com.bd.librag.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bd.librag.KnbInfo
import com.bd.librag.databinding.ItemKnbShortcutBinding

class EditShortcutAdapter(
    private val context: Context,
    private val itemClick: (KnbInfo , Int) -> Unit
) : ListAdapter<KnbInfo, KnbShortcutViewHolder>(COMPARATOR) {

    override fun onBindViewHolder(holder: KnbShortcutViewHolder, position: Int) {
        val kb = getItem(position)
        if (kb != null) {
            holder.bind(kb, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbShortcutViewHolder {
        val binding =
            ItemKnbShortcutBinding.inflate(LayoutInflater.from(context), parent, false)
        // Every holder gets the same itemClick, which is called with the item and the position it
        // was bound at.
        return KnbShortcutViewHolder(binding,itemClick)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<KnbInfo>() {
            override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem.knbId == newItem.knbId
            }

            override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

}

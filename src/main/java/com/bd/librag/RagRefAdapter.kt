/*
 * Displays RagRefVo references, each bound by RagRefViewHolder. Lists passed to submitList are
 * diffed with ragRefDiffUtil, so only changed rows rebind.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bd.librag.databinding.ItemRagRefBinding
import unnamed.RagRefVo

class RagRefAdapter : ListAdapter<RagRefVo, RagRefViewHolder>(ragRefDiffUtil) {
    override fun onBindViewHolder(holder: RagRefViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflates against the parent so its layout params apply, without attaching; RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RagRefViewHolder =
        RagRefViewHolder(
            ItemRagRefBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rag_ref, parent, false)
            )
        )

}

/*
 * Holds the inflated header row and writes the answer into it once, at construction.
 */
package com.bd.librag

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRefTitleBinding

class RAGRefTitleViewHolder(private val binding: ItemRagRefTitleBinding, answer: String): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.answer.text = answer
    }
}

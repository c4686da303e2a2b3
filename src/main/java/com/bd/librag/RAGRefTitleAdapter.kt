/*
 * Supplies a list with exactly one header row that shows the answer text. The text is handed to
 * the view holder when it is created, so binding has nothing left to do.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRefTitleBinding

class RAGRefTitleAdapter(private val answer:String): RecyclerView.Adapter<RAGRefTitleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RAGRefTitleViewHolder {
        return RAGRefTitleViewHolder(ItemRagRefTitleBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_rag_ref_title, parent, false)), answer)
    }

    override fun onBindViewHolder(holder: RAGRefTitleViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1
}

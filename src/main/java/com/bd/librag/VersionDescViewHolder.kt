/*
 * Row holder that shows a version description by mapping the item's Int key through VersionDescMap
 * to text. It is created by inflating item_version_desc without attaching it to the parent.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemVersionDescBinding

class VersionDescViewHolder(private val binding: ItemVersionDescBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindDescription(desc: Int) {
        // A key that is missing from the map falls back to 0.
        binding.versionDesc.setText(VersionDescMap.descriptions().get(desc) ?: 0)
    }

    companion object {
        fun create(parent: ViewGroup): VersionDescViewHolder {
            val binding = ItemVersionDescBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_version_desc, parent, false)
            )
            return VersionDescViewHolder(binding)
        }
    }
}

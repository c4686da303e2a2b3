package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class VersionDescViewHolder(private val binding: TextViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindDescription(desc: Int) {
        // desc is a key into VersionDescMap, not a string resource id itself.
        binding.textView.setText(VersionDescMap.descriptions().get(desc) ?: 0)
    }

    companion object {
        fun create(parent: ViewGroup): VersionDescViewHolder {
            val binding = TextViewBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_version_desc, parent, false)
            )
            return VersionDescViewHolder(binding)
        }
    }
}

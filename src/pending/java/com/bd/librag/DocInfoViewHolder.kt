/*
 * Binds one document row: it chooses an icon from the file extension or mime type, fills the title
 * and metadata, and wires up the open and delete clicks. The delete callback gets this holder as
 * well as the document.
 */
package com.bd.librag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.DocInfoItemBinding
import unnamed.DescResources
import unnamed.DocItem
import unnamed.DocumentBinder
import unnamed.StringUtils
import java.util.Locale

class DocInfoViewHolder(
    val binding: DocInfoItemBinding,
    private val clicked: (DocItem) -> Unit,
    private val onClickDel: (DocInfoViewHolder, DocItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(document: DocItem) {
        // Locale.ROOT keeps the lowercase key the same on every device locale, so it matches the
        // mimeIcons keys.
        val type = document.info.extension.lowercase(Locale.ROOT)
        // Fall back to the document's mime type when the extension is missing
        val extension = if (StringUtils.isEmpty(type)) {
            document.documentInfo?.mimeType ?: ""
        } else {
            type
        }
        // A key with no entry in mimeIcons, including "", falls back to the unknown mime type
        // icon.
        val resId = DescResources.mimeIcons[extension]
        binding.icon.setImageResource(resId ?: R.drawable.rag_icon_doc_mime_type_unknown)
        // The listeners are set again on every bind, so a recycled holder reports the document it
        // currently shows.
        binding.itemContent.setOnClickListener {
            clicked(document)
        }
        binding.deleteButton.setOnClickListener {
            onClickDel(this, document)
        }
        binding.title.text = document.info.name
        DocumentBinder.bindMeta(binding, document)
        // INVISIBLE still keeps the debug view's space in the layout while hiding its text.
        binding.debugDocId.visibility = View.INVISIBLE
        binding.debugDocId.text = document.info.id + ": " + document.info.path
    }

    fun lockSwipe() {
        binding.swipeLayout.Ooooo00(true)
    }
}

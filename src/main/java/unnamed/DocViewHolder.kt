package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.DocInfoItemBinding

/** One document row of the knowledge page: its status line, retry icon and swipe-out delete. */
class DocViewHolder(val binding: DocInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(docInfo: DocInfo, onDelete: (DocViewHolder, DocInfo) -> Unit, onRetry: (DocInfo) -> Unit) {
        binding.bindDocInfo(docInfo)
        binding.delete.setOnClickListener { onDelete(this, docInfo) }
        binding.icRetry.setOnClickListener { onRetry(docInfo) }
    }

    /** Slides the row back over its delete action. */
    fun closeMenu() {
        binding.swipeRevealLayout.close(true)
    }

    fun isMenuOpened(): Boolean = binding.swipeRevealLayout.isOpened
}

/*
 * Shows a title and text in a list row whose text is held to three lines or fully expanded,
 * toggled by tapping the text or the read-more icon, which SkinManager swaps to match.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.R
import com.draberen.notes.skin.framework.SkinManager

class ReadMoreViewHolder(
    private val binding: ItemReadMoreBinding,
    private var isExpanded: Boolean = false
) : RecyclerView.ViewHolder(binding.root) {

    private fun updateExpandState(expand: Boolean) {
        if (expand) {
            binding.content.maxLines = Int.MAX_VALUE
            SkinManager.getInstance().setSrc(binding.readMore, R.drawable.rag_read_more_collapse)
        } else {
            binding.content.maxLines = 3
            SkinManager.getInstance().setSrc(binding.readMore, R.drawable.rag_read_more_expand)
        }
    }

    fun bind(vo: RagRefVo) {
        binding.title.text = vo.title
        binding.content.text = vo.text
        binding.content.setOnClickListener {
            isExpanded = !isExpanded
            updateExpandState(isExpanded)
        }

        // Run on every bind because the holder is reused: the expanded state carries over from the
        // previous item instead of being reset.
        updateExpandState(isExpanded)

        binding.readMore.setOnClickListener {
            isExpanded = !isExpanded
            updateExpandState(isExpanded)
        }
    }

}

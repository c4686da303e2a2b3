/*
 * Binds a fixed list of INode items to a RecyclerView, with one of four view holders for each
 * NodeType. getItemViewType returns the enum ordinal, and onCreateViewHolder matches that same
 * ordinal to inflate a layout and wrap it in its holder, so both sides must cover the same types.
 * onBindViewHolder first sizes the row to the node's height at full width. It then casts the
 * holder and node to the pair for that type and fills it: images load through Glide with one
 * shared RequestOptions, and text goes to the preview views.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mitara.notes.base.R
import com.mitara.notes.preview.Preview
import com.mitara.notes.v2.share.ImageTextNodeHolder
import com.mitara.notes.v2.share.MarkdownPreviewViewHolder
import com.mitara.notes.v2.share.RTFPreviewViewHolder
import com.mitara.notes.v2.share.TwoSideAlignViewHolder
import com.mitara.notes.widget.INode
import com.mitara.notes.widget.ImageTextNode
import com.mitara.notes.widget.MarkdownPreviewNode
import com.mitara.notes.widget.NodeType
import com.mitara.notes.widget.RTFPreviewNode
import com.mitara.notes.widget.TwoSideAlignView
import com.mitara.notes.widget.TwoSideAlignViewNode

internal class NodeAdapter(private val items: List<INode>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Fit-center scaling, skipping the memory cache and disallowing hardware bitmaps, built once
     * and reused for every image row.
     */
    private val requestOptions = RequestOptions()
        .fitCenter()
        .skipMemoryCache(true)
        .disallowHardwareConfig()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the NodeType ordinal, so reordering the enum changes the numbers on both
     * this side and the create side together.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = items[position]
        // Row height comes from the node rather than from measured content, and assigning the
        // params back applies the changed size.
        holder.itemView.layoutParams.also {
            it.height = node.height
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
        }.let {
            holder.itemView.layoutParams = it
        }
        when (node.type) {
            NodeType.ImageTextNode -> {
                holder as ImageTextNodeHolder
                node as ImageTextNode
                // Changing the height alone does not lay the view out again; assigning the params
                // back on the next line makes the view use the new height.
                holder.imageView.layoutParams.height = node.imgHeight
                holder.imageView.layoutParams = holder.imageView.layoutParams
                // When src is null, no image load is started and the view is cleared.
                node.src?.also { path ->
                    Glide.with(context)
                        .load(path)
                        .apply(requestOptions)
                        .override(node.imgWidth, node.imgHeight)
                        .into(holder.imageView)
                } ?: Glide.with(context).clear(holder.imageView)
                // A null or empty description hides the caption entirely, because
                // TextUtils.isEmpty treats both alike.
                node.describe.also { describe ->
                    if (!TextUtils.isEmpty(describe)) {
                        holder.describeText.setText(describe)
                        holder.describeText.visibility = View.VISIBLE
                        // A caption of more than one line aligns left and a single line is
                        // centred; for example, lineCount 2 gives LEFT and 1 gives CENTER.
                        if (node.lineCount > 1) {
                            holder.describeText.gravity = Gravity.LEFT
                        } else {
                            holder.describeText.gravity = Gravity.CENTER
                        }
                    } else {
                        holder.describeText.visibility = View.GONE
                    }
                }
            }
            NodeType.MarkdownPreview -> {
                holder as MarkdownPreviewViewHolder
                node as MarkdownPreviewNode
                // titleFlag must be set on markdown nodes; the !! throws NullPointerException if
                // it is null.
                holder.preview.setPlainText(node.content, node.titleFlag!!)
            }
            NodeType.RTFPreview -> {
                holder as RTFPreviewViewHolder
                node as RTFPreviewNode
                // rtfStyles must be set on rich-text nodes, or the !! throws NullPointerException.
                holder.preview.setRichText(node.content, node.rtfStyles!!)
            }
            NodeType.TwoSideAlignView -> {
                holder as TwoSideAlignViewHolder
                node as TwoSideAlignViewNode
                holder.twoSideAlignView.setText(node.content)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any viewType outside the four ordinals throws RuntimeException.
        val holder = when (viewType) {
            NodeType.ImageTextNode.ordinal -> {
                val view = inflater.inflate(R.layout.convert_to_picture_preview_weibo_image_item, parent, false)
                ImageTextNodeHolder(view)
            }
            NodeType.MarkdownPreview.ordinal -> {
                val view = inflater.inflate(R.layout.markdown_view_item, parent, false) as Preview
                MarkdownPreviewViewHolder(view)
            }
            NodeType.RTFPreview.ordinal -> {
                val view = inflater.inflate(R.layout.rtftext_view_item, parent, false) as Preview
                RTFPreviewViewHolder(view)
            }
            NodeType.TwoSideAlignView.ordinal -> {
                val view = inflater.inflate(R.layout.convert_to_picture_preview_weibo_text_item, parent, false) as TwoSideAlignView
                TwoSideAlignViewHolder(view)
            }
            else -> throw RuntimeException("Unknown viewType")
        }

        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }
}

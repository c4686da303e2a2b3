/*
 * Lays out a list of INode items as RecyclerView rows, each row pre-sized to the height stored in
 * its node. getItemViewType returns the ordinal of the node's NodeType, onCreateViewHolder maps
 * that ordinal to a layout and matching holder class, and onBindViewHolder casts both node and
 * holder by the same type. Image rows are filled through Glide, text rows through
 * TwoSideAlignView, and Markdown or RTF rows through Preview.
 */
package com.mitara.notes.v2.share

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
import com.mitara.notes.widget.INode
import com.mitara.notes.widget.ImageTextNode
import com.mitara.notes.widget.MarkdownPreviewNode
import com.mitara.notes.widget.NodeType
import com.mitara.notes.widget.RTFPreviewNode
import com.mitara.notes.widget.TwoSideAlignView
import com.mitara.notes.widget.TwoSideAlignViewNode

class NotePicAdapter(
    private val nodes: List<INode>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Shared by every image load: fit inside the view, bypass Glide's memory cache, and decode
     * without hardware bitmap config.
     */
    private val requestOptions = RequestOptions().fitCenter().skipMemoryCache(true)
        .disallowHardwareConfig()

    override fun getItemCount(): Int = nodes.size

    /**
     * The ordinal is the view type, so onCreateViewHolder must handle every NodeType value, or it
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return nodes[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = nodes[position]
        // Each row takes the node's precomputed height and full width; assigning layoutParams back
        // to itself makes the view request a new layout with them.
        holder.itemView.layoutParams.height = node.height
        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        holder.itemView.layoutParams = holder.itemView.layoutParams
        when (node.type) {
            NodeType.ImageTextNode -> {
                holder as ImageTextNodeHolder
                node as ImageTextNode

                // The image area uses the node's own height, and Glide decodes at imgWidth by
                // imgHeight.
                holder.imageView.layoutParams.height = node.imgHeight
                holder.imageView.layoutParams = holder.imageView.layoutParams

                val imgSrc = node.src
                if (imgSrc != null) {
                    Glide.with(context)
                        .load(imgSrc)
                        .apply(requestOptions)
                        .override(node.imgWidth, node.imgHeight)
                        .into(holder.imageView)
                } else {
                    // A recycled holder may still show an earlier image, so with no source the
                    // view is cleared.
                    Glide.with(context).clear(holder.imageView)
                }

                val text = node.describe
                // A null or empty caption hides the caption view, so it takes no space.
                if (!TextUtils.isEmpty(text)) {
                    holder.describeText.text = text
                    holder.describeText.visibility = View.VISIBLE
                    // Captions longer than one line are left-aligned; a single line is centered.
                    if (node.lineCount > 1) {
                        holder.describeText.gravity = Gravity.LEFT
                    } else {
                        holder.describeText.gravity = Gravity.CENTER
                    }
                } else {
                    holder.describeText.visibility = View.GONE
                }
            }

            NodeType.TwoSideAlignView -> {
                holder as TwoSideAlignViewHolder
                node as TwoSideAlignViewNode
                holder.twoSideAlignView.text = node.content
            }

            NodeType.MarkdownPreview -> {
                holder as MarkdownPreviewViewHolder
                node as MarkdownPreviewNode
                // titleFlag is forced non-null, so Markdown nodes must carry it.
                holder.preview.setMarkdownContent(node.content, node.titleFlag!!)
            }

            NodeType.RTFPreview -> {
                holder as RTFPreviewViewHolder
                node as RTFPreviewNode
                // rtfStyles is forced non-null here.
                holder.preview.setRtfContent(node.content, node.rtfStyles!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Each branch inflates without attaching to parent; RecyclerView adds the view itself.
        if (viewType == NodeType.ImageTextNode.ordinal) {
            val view = inflater.inflate(
                R.layout.convert_to_picture_preview_weibo_image_item,
                parent,
                false
            )
            viewHolder = ImageTextNodeHolder(view)
        } else if (viewType == NodeType.MarkdownPreview.ordinal) {
            val view = inflater.inflate(R.layout.markdown_view_item, parent, false) as Preview
            viewHolder = MarkdownPreviewViewHolder(view)
        } else if (viewType == NodeType.RTFPreview.ordinal) {
            val view = inflater.inflate(R.layout.rtftext_view_item, parent, false) as Preview
            viewHolder = RTFPreviewViewHolder(view)
        } else if (viewType == NodeType.TwoSideAlignView.ordinal) {
            val view = inflater.inflate(
                R.layout.convert_to_picture_preview_weibo_text_item,
                parent,
                false
            ) as TwoSideAlignView
            viewHolder = TwoSideAlignViewHolder(view)
        } else {
            // Reached only for a view type outside the four node types handled above.
            throw RuntimeException("Unknown viewType")
        }
        return viewHolder
    }

    /**
     * Adds no behavior beyond the base implementation.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }
}

/*
 * Wraps a Preview that renders Markdown as a RecyclerView item.
 */
package com.mitara.notes.v2.share

import androidx.recyclerview.widget.RecyclerView

import com.mitara.notes.preview.Preview

class MarkdownPreviewViewHolder(val preview: Preview) : RecyclerView.ViewHolder(preview)

/*
 * Wraps a TwoSideAlignView used for text items as a RecyclerView item.
 */
package com.mitara.notes.v2.share

import androidx.recyclerview.widget.RecyclerView

import com.mitara.notes.widget.TwoSideAlignView

class TwoSideAlignViewHolder(val twoSideAlignView: TwoSideAlignView) : RecyclerView.ViewHolder(twoSideAlignView)

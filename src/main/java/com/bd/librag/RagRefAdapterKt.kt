/*
 * Compares references by equals for both checks, so an edited reference is handled as a removal
 * plus an insertion, not as an in-place change.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil
import unnamed.RagRefVo

val ragRefDiffUtil = object : DiffUtil.ItemCallback<RagRefVo>() {
    override fun areItemsTheSame(oldItem: RagRefVo, newItem: RagRefVo): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: RagRefVo, newItem: RagRefVo): Boolean =
        oldItem == newItem

}

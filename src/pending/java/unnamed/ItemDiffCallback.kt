package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.bd.librag.KnbHeader

/**
 * A DiffUtil callback for KnbHeader items. OooO00o treats two items as matching only when they are
 * equal under ==, while OooO0O0 compares only their knb.id.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<KnbHeader>() {
    override fun OooO00o(oldItem: KnbHeader, newItem: KnbHeader): Boolean {
        return oldItem == newItem
    }

    override fun OooO0O0(oldItem: KnbHeader, newItem: KnbHeader): Boolean {
        return oldItem.knb.id == newItem.knb.id
    }
}

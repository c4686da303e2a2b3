/*
 * Shows a list of payment-method items in a RecyclerView for a confirmation screen. Items of type
 * addcard or quickpay get the group row layout, and every other item gets the single row layout.
 * The item list and the layout inflater come from the parent adapter.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.normal.R

class ConfirmItemAdapter(context: Context?) : ItemListAdapter(context) {
    // 支付方式条目的显示类型
    companion object {
        private const val VIEW_TYPE_ADD_CARD = 0
        private const val VIEW_TYPE_NORMAL = 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = items[position]
        // Only holders that are ConfirmViewHolder get data, and any other holder is left as it was
        // inflated.
        if (holder is ConfirmViewHolder) {
            holder.onBind(itemInfo)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: paymentType "quickpay" yields VIEW_TYPE_ADD_CARD, so it is shown with the group
        // layout just like "addcard".
        return when (items[position].paymentType) {
            "addcard" -> VIEW_TYPE_ADD_CARD
            "quickpay" -> VIEW_TYPE_ADD_CARD
            else -> VIEW_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD_CARD -> {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                val view: View = inflater.inflate(
                    R.layout.cj_pay_item_confirm_group_type_layout,
                    parent,
                    false
                )
                ConfirmGroupViewHolder(view)
            }

            VIEW_TYPE_NORMAL -> {
                val view: View = inflater.inflate(
                    R.layout.cj_pay_item_confirm_single_type_layout,
                    parent,
                    false
                )
                ItemViewHolder(view)
            }

            else -> {
                // getItemViewType here only returns 0 or 1, so this branch just catches unexpected
                // types with the single row layout.
                val view: View = inflater.inflate(
                    R.layout.cj_pay_item_confirm_single_type_layout,
                    parent,
                    false
                )
                ItemViewHolder(view)
            }
        }
    }
}

/*
 * RecyclerView adapter for pay methods with two row layouts. getItemViewType maps each item's
 * payment type to view type 0 or 1. onCreateViewHolder turns that number into a group or single
 * holder with its layout, and binding hands the item to the holder.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.normal.R
import com.android.ttcjpaysdk.integrated.counter.normal.viewholder.GroupTypeNormalViewHolder
import com.android.ttcjpaysdk.integrated.counter.normal.viewholder.SingleTypeNormalViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder

class PaymentTypeAdapter(context: Context?) : BaseRecyclerAdapter(context) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast throws ClassCastException when an entry is not a CJPayPayMethodInfo.
        var item = data[position] as CJPayPayMethodInfo
        if (holder is BaseViewHolder) {
            // Only BaseViewHolder instances get the item, so any other holder keeps its inflated
            // content.
            holder.OooO00o(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // "addcard" and "quickpay" share view type 0, the group layout. Every other value,
        // including one not listed here, gets 1.
        when ((data[position] as CJPayPayMethodInfo).paymentType) {
            "addcard" -> {
                return 0
            }

            "quickpay" -> {
                return 0
            }

            else -> {
                return 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View

        when (viewType) {
            0 -> {
                view = inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false)
                return GroupTypeNormalViewHolder(view)
            }

            1 -> {
                view = inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false)
                return SingleTypeNormalViewHolder(view)
            }

            else -> {
                view = inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false)
                return SingleTypeNormalViewHolder(view)
            }
        }
    }
}

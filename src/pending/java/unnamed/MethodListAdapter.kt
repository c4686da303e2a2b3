/*
 * RecyclerView adapter over data whose elements are treated as PayTypeInfo2. Each item's
 * paymentType chooses a view type, and the view type chooses the holder class. All holder classes
 * are inflated from the same layout.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.normal.R

class MethodListAdapter(context: Context?) : BaseMethodAdapter(context) {

    companion object {
        private const val ITEM_NORMAL = 0
        private const val ITEM_METHOD = 1
    }

    override fun getItemCount(): Int {
        return this.data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any element that is not a PayTypeInfo2 throws ClassCastException; only ConfirmViewHolder
        // instances receive the item.
        val item = this.data[position] as PayTypeInfo2
        if (holder is ConfirmViewHolder) {
            holder.onBind(item)
        }
    }

    /**
     * Only "addnormalcard" yields ITEM_METHOD; every other paymentType yields ITEM_NORMAL.
     */
    override fun getItemViewType(position: Int) = when ((this.data[position] as PayTypeInfo2).paymentType) {
        "quickpay", "addspecificcard" -> ITEM_NORMAL
        "addnormalcard" -> ITEM_METHOD
        else -> ITEM_NORMAL
    }

    /**
     * A viewType other than the two constants falls back to MethodViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_NORMAL -> ItemViewHolder(inflate.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))
        ITEM_METHOD -> PaymentMethodViewHolder(
            inflate.inflate(
                R.layout.cj_pay_item_method_normal_layout, parent, false
            )
        )

        else -> MethodViewHolder(inflate.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))
    }

}

/*
 * View holder for a payment method row. Binding shows a mask over the icon when the method is
 * unavailable, and a click reports the method to the listener if one is set.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.android.ttcjpaysdk.integrated.counter.R

open class PaymentMethodViewHolder(itemView: View) : BasePaymentViewHolder(itemView) {

    override fun bindInfo(info: PaymentMethodInfo) {
        super.bindInfo(info)
    }

    override fun bindPaymentMethod(info: PaymentMethodInfo) {
        // The icon is the add-new-style drawable on both branches, so only availability changes
        // what is shown.
        bindIconAndMask(0, iconView, maskView, isAvailable(info))
    }

    private fun bindIconAndMask(addNewCardState: Int, iconView: ImageView?, maskView: ImageView?, availableState: Boolean) {
        // Nothing is bound unless both views exist.
        if (iconView == null || maskView == null) {
            return
        }

        val iconRes =
            if (addNewCardState != 0) {
                R.drawable.cj_pay_icon_add_new_style
            } else {
                R.drawable.cj_pay_icon_add_new_style
            }
        iconView.setImageResource(iconRes)

        if (availableState) {
            maskView.visibility = View.GONE
        } else {
            maskView.visibility = View.VISIBLE
        }
    }

    override fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return View.OnClickListener { methodListener?.onMethodChanged(info) }
    }
}

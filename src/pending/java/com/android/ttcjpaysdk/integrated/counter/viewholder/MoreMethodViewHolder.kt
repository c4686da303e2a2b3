/*
 * Shows a row that always uses the add-new icon and sends every click to onMethodDetail, whatever
 * the payment type. It keeps MethodViewHolder's whole bind path and replaces only bindIcon and
 * createClickListener. The icon mask follows the inherited availability check.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import android.widget.ImageView

import com.android.ttcjpaysdk.integrated.counter.R

import unnamed.PayInfo

open class MoreMethodViewHolder(itemView: View) : MethodViewHolder(itemView) {

    private fun setIconAndMask(type: Int, icon: ImageView?, mask: ImageView?, isAvailable: Boolean) {
        if (icon == null || mask == null) {
            return
        }
        // Only the else branch exists, so the type argument has no effect; it is always 0 here.
        when (type) {
            // 添加卡
            else -> {
                icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
                if (isAvailable) {
                    mask.setVisibility(View.GONE)
                } else {
                    mask.setVisibility(View.VISIBLE)
                }

            }
        }

    }

    override fun bindInfo(paymentMethodInfo: PayInfo) {
        super.bindInfo(paymentMethodInfo)
    }

    override fun createClickListener(paymentMethodInfo: PayInfo) = object : View.OnClickListener {
        override fun onClick(view: View?) {
                onMethodAdapterListener?.onMethodDetail(paymentMethodInfo)
        }
    }

    override fun bindIcon(paymentMethodInfo: PayInfo) {
        setIconAndMask(0, getIcon(), getIconMask(), isAvailable(paymentMethodInfo))
    }

}

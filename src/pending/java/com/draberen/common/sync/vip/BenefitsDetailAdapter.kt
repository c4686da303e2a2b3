/*
 * Lists subscription packages and keeps exactly one row marked as selected. Each bound row shows
 * the package name, price, struck-through original price and discount. A row marks itself selected
 * when its position equals selectedPosition. A click redraws the old and new rows and moves the
 * selection there, and callers read selectedPosition to learn the chosen package.
 */
package com.draberen.common.sync.vip

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bd.libpay.Subscription
import com.draberen.common.sync.R

class BenefitsDetailAdapter(
    private val from: String,
    private val subscriptions: List<Subscription>,
    private val inflater: LayoutInflater?
) : RecyclerView.Adapter<BenefitsDetailAdapter.BenefitDetailHolder>() {
    /**
     * Starts at 0, so the first package is selected before any click. With an empty list it points
     * at no row.
     */
    var selectedPosition = 0
        private set

    override fun onBindViewHolder(
        holder: BenefitDetailHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        subscriptions[position].let {
            holder.itemView.isSelected = selectedPosition == position
            holder.packageName.text = it.subscription
            holder.vipLevelPrice.text = it.price
            holder.originalPrice.text = it.originalPrice
            // Assigning flags replaces every existing paint flag with only strike-through and
            // anti-alias.
            holder.originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.discount.text = it.discount

            // notifyItemChanged only schedules a rebind, so selectedPosition is already updated
            // when both rows rebind and the old row turns unselected. Clicking the row that is
            // already selected just rebinds it.
            holder.itemView.setOnClickListener {
                notifyItemChanged(selectedPosition)
                notifyItemChanged(position)

                selectedPosition = position
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitDetailHolder {
        // Uses the injected inflater when one is given, otherwise an inflater from the parent's
        // context.
        val view = inflater?.inflate(R.layout.vip_package_item, parent, false)
            ?: LayoutInflater.from(parent.context).inflate(R.layout.vip_package_item, parent, false)
        return BenefitDetailHolder(view)
    }

    override fun getItemCount(): Int {
        return subscriptions.size
    }

    class BenefitDetailHolder(item: View) : RecyclerView.ViewHolder(item) {
        val packageName: TextView = item.findViewById(R.id.package_name)
        val vipLevelPrice: TextView = item.findViewById(R.id.vip_level_price)
        val originalPrice: TextView = item.findViewById(R.id.vip_level_origin_price)
        val discount: TextView = item.findViewById(R.id.vip_discount)
    }
}

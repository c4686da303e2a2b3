/*
 * Shows subscription packages in a RecyclerView and tracks one selected row. Each bound row takes
 * its selected flag from selectedIndex and gets a click listener that moves the selection. The
 * click notifies both the old and the new row so that they rebind. Rows are inflated from one
 * layout, with the given inflater when it is present.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bd.libpay.Subscription
import com.draberen.common.sync.R

/**
 * 订阅包列表适配器
 * 
 * 用于显示会员订阅包列表，支持选中状态管理。
 */
class SubscriptionAdapter(
    private val from: String,
    private val subscriptions: List<Subscription>,
    private val inflater: LayoutInflater?
) : RecyclerView.Adapter<SubscriptionAdapter.PackageViewHolder>() {
    
    /**
     * Starts at 0, so the first package is selected before any click. Only selectItem changes it.
     */
    var selectedIndex: Int = 0
        private set
    
    /**
     * 选择指定位置的订阅项
     */
    private fun selectItem(position: Int, view: View?) {
        // 刷新之前选中和当前选中的Item
        notifyItemChanged(selectedIndex)
        notifyItemChanged(position)
        // For example, clicking row 2 while row 0 is selected refreshes rows 0 and 2 and then sets
        // the index to 2.
        selectedIndex = position
    }
    
    override fun getItemCount(): Int = subscriptions.size
    
    override fun onBindViewHolder(holder: PackageViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val subscription = subscriptions[position]
        
        // 设置选中状态
        holder.itemView.isSelected = (selectedIndex == position)
        
        // 绑定数据
        holder.nameView.text = subscription.subscription
        holder.priceView.text = subscription.price
        holder.originalPriceView.text = subscription.originalPrice
        // The flags are assigned outright, so any other paint flags on this view are replaced by
        // anti-aliasing plus strike-through.
        holder.originalPriceView.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        holder.discountView.text = subscription.discount
        
        // 设置点击监听
        holder.itemView.setOnClickListener { view ->
            selectItem(position, view)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        // When no inflater was supplied, the parent's context is used to inflate instead.
        val view = inflater?.inflate(R.layout.vip_package_item, parent, false)
            ?: LayoutInflater.from(parent.context).inflate(R.layout.vip_package_item, parent, false)
        return PackageViewHolder(view!!)
    }
    
    /**
     * 订阅包ViewHolder
     */
    class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.package_name)!!
        val priceView: TextView = itemView.findViewById(R.id.vip_level_price)!!
        val originalPriceView: TextView = itemView.findViewById(R.id.vip_level_origin_price)!!
        val discountView: TextView = itemView.findViewById(R.id.vip_discount)!!
    }
}

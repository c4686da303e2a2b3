/*
 * A RecyclerView adapter that passes item count, view types, holder creation and binding to a
 * BaseMethodAdapter. StyleAdapterFactory picks that delegate once, from methodType. Without a
 * delegate it shows no items, and holder creation falls back to a normal-layout
 * BasePaymentViewHolder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.R

class PaymentMethodAdapter(
    private val context: Context,
    private val methodType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MethodListener {
        fun onMethodChanged(payType: PayTypeInfo2)
        fun onMethodSelected(payType: PayTypeInfo2)
    }  

    private val inflater = LayoutInflater.from(context)
    private var methodAdapter: BaseMethodAdapter? = null
    private var methodListener: MethodListener? = null

    init {
        methodAdapter = StyleAdapterFactory.getMethodAdapter(context, methodType)
    }

    /**
     * Ids equal positions, so an id does not follow an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 获取item数量
    override fun getItemCount(): Int {
        return methodAdapter?.itemCount ?: 0
    }

    // 获取item类型
    override fun getItemViewType(position: Int): Int {
        return methodAdapter?.getItemViewType(position) ?: 0
    }

    // 绑定数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        methodAdapter?.onBindViewHolder(holder, position)
    }

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val method = methodAdapter?.onCreateViewHolder(parent, viewType)

        // Only ConfirmViewHolder instances get the listener, and only when they are created.
        // setOnMethodAdapterListener must therefore run before holders are made, or those holders
        // keep the older listener.
        if (method is ConfirmViewHolder) {
            method.setOnMethodAdapterListener(methodListener)
        }
        return method ?: BasePaymentViewHolder(inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))
    }

    // 提交数据
    fun submitList(list: ArrayList<PayTypeInfo2>) {
        methodAdapter?.submitList(list)
        // The whole list is redrawn after each submit, with no per-item change events.
        notifyDataSetChanged()
    }

    fun setOnMethodAdapterListener(listener: MethodListener?) {
        methodListener = listener
    }
}

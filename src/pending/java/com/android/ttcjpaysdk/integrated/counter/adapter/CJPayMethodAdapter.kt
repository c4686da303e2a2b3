/*
 * Feeds a list of payment methods to RecyclerView. Count, view type, holder creation and binding
 * all go to a delegate chosen from the type value, and the single method listener is handed to
 * each new BaseViewHolder. updateData passes the list to the delegate and then redraws every row.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder
import unnamed.CounterDelegateFactory
import unnamed.MethodDelegate
import unnamed.PayInfo

class CJPayMethodAdapter(private val context: Context, private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var delegate: MethodDelegate? = CounterDelegateFactory.createMethodDelegate(context, type)
    
    interface OnMethodAdapterListener{
        fun onMethodClick(info: PayInfo)

        fun onMethodDetail(info: PayInfo)
    }

    private var onMethodAdapterListener: OnMethodAdapterListener? = null

    fun setOnMethodAdapterListener(listener: OnMethodAdapterListener?) {
        onMethodAdapterListener = listener
    }

    override fun getItemCount(): Int {
        return delegate?.getItemCount() ?: 0
    }

    /**
     * The id equals the position, so it names a slot in the list rather than a particular payment
     * method.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getItemViewType(position) ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder? = delegate?.onCreateViewHolder(parent, viewType)

        // Only the listener set at creation time reaches the holder; a later
        // setOnMethodAdapterListener leaves existing holders unchanged.
        if(holder is BaseViewHolder){
            holder.setOnMethodAdapterListener(onMethodAdapterListener)
        }

        // Used when the delegate is null or returns no holder; this fallback gets no listener.
        if(holder == null) return MethodViewHolder(inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))

        return holder
    }

    fun updateData(list: ArrayList<PayInfo>) {
        delegate?.updateData(list)
        notifyDataSetChanged()
    }
}

/*
 * Feeds a payment confirm list to RecyclerView. Item count, view types, holder creation and
 * binding all go to a delegate picked by the type value, and the caller's three listeners are
 * wired into each new BaseViewHolder. The loading flags live in the companion object, so every
 * adapter instance shares them. Each set or clear method changes one flag and then redraws the
 * whole list.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder
import unnamed.ConfirmDelegate
import unnamed.CounterDelegateFactory
import unnamed.PayInfo

class CJPayConfirmAdapter(private val context: Context?, private val type: Int, private var showNum: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Built once from context and type; if the factory yields null, the list shows no items and
     * reports view type 0.
     */
    private var delegate: ConfirmDelegate? = CounterDelegateFactory.createConfirmDelegate(context, this.type)
    /**
     * Each new adapter resets only the confirm and method flags; bannerLoading and dyPayLoading
     * keep values set through earlier instances.
     */
    init {
        delegate?.setShowNum(showNum)
        confirmLoading = false
        methodLoading = false
    }

    companion object {
        private var confirmLoading: Boolean = false
        private var bannerLoading: Boolean = false
        /**
         * Volatile, so a write on one thread is seen by isDyPayLoading on another; the other flags
         * lack this.
         */
        @Volatile
        private var dyPayLoading: Boolean = false
        private var methodLoading: Boolean = false

        fun isBannerLoading(): Boolean{
            return bannerLoading
        }

        fun isDyPayLoading(): Boolean{
            return dyPayLoading
        }
    }

    interface OnConfirmAdapterListener{
        fun onInfoClick(info: PayInfo)

        fun onInfoExpand(info: PayInfo)

        fun onInfoAction(info: PayInfo)
    }
    interface OnConfirmBannerAdapterListener{

    }
    interface OnDyPayConfirmAdapterListener{

    }

    private var confirmListener: OnConfirmAdapterListener? = null
    private var dyPayConfirmListener: OnDyPayConfirmAdapterListener? = null
    private var confirmBannerListener: OnConfirmBannerAdapterListener? = null

    fun setOnConfirmAdapterListener(listener: OnConfirmAdapterListener?){
        confirmListener = listener
    }

    fun setOnConfirmBannerAdapterListener(listener: OnConfirmBannerAdapterListener?){
        confirmBannerListener = listener
    }

    fun setOnDyPayConfirmAdapterListener(listener: OnDyPayConfirmAdapterListener?){
        dyPayConfirmListener = listener
    }


    override fun getItemCount(): Int {
        return delegate?.getItemCount() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getItemViewType(position) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder? = delegate?.onCreateViewHolder(parent, viewType)

        // Listeners are copied when the holder is created, so setting one later reaches only
        // holders created after that.
        if(holder is BaseViewHolder){
            holder.setOnConfirmAdapterListener(confirmListener)
            holder.setOnDyPayConfirmAdapterListener(dyPayConfirmListener)
            holder.setOnConfirmBannerAdapterListener(confirmBannerListener)
        }

        // Fallback when the delegate is missing or returns null; this holder gets no listeners
        // because the hand-off above has already run.
        if(holder == null) return SingleTypeViewHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))

        return holder
    }

    /**
     * The delegate keeps the list; notifyDataSetChanged then rebinds all rows without item
     * animations.
     */
    fun updateData(list: ArrayList<PayInfo>){
        delegate?.updateData(list)
        notifyDataSetChanged()
    }

    fun clearMethodLoading(){
        methodLoading = false
        notifyDataSetChanged()
    }

    fun clearDyPayLoading(){
        dyPayLoading = false
        notifyDataSetChanged()
    }

    fun clearConfirmLoading(){
        confirmLoading = false
        notifyDataSetChanged()
    }

    fun clearBannerLoading(){
        bannerLoading = false
        notifyDataSetChanged()
    }

    fun setBannerLoading(){
        bannerLoading = true
        notifyDataSetChanged()
    }

    fun setDyPayLoading(){
        dyPayLoading = true
        notifyDataSetChanged()
    }
}

/*
 * Base row holder for both payment adapters. It holds up to four listeners, which the adapters set
 * in onCreateViewHolder and subclasses read back through the getters. Each slot stays null unless
 * its adapter sets it: the method adapter fills only the method slot, and the confirm adapter
 * fills the other three.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayMethodAdapter
import unnamed.PayInfo

open class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {


    /**
     * Does nothing by default; subclasses override it to fill the row from a PayInfo.
     */
    open fun bindInfo(info: PayInfo){

    }

    /**
     * Any of these may be null, so callers must null-check before invoking them.
     */
    private var confirmListener: CJPayConfirmAdapter.OnConfirmAdapterListener? = null
    private var methodListener: CJPayMethodAdapter.OnMethodAdapterListener? = null
    private var dyPayConfirmListener: CJPayConfirmAdapter.OnDyPayConfirmAdapterListener? = null
    private var confirmBannerListener: CJPayConfirmAdapter.OnConfirmBannerAdapterListener? = null

    fun setOnConfirmAdapterListener(listener: CJPayConfirmAdapter.OnConfirmAdapterListener?){
        confirmListener = listener
    }

    fun getOnConfirmAdapterListener(): CJPayConfirmAdapter.OnConfirmAdapterListener?{
        return confirmListener
    }

    fun setOnMethodAdapterListener(listener: CJPayMethodAdapter.OnMethodAdapterListener?){
        methodListener = listener
    }
    fun getOnMethodAdapterListener(): CJPayMethodAdapter.OnMethodAdapterListener?{
        return methodListener
    }

    fun setOnConfirmBannerAdapterListener(listener: CJPayConfirmAdapter.OnConfirmBannerAdapterListener?){
        confirmBannerListener = listener
    }

    fun getOnConfirmBannerAdapterListener(): CJPayConfirmAdapter.OnConfirmBannerAdapterListener?{
        return confirmBannerListener
    }

    fun setOnDyPayConfirmAdapterListener(listener: CJPayConfirmAdapter.OnDyPayConfirmAdapterListener?){
        dyPayConfirmListener = listener
    }

    fun getOnDyPayConfirmAdapterListener(): CJPayConfirmAdapter.OnDyPayConfirmAdapterListener?{
        return dyPayConfirmListener
    }
}

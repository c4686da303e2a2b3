/*
 * Holds the optional listeners for a RecyclerView row and gives subclasses an onBind hook for a
 * PayTypeInfo2 row.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ConfirmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var onMethodAdapterListener: MethodAdapter.MethodListener? = null

    var onConfirmAdapterListener: ConfirmAdapter.OnConfirmAdapterListener? = null

    private var bannerAdapterListener: ConfirmAdapter.OnConfirmBannerAdapterListener? = null

    private var dyPayConfirmAdapterListener: ConfirmAdapter.OnDyPayConfirmAdapterListener? = null

    /**
     * The banner and DyPay listeners are private, so they can only be set through these setters.
     * Passing null clears them.
     */
    fun setOnConfirmBannerAdapterListener(listener: ConfirmAdapter.OnConfirmBannerAdapterListener?) {
        bannerAdapterListener = listener
    }

    fun setOnDyPayConfirmAdapterListener(listener: ConfirmAdapter.OnDyPayConfirmAdapterListener?) {
        dyPayConfirmAdapterListener = listener
    }

    /**
     * Subclasses override this to fill the row. The base does nothing, so a plain holder shows no
     * data.
     */
    open fun onBind(info: PayTypeInfo2) {
        //no-op
    }
}

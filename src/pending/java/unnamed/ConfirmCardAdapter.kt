/*
 * RecyclerView adapter that passes item count, view types, binding and holder creation to an
 * ItemListAdapter that StyleAdapterFactory picks from the card type. Listeners set on it are
 * handed to each ConfirmViewHolder as it is created. When there is no delegate, or the delegate
 * returns no holder, a single-type confirm row is inflated instead. The enable flags live in the
 * companion, so every instance shares them, and each toggle calls notifyDataSetChanged to rebind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.R

class ConfirmCardAdapter(private val mContext: Context?, cardType: Int, showNum: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater

    private var mConfirmItemChoose: OnConfirmAdapterListener? = null

    private var mPayTypeItemsConfirmAdapter: ItemListAdapter? = null

    private var mOnConfirmDyPayItemChoose: OnDyPayConfirmAdapterListener? = null

    private var mConfirmItemChoose2: OnConfirmBannerAdapterListener? = null

    private var mShowNum: Int

    private val mCardType: Int

    init {
        mCardType = cardType
        mShowNum = showNum
        // The factory may return null; then the list reports zero items and binding does nothing.
        mPayTypeItemsConfirmAdapter = StyleAdapterFactory.getConfirmAdapter(mContext, cardType)
        if (mPayTypeItemsConfirmAdapter != null) {
            // The show count is passed to the delegate as its view type.
            mPayTypeItemsConfirmAdapter!!.setViewType(mShowNum)
        }
        // Building any instance clears the shared confirm and single flags for all instances.
        sConfirmEnable = false
        sSingleEnable = false
        mInflater = LayoutInflater.from(mContext)
    }

    override fun getItemCount(): Int {
        return if (mPayTypeItemsConfirmAdapter != null) mPayTypeItemsConfirmAdapter!!.getItemCount() else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (mPayTypeItemsConfirmAdapter != null) mPayTypeItemsConfirmAdapter!!.getItemViewType(
            position
        ) else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mPayTypeItemsConfirmAdapter != null) {
            mPayTypeItemsConfirmAdapter!!.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null

        val mPayTypeItemsConfirmAdapter1 = this.mPayTypeItemsConfirmAdapter
        if (mPayTypeItemsConfirmAdapter1 != null) {
            holder = mPayTypeItemsConfirmAdapter1.onCreateViewHolder(parent, viewType)
        }

        // Listeners are read here at creation time, so set them before holders are made; holders
        // that already exist keep the listeners they were given.
        if (holder is ConfirmViewHolder) {
            val viewHolder = holder
            viewHolder.setOnConfirmAdapterListener(mConfirmItemChoose)
            viewHolder.setOnDyPayConfirmAdapterListener(mOnConfirmDyPayItemChoose)
            viewHolder.setOnConfirmBannerAdapterListener(mConfirmItemChoose2)
        }

        // This fallback covers both a missing delegate and a delegate that returns null.
        if (holder == null) {
            val itemView =
                mInflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false)
            holder = SingleConfirmViewHolder(itemView)
        }
        return holder
    }

    fun disableConfirm() {
        sConfirmEnable = false
        notifyDataSetChanged()
    }

    fun disableBanner() {
        sBannerEnable = false
        notifyDataSetChanged()
    }

    /**
     * Items go to the delegate; with no delegate the data is dropped, but the refresh still
     * happens.
     */
    fun setData(mData: ArrayList<PayTypeInfo>) {
        if (mPayTypeItemsConfirmAdapter != null) {
            mPayTypeItemsConfirmAdapter!!.setItems(mData)
        }
        notifyDataSetChanged()
    }

    fun disableSingle() {
        sSingleEnable = false
        notifyDataSetChanged()
    }

    fun disableDyPay() {
        sDyPayEnable = false
        notifyDataSetChanged()
    }

    fun enableDyPay() {
        sDyPayEnable = true
        notifyDataSetChanged()
    }

    fun enableBanner() {
        sBannerEnable = true
        notifyDataSetChanged()
    }

    fun setOnConfirmAdapterListener(listener: OnConfirmAdapterListener?) {
        mConfirmItemChoose = listener
    }

    fun setOnConfirmBannerAdapterListener(listener: OnConfirmBannerAdapterListener?) {
        mConfirmItemChoose2 = listener
    }

    fun setOnDyPayConfirmAdapterListener(listener: OnDyPayConfirmAdapterListener?) {
        mOnConfirmDyPayItemChoose = listener
    }

    interface OnConfirmAdapterListener {
        fun onItemChanged(payTypeInfo: PayTypeInfo)

        fun onItemSelected(payTypeInfo: PayTypeInfo)

        fun onConfirmClick(payTypeInfo: PayTypeInfo)
    }

    interface OnConfirmBannerAdapterListener

    interface OnDyPayConfirmAdapterListener

    companion object {
        private var sConfirmEnable = false

        private var sSingleEnable = false

        private var sBannerEnable = false

        /**
         * Only this flag is volatile; isDyPayEnable reads it through the companion without needing
         * an instance.
         */
        @Volatile
        private var sDyPayEnable = false

        fun isDyPayEnable(): Boolean {
            return sDyPayEnable
        }

        /**
         * Reads the shared banner flag that enableBanner and disableBanner set from any instance.
         */
        fun isBannerEnable(): Boolean {
            return sBannerEnable
        }
    }
}

/*
 * Base for a result page view. Init inflates the layout resId into contentView, subclasses
 * implement the page, loading, query and cancel callbacks, and the public fields carry result
 * state and listeners. onPageDestroy tears down the controller and connection state, and
 * reportResultPageImp builds a JSON impression event from the shared cashier info.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayCompleteFragment
import org.json.JSONObject

abstract class ResultPageView(contentView: View, resId: Int) : BaseWrapper(
    contentView
) {
    var resultType: String? = null
    var queryResponse: CJPayQueryResult? = null
    var completeListener: CJPayCompleteFragment.OooO00o? = null
    var resultReady = false
    var pageController: PageController? = null
    var onQueryConnectingListener: QueryConnectingListener? = null
    var mOnCompleteWrapperListener: CompleteWrapperListener? = null

    interface QueryConnectingListener {
        fun onConnectingChanged(isConnecting: Boolean)
    }

    interface CompleteWrapperListener {
        fun onComplete(resultType: String)
    }

    abstract fun onInitView()
    abstract fun onBindData()

    abstract fun onResumePage()
    abstract fun onShowLoading()
    abstract fun onHideLoading()
    abstract fun onQueryError(errorCode: String)
    abstract fun onPayFinished()
    abstract fun onRetry()
    abstract fun onCancel()
    abstract fun onLoadingChanged(isShow: Boolean)

    /**
     * Releases pageController when set and tells the connecting listener the connection has ended;
     * an override that skips super loses both steps.
     */
    open fun onPageDestroy() {
        if (pageController != null) {
            pageController!!.release()
        }
        if (onQueryConnectingListener != null) {
            onQueryConnectingListener!!.onConnectingChanged(false)
        }
    }

    abstract fun onBackPressed2()

    abstract fun onResultClosed()
    /**
     * Adds the fixed project label and the cashier info's voucher options serialized to JSON; an
     * exception leaves params with whatever was added before it.
     */
    private fun fillProjectParams(params: JSONObject) {
        try {
            params.put("project", "native支付结果页")
            val cashierResponse = ShareData.cashierInfo
            val options =
                cashierResponse?.data?.result_page_info?.voucher_options
            params.put(
                "voucher_options",
                CJPayJsonParser.toJson(options)
            )
        } catch (e: Exception) {
        }
    }

    protected fun reportResultPageImp(style: String?) {
        val params = JSONObject()
        try {
            val sb = StringBuilder()
            val cashierResponse = ShareData.cashierInfo
            if (cashierResponse != null && cashierResponse.data != null && cashierResponse.data!!.result_page_info != null) {
                // Joins component names with commas, e.g. names A and B give "A,B".
                for (dynamicCpn in cashierResponse.data!!.result_page_info!!.dynamic_components) {
                    if (sb.length == 0) {
                        sb.append(dynamicCpn!!.name)
                    } else {
                        sb.append("," + dynamicCpn!!.name)
                    }
                }
                params.put(
                    "dynamic_components",
                    sb.toString()
                )
                val dynamicData =
                    cashierResponse.data!!.result_page_info!!.dynamic_data
                params.put("dynamic_data", dynamicData)
            }
            params.put("query_type", 0)
            params.put("result_page_type", style)
            fillProjectParams(params)
        } catch (ignore: Exception) {
        }
        val jsonObject = params
        // The event is sent even when building params failed, and carries the fields set so far.
        CJPayTrackerHolder.instance.onEvent("wallet_cashier_result_page_imp", jsonObject)
    }

    /**
     * Inflates resId and attaches it to contentView, so contentView must be a ViewGroup.
     */
    init {
        LayoutInflater.from(
            getContext()
        ).inflate(
            resId, contentView as ViewGroup
        )
    }
}

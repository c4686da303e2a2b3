/*
 * Shows a full-screen payment result page inside a fragment and reports analytics for it. Layout
 * and state live in a CashierResultPage wrapper, which is filled from
 * CashierDataHolder.queryResponseBean. initViews creates the wrapper and records the start time.
 * initPresenter then wires its actions, and initListeners binds the data, renders the view and
 * sends the impression and load-time events. Every later step reaches the wrapper through a safe
 * call, so it does nothing if initViews has not run yet.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.integrated.counter.R
import org.json.JSONObject
import unnamed.BaseCounterPage
import unnamed.CashierDataHolder
import unnamed.CashierManager
import unnamed.CashierParams
import unnamed.CashierResultPage
import unnamed.JsonObjectMapper
import unnamed.MvpModel
import unnamed.MvpPresenter
import unnamed.MvpView

class CJPayIndependentCompleteFragment : CommonFragment<MvpPresenter<MvpModel, MvpView>>() {

    /**
     * Null until initViews runs; each use goes through a safe call, so earlier calls are silently
     * skipped.
     */
    private var completeWrapper: CashierResultPage? = null
    /**
     * Set at the start of initViews and subtracted in initListeners to get the load duration; for
     * example, a start of 1000 and an end of 1250 report 250 ms.
     */
    private var loadStartTime: Long = 0

    override fun initViews(contentView: View) {
        loadStartTime = System.currentTimeMillis()
        completeWrapper = CashierResultPage(contentView, R.layout.cj_pay_fragment_integrated_full_screen_hybrid_complete_layout)
        // Forwards the wrapper's query-connecting state to setForceVisible, so that state decides
        // whether the fragment is forced visible.
        completeWrapper?.onQueryConnectingListener = object : BaseCounterPage.PresenterCallback {
            override fun onQueryConnecting(show: Boolean) {
                setForceVisible(show)
            }
        }

        completeWrapper?.mOnCompleteWrapperListener = object : BaseCounterPage.PageCallback {
            // Navigates back through the activity first, then reports the click; if the fragment
            // is detached, activity is null and only the report is sent.
            override fun onComplete(buttonName: String) {
                activity?.onBackPressed()
                reportButtonAction(buttonName)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_complete_layout
    }

    /**
     * No model is created, because the page logic sits in the wrapper.
     */
    override fun createModel(): MvpModel? {
        return null
    }

    override fun initData(contentView: View?, savedInstanceState: Bundle?) {
    }

    override fun initPresenter(contentView: View?) {
        completeWrapper?.initActions()
    }

    override fun initListeners() {
        // Binding has to come before updateView so the view renders the current query response; a
        // null response is passed on unchanged.
        completeWrapper?.bindData(CashierDataHolder.queryResponseBean)
        completeWrapper?.updateView()
        reportResultPageImpression()
        val loadEndTime = System.currentTimeMillis()
        reportLoadTime(loadEndTime - loadStartTime)
    }

    fun refreshPayState() {
        completeWrapper?.refreshState()
    }

    /**
     * Adds the shared project label and voucher options to an event payload; any exception is
     * swallowed, which keeps whatever keys were already added.
     */
    private fun addCommonParams(jsonObj: JSONObject) {
        try {
            jsonObj.put("project", "native支付结果页")
            val voucherOptions = CashierDataHolder.queryResponseBean?.data?.result_page_info?.voucher_options
            jsonObj.put("voucher_options", JsonObjectMapper.toJson(voucherOptions))
        } catch (e: Exception) {
            //ignore
        }
    }

    private fun reportButtonAction(buttonName: String?) {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("button_name", buttonName)
            val buttonExtra = JSONObject()
            try {
                // Falls back to false while the wrapper has not been created.
                buttonExtra.put("components_action", completeWrapper?.isComponentsAction() ?: false)
                CashierDataHolder.queryResponseBean?.data?.apply {
                    buttonExtra.put("button_info", JsonObjectMapper.toJson(result_page_info?.button_info).toString())
                    // Uses return_url unless it is null or empty, in which case return_scheme is
                    // used instead.
                    buttonExtra.put("url", if (TextUtils.isEmpty(return_url)) return_scheme else return_url)
                }
            } catch (e: Exception) {
            }
            // Stored as a JSON string, not a nested object; the inner try means a failure there
            // still sends the partial extra.
            jsonObj.put("button_extra", buttonExtra.toString())
            jsonObj.put("query_type", 0)
            jsonObj.put("result_page_type", "full")
            addCommonParams(jsonObj)
        } catch (e: Exception) {
        }
        // Sent even when building the payload threw, so the event always fires with whatever
        // fields were added.
        CashierParams.onEvent("wallet_cashier_result_page_action", jsonObj)
    }

    private fun reportResultPageImpression() {
        val jsonObj = JSONObject()
        try {
            val sb = StringBuilder()
            CashierDataHolder.queryResponseBean?.data?.apply {
                result_page_info?.apply {
                    // Joins component names with commas and no trailing separator; for example,
                    // names A, B and C give "A,B,C".
                    dynamic_components.forEach { component ->
                        if (sb.isEmpty()) {
                            sb.append(component.name)
                        } else {
                            sb.append(",").append(component.name)
                        }
                    }
                    // These four keys are added only when the response and result_page_info are
                    // present; otherwise only the common params go in.
                    jsonObj.put("dynamic_components", sb.toString())
                    jsonObj.put("dynamic_data", dynamic_data)
                    jsonObj.put("query_type", 0)
                    jsonObj.put("result_page_type", "full")
                }
            }
            addCommonParams(jsonObj)
        } catch (e: Exception) {
        }
        CashierParams.onEvent("wallet_cashier_result_page_imp", jsonObj)
    }

    private fun reportLoadTime(time: Long) {
        try {
            val jsonObj = JSONObject()
            jsonObj.put("time", time)
            // Goes through the CashierManager singleton's monitor channel rather than
            // CashierParams.onEvent.
            CashierManager.getInstance().reportMonitorEvent("wallet_rd_independent_complete_load_time", jsonObj)
        } catch (e: Exception) {
        }
    }
}

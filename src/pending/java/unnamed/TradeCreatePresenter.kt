/*
 * Presenter that runs three async model requests: a sign-info query, a trade creation by token and
 * a trade creation by parameters. It forwards each outcome to the root view and reports how long
 * each request took. Each request method sets its own start-time field after handing callbacks to
 * the model, and it does so even when model is null. The callbacks subtract that field from the
 * current time, and the two create paths then zero it.
 */
package unnamed

import org.json.JSONObject

class TradeCreatePresenter : BasePresenter<TradeModel, MergedContract>() {

    /**
     * Start of the current parameter-based create request, in epoch milliseconds; reset to 0 once
     * its callback reports.
     */
    private var paramsStartTime: Long = 0L

    /**
     * Start of the current token-based create request; reset to 0 after reporting.
     */
    private var tokenStartTime: Long = 0L

    /**
     * Start of the latest sign-info query; unlike the other two fields, it is never reset.
     */
    private var queryStartTime = 0L

    /**
     * is_success is written inverted as a string: success sends "0" and failure sends "1".
     * cold_start is added only for a non-null, non-empty value. The event name depends on
     * isByToken. Any exception is swallowed.
     */
    private fun logTradeTimeWithLegacyTracker(time: Long, isSuccess: Boolean, isByToken: Boolean = false, coldStart: String? = "") {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("is_success", if (isSuccess) "0" else "1")
            jSONObject.put("time", time)
            if (coldStart != null && coldStart.length > 0) {
                jSONObject.put("cold_start", coldStart)
            }
            if (isByToken) {
                CashierParams.reportEvent("wallet_rd_trade_create_by_token_time", jSONObject)
                return
            } else {
                CashierParams.reportEvent("wallet_rd_trade_create_time", jSONObject)
                return
            }
        } catch (e: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Sends the same payload without cold_start as a CashierManager monitor event, choosing the
     * event name the same way.
     */
    private fun logTradeTimeWithTracker(time: Long, isSuccess: Boolean, isByToken: Boolean = false) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("is_success", if (isSuccess) "0" else "1")
            jSONObject.put("time", time)
            if (isByToken) {
                CashierManager.getInstance().reportMonitorEvent("wallet_rd_trade_create_by_token_time", jSONObject)
                return
            } else {
                CashierManager.getInstance().reportMonitorEvent("wallet_rd_trade_create_time", jSONObject)
                return
            }
        } catch (e: Exception) {
            // reporting failures are ignored
        }
    }

    /**
     * Reports under a key built from from; for example, "app" becomes "app_query_sign_info". Only
     * a CA0000 response reaches showSuccess.
     */
    fun queryTradeSignInfo(token: String?, from: String) {
        val signInfoKey = from + "_query_sign_info"
        val model = model
        if (model != null) {
            model.querySignInfo(token, object : TypedCallback<ApiResult2> {

                override fun onError(errorCode: String?, errorMessage: String?) {
                    val value = System.currentTimeMillis() - queryStartTime
                    // The last argument is 0 for failure here and 1 on success.
                    OuterPayTracker.trackOuterPayResult(signInfoKey, value, 0)
                    val rootView = rootView
                    if (rootView != null) {
                        rootView.showError(errorMessage)
                    }
                }

                override fun onSuccess(result: ApiResult2?) {
                    // A null result or any other code goes to showError and is not tracked.
                    if (result != null && result.code == "CA0000") {
                        val value = System.currentTimeMillis() - queryStartTime
                        OuterPayTracker.trackOuterPayResult(signInfoKey, value, 1)
                        val rootView = rootView
                        if (rootView != null) {
                            rootView.showSuccess(result.data)
                        }
                    } else {
                        val rootView = rootView
                        if (rootView != null) {
                            // str stays null when the result or its error is missing.
                            var str: String? = null
                            if (result != null) {
                                val error = result.error
                                if (error != null) {
                                    str = error.msg
                                }
                            }
                            rootView.showError(str)
                        }
                    }
                }
            }, object : StateListener {

                override fun onStart() {

                }

                override fun onStop() {

                }
            })
        }
        queryStartTime = System.currentTimeMillis()
    }

    /**
     * Both outcomes report as by-token to both trackers, and the view always gets isCachedResponse
     * false.
     */
    fun createTrade(token: String?, extraParam: JSONObject?, coldStartType: String?) {
        val model = model
        if (model != null) {
            model.createTrade(token, extraParam, object : TypedCallback<CheckoutResponse> {

                override fun onError(errorCode: String?, errorMessage: String?) {
                    val rootView = rootView
                    if (rootView != null) {
                        rootView.showError(errorMessage, false)
                    }
                    // With tokenStartTime at 1000 and a current time of 1350, both trackers get
                    // 350 with is_success "1".
                    val value = System.currentTimeMillis() - tokenStartTime
                    logTradeTimeWithTracker(value, false, true)
                    logTradeTimeWithLegacyTracker(value, false, true, coldStartType)
                    tokenStartTime = 0
                }

                override fun onSuccess(result: CheckoutResponse?) {
                    TimeTrackReporter.getInstance().log(TimeTrackReporter.CounterStage.START_INTEGRATED_COUNTER.value, "trade_create_by_token解析耗时")
                    val rootView = rootView
                    if (rootView != null) {
                        rootView.showResult(result, false)
                    }
                    val value = System.currentTimeMillis() - tokenStartTime
                    logTradeTimeWithTracker(value, true, true)
                    logTradeTimeWithLegacyTracker(value, true, true, coldStartType)
                    tokenStartTime = 0
                }
            }, object : StateListener {

                override fun onStart() {

                }

                override fun onStop() {
                    TimeTrackReporter.getInstance().log(TimeTrackReporter.CounterStage.START_INTEGRATED_COUNTER.value, "trade_create_by_token接口耗时")
                }
            })
        }
        tokenStartTime = System.currentTimeMillis()
    }

    /**
     * isCachedResponse is passed to the view in both outcomes, and reports use the non-token event
     * names without cold_start.
     */
    fun createTradeByParams(params: Map<String, String>?, isCachedResponse: Boolean) {
        val model = model
        if (model != null) {
            model.createTradeByParams(params, object : TypedJsonCallback<CheckoutResponse> {

                override fun onError(errorCode: String?, errorMessage: String?) {
                    val rootView = rootView
                    if (rootView != null) {
                        rootView.showError(errorMessage, isCachedResponse)
                    }
                    val value = System.currentTimeMillis() - paramsStartTime
                    logTradeTimeWithTracker(value, false)
                    logTradeTimeWithLegacyTracker(value, false)
                    paramsStartTime = 0
                }

                override fun onSuccess(result: CheckoutResponse?, rawResult: String?) {
                    TimeTrackReporter.getInstance().log(TimeTrackReporter.CounterStage.START_INTEGRATED_COUNTER.value, "聚合trade_create解析耗时")
                    if (result != null) {
                        // A null result skips attaching the raw response text.
                        result.rawData = rawResult
                    }
                    val rootView = rootView
                    if (rootView != null) {
                        rootView.showResult(result, isCachedResponse)
                    }
                    val value = System.currentTimeMillis() - paramsStartTime
                    logTradeTimeWithTracker(value, true)
                    logTradeTimeWithLegacyTracker(value, true)
                    paramsStartTime = 0
                }
            }, object : StateListener {

                override fun onStart() {

                }

                override fun onStop() {
                    TimeTrackReporter.getInstance().log(TimeTrackReporter.CounterStage.START_INTEGRATED_COUNTER.value, "聚合trade_create接口耗时")
                }
            })
        }
        paramsStartTime = System.currentTimeMillis()
    }

}

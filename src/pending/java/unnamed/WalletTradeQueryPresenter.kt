/*
 * Runs a trade query through the presenter's model, shows the outcome on the root view and reports
 * how long the query took. The elapsed time is measured from startTime, which queryTrade sets
 * after handing the request to the model and which each callback resets to zero.
 */
package unnamed

import org.json.JSONObject

class WalletTradeQueryPresenter : BasePresenter<TradeModel, TradeView>() {

    private var startTime: Long = 0

    private fun reportQueryTime(time: Long, isSuccess: Boolean) {
        try {
            val json = JSONObject()
            // Success is sent as "0" and failure as "1" in the is_success field.
            val successFlag = if (isSuccess) "0" else "1"
            json.put("is_success", successFlag)
            json.put("time", time)
            CashierParams.instance.reportEvent("wallet_rd_trade_query_time", json)
        } catch (e: Exception) {
            // Ignored
        }
    }

    fun queryTrade(params: Map<String, String>?, bdPayParamJson: JSONObject?) {
        val model = getModel()
        // With no model attached, no query runs and no callback fires, but startTime is still set.
        if (model != null) {
            model.queryTrade(
                params,
                bdPayParamJson,
                object : TypedCallback<CashierResponse?>() {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // A null root view skips the display, but the timing is still reported.
                        getRootView()?.showError(errorMessage)
                        reportQueryTime(System.currentTimeMillis() - startTime, false)
                        startTime = 0
                    }

                    override fun onSuccess(result: CashierResponse?) {
                        getRootView()?.showResult(result)
                        reportQueryTime(System.currentTimeMillis() - startTime, true)
                        startTime = 0
                    }
                })
        }
        startTime = System.currentTimeMillis()
    }
}

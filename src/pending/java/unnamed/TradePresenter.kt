/*
 * Sends trade query and confirm requests through the model, forwards each result to the view and
 * reports how long each request took. Both requests share one startTime field. It is set right
 * after the model call is issued and reset to 0 once a callback has reported the elapsed time.
 * reportRetainCounter separately uploads a retain event built from shared pay data.
 */
package unnamed

import org.json.JSONObject

class TradePresenter: BasePresenter<TradeModel, TradeView>() {
    private var startTime = 0L

    fun queryTrade() {
        // If no model is attached, no request is sent, yet startTime is still set below.
        getModel()?.queryTrade(null, null, object : ResponseCallback<CJPayQueryResult> {
            override fun onFailure(errorCode: String?, errorMessage: String?) {
                getRootView()?.onError(errorMessage)
                // Elapsed time is measured from the timestamp taken after the request was issued:
                // a start of 1000 and a current time of 1250 report 250.
                val time = System.currentTimeMillis() - startTime
                reportQueryTime(time, false)
                startTime = 0L
            }

            override fun onSuccess(p0: CJPayQueryResult?) {
                getRootView()?.onResponse(p0)
                val time = System.currentTimeMillis() - startTime
                reportQueryTime(time, true)
                startTime = 0L
            }
        })
        startTime = System.currentTimeMillis()
    }

    private fun reportQueryTime(time: Long, success: Boolean) {
        try {
            val eventJson = JSONObject()
            // is_success is "0" on success and "1" on failure, the reverse of a plain flag.
            eventJson.put("is_success", if (success) "0" else "1")
            eventJson.put("time", time)
            ChannelChecker.reportEvent("wallet_rd_trade_query_time", eventJson)
        } catch (e: Exception) {
        }

    }

    private fun reportConfirmTime(time: Long, success: Boolean) {
        try {
            val eventJson = JSONObject()
            eventJson.put("is_success", if (success) "0" else "1")
            eventJson.put("time", time)
            ChannelChecker.reportEvent("wallet_rd_trade_confirm_time", eventJson)
        } catch (e: Exception) {
        }

    }

    fun confirmTrade(params: HashMap<String, String>) {
        getModel()?.confirmTrade(params, object : ResponseCallback<BaseResponse> {
            override fun onFailure(errorCode: String?, errorMessage: String?) {
                getRootView()?.onWarning(errorMessage)
                val time = System.currentTimeMillis() - startTime
                reportConfirmTime(time, false)
                startTime = 0L
            }

            override fun onSuccess(p0: BaseResponse?) {
                getRootView()?.onResult(p0)
                val time = System.currentTimeMillis() - startTime
                reportConfirmTime(time, true)
                startTime = 0L
            }
        })
        startTime = System.currentTimeMillis()
    }

    fun reportRetainCounter(data: JSONObject?) {
        try {
            val eventJson = JSONObject()
            eventJson.put("merchant_id", ShareData.gameCounterInfo.merchantId)
            eventJson.put("event_code", "retain_counter")
            val processInfoObj = CJPayJsonParser.toJsonObject(ShareData.getPayTypeInfo().promotion_process)
            // position is written into the caller's own data object, so the caller sees it
            // afterwards; a null data is replaced by an empty object without position.
            data?.put("position", "home_page")
            val paramsObj = JSONObject().put("process_info", processInfoObj).put("retain_info", data
                ?: JSONObject())
            // params is sent as a JSON string, not as a nested object.
            eventJson.put("params", paramsObj.toString())
            EventUploader.getInstance().upload(eventJson)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/*
 * Builds JSON payloads for cashier analytics events and forwards them through
 * CashierManager.trackEvent. Most methods start from CJPayParamsUtils common log parameters, add
 * event fields, and pull a track_info object from an ext JSON string. Most wrap payload assembly
 * in a try block and still send the event with whatever was filled in; trackCommonEvent has no
 * guard, and trackIllegalDeepLink sends nothing on failure. trackCashierBySdk also passes app_id,
 * merchant_id and service to CashierManager setters and may return a rewritten ext.
 */
package unnamed

import org.json.JSONObject

object CashierTracker {
    /**
     * Maps pay_type codes to method names; code 13 splits on primary_pay_type, where only 13_4
     * gives the bank-card variant, and unknown codes give an empty string.
     */
    private fun mapPayType(payType: String, subtype: String): String {
        return when (payType) {
            "1" -> "wx"
            "2" -> "alipay"
            "4" -> "Pre_Pay_BankCard"
            "5" -> "Pre_Pay_Balance"
            "8" -> "Pre_Pay_Credit"
            "12" -> "Pre_Pay_PayAfterUse"
            "13" -> if ("13_4" == subtype) "Pre_Pay_Balance_Bankcard" else "Pre_Pay_Balance_Newcard"
            "14" -> "Pre_Pay_SuperPay"
            else -> ""
        }
    }


    fun trackEvent(event: String, eventData: String?, ext: String?) {
        var common = JSONObject()
        var data = JSONObject()
        var trackInfo = JSONObject()
        // Steps run in order, so a failure keeps earlier results: malformed eventData keeps common
        // but leaves data and trackInfo empty, while ext without track_info makes getJSONObject
        // throw and leaves only trackInfo empty.
        try {
            common = CJPayParamsUtils.getCommonLogParams("", "")
            if (eventData != null && eventData.isNotEmpty()) {
                data = JSONObject(eventData)
            }
            if (ext != null && ext.isNotEmpty()) {
                trackInfo = JSONObject(ext).getJSONObject("track_info")
            }
        } catch (e: Exception) {
            // report whatever was collected before the failure
        }

        CashierManager.getInstance().trackEvent(event, common, trackInfo, data)
    }

    fun trackCommonEvent(eventName: String, merchantId: String?, appId: String?) {
        val common = CJPayParamsUtils.getCommonLogParams(merchantId, appId)
        CashierManager.getInstance().trackEvent(eventName, common)
    }

    fun trackError(errorCode: String, errorMessage: String) {
        var data = JSONObject()
        try {
            data = CJPayParamsUtils.getCommonLogParams("", "")
            data.put("error_code", errorCode)
            data.put("error_msg", errorMessage)
        } catch (e: Exception) {
            // ignore
        }
        CashierManager.getInstance().trackEvent("wallet_rd_cashier_imp_failed", data)
    }

    fun trackRiskWarnPopClick(
        ext: String?, merchantId: String, appId: String, buttonDesc: String
    ) {
        var data = JSONObject()
        var trackInfo = JSONObject()

        try {
            data = CJPayParamsUtils.getCommonLogParams(merchantId, appId)
            data.put("button_name", buttonDesc)
            // A malformed ext throws here, so data keeps button_name but lacks pre_method and
            // trackInfo stays empty; a missing pay_type yields an empty pre_method.
            trackInfo = JSONObject(ext).optJSONObject("track_info") ?: JSONObject()
            val payType = trackInfo.optString("pay_type")
            val subType = trackInfo.optString("primary_pay_type")
            data.put("pre_method", mapPayType(payType, subType))
        } catch (e: Exception) {
            // ignore
        }

        CashierManager.getInstance().trackEvent("wallet_cashier_riskwarn_pop_click", data, trackInfo)
    }

    /**
     * Unlike trackError, it sends only the fixed params_for_special marker and error fields,
     * without common log params.
     */
    fun trackSpecialError(eventName: String, errorCode: String, errorMessage: String) {
        val data = JSONObject()
        try {
            data.put("params_for_special", "tppp")
            data.put("error_code", errorCode)
            data.put("error_msg", errorMessage)
        } catch (e: Exception) {
            // ignore
        }
        CashierManager.getInstance().trackEvent(eventName, data)
    }

    fun trackRiskWarnPopImp(ext: String?, merchantId: String, appId: String) {
        var data = JSONObject()
        var trackInfo = JSONObject()
        try {
            data = CJPayParamsUtils.getCommonLogParams(merchantId, appId)
            // Same fallback as trackRiskWarnPopClick: a parse failure leaves pre_method unset and
            // trackInfo empty.
            trackInfo = JSONObject(ext).optJSONObject("track_info") ?: JSONObject()
            val payType = trackInfo.optString("pay_type")
            val subType = trackInfo.optString("primary_pay_type")
            data.put("pre_method", mapPayType(payType, subType))
        } catch (e: Exception) {
            // ignore
        }

        CashierManager.getInstance().trackEvent("wallet_cashier_riskwarn_pop_imp", data, trackInfo)
    }

    fun trackIllegalDeepLink(merchantId: String?, appId: String?, url: String?) {
        try {
            val data = CJPayParamsUtils.getCommonLogParams(merchantId, appId)
            data.put("url", url)
            CashierManager.getInstance()
                .trackEvent("wallet_rd_h5_illegal_from_deep_link", data)
        } catch (e: Exception) {
            // ignore
        }
    }

    fun trackIllegalExecute() {
        val data = JSONObject()
        try {
            data.put("params_for_special", "tppp")
        } catch (e: Exception) {
            // ignore
        }
        CashierManager.getInstance().trackEvent("wallet_rd_illegal_execute_params", data)
    }

    /**
     * Null or empty ext gives empty ids and is returned unchanged; malformed ext throws before
     * CashierManager is updated, so an empty event is sent and ext comes back as given.
     */
    fun trackCashierBySdk(ext: String?, payParams: String?, service: Int): String? {
        var trackInfo = JSONObject()
        var data = JSONObject()
        var returnExt = ext
        var root = JSONObject()
        try {
            if (ext != null && ext.isNotEmpty()) {
                root = JSONObject(ext)
                trackInfo = root.optJSONObject("track_info") ?: JSONObject()
            }

            val appId = trackInfo.optString("app_id")
            val merchantId = trackInfo.optString("merchant_id")

            CashierManager.getInstance().setTradeType(appId)
            CashierManager.getInstance().setTradeOrderId(merchantId)
            CashierManager.getInstance().setServiceName(service.toString())

            // Example: ext {track_info:{app_id:a,merchant_id:m,x:1}} with service 10 returns
            // {track_info:{x:1}}; the ids were read first, so they still reach CashierManager and
            // the common params.
            if (service == 10) {
                trackInfo.remove("app_id")
                trackInfo.remove("merchant_id")
                root.remove("track_info")
                root.put("track_info", trackInfo)
                returnExt = root.toString()
            }

            data = CJPayParamsUtils.getCommonLogParams(merchantId, appId)
            data.put("service", service)
            data.put("pay_params", payParams ?: "")
        } catch (e: Exception) {
            // report whatever was collected before the failure
        }

        // trackInfo is sent after any service 10 stripping, so it lacks the ids in that case.
        CashierManager.getInstance().trackEvent("wallet_cashier_by_sdk", data, trackInfo)
        return returnExt
    }
}

/*
 * Builds the request bodies, tracking-event payloads, HTTP headers and URLs for a payment cashier,
 * plus a click-listener factory for its error dialogs. Every method sits in a companion object and
 * reads most of its input from shared static state in CashierDataHolder and TitleInfo, not from
 * its arguments, so each result depends on what was stored there before the call.
 * buildBaseParamsWithIds assembles the core event fields, and buildCashierParams adds display and
 * trade fields on top. buildBaseParams and buildCommonParams choose which app and merchant ids to
 * pass down, and buildEventParams and buildEventBody merge caller fields into the result and hand
 * it to CashierManager for tracking. Pay and card requests take their risk data from
 * createRiskInfoFromConfig, which rebuilds it through createRequestParams on every call.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.utils.CJPayScreenOrientationUtil
import java.net.URLEncoder
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no instance state; every member lives in the companion object, and most are exposed as Java
 * statics.
 */
class CashierParams {
    companion object {
        /**
         * Joins merchant_id, timestamp, trade_no and out_order_no from the stored request params
         * with underscores, so each value keeps a fixed position. A missing value leaves its slot
         * empty. For example, merchant "m1", no timestamp, trade "t9" and out order "o3" give
         * "m1__t9_o3", and with all four missing the result is "___".
         */
        private fun buildTrackId(): String {
            var trackId = ""
            // Returns an empty id when titleInfo or its requestParams is null. buildUrl then
            // appends tp_log_id with an empty value.
            val params = CashierDataHolder.titleInfo?.requestParams ?: return trackId
            trackId += if (!TextUtils.isEmpty(params["merchant_id"]))
                "${params["merchant_id"]}_"
            else
                "_"
            trackId += if (!TextUtils.isEmpty(params["timestamp"]))
                "${params["timestamp"]}_"
            else
                "_"
            trackId += if (!TextUtils.isEmpty(params["trade_no"]))
                "${params["trade_no"]}_"
            else
                "_"
            // The last field has no trailing separator, so when out_order_no is missing the id
            // ends with the underscore added after trade_no.
            trackId += if (!TextUtils.isEmpty(params["out_order_no"]))
                params["out_order_no"]
            else
                ""
            return trackId
        }

        /**
         * Starts from buildBaseParamsWithIds and adds the SDK version. Only when a cash desk
         * response is stored does it also add cashier_type, amount, the fixed payment labels,
         * product_info and a second copy of fe_metrics.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildCashierParams(context: Context?, source: String?, appId: String?, merchantId: String?): JSONObject {
            val body = buildBaseParamsWithIds(source, appId, merchantId)
            body.put("version", "CJPay-" + ViewUtils.getSdkVersion())
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            if (cashDeskResponse != null) {
                // show_style 0 gives the half-screen label and 1 the full-screen label. Styles 2
                // to 5 choose the portrait or landscape dialog label from the orientation type.
                // Any other style leaves cashier_type unset.
                when (cashDeskResponse.data.cashdesk_show_conf.show_style) {
                    0 -> body.put("cashier_type", "半屏")
                    1 -> body.put("cashier_type", "全屏")
                    2, 3, 4, 5 -> {
                        // Orientation type 0 means portrait and 1 or -1 mean landscape. Type 2
                        // defers to the orientation requested from the shared
                        // CJPayScreenOrientationUtil, and type 3 measures the screen. A null
                        // titleInfo or any other value adds no cashier_type.
                        when (CashierDataHolder.titleInfo?.mScreenOrientationType) {
                            0 -> body.put("cashier_type", "弹窗竖")
                            1, -1 -> body.put("cashier_type", "弹窗横")
                            2 -> {
                                when (CJPayScreenOrientationUtil.getInstance().requestedOrientation) {
                                    // Any other requested orientation, reverse portrait included,
                                    // adds no cashier_type.
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> body.put(
                                        "cashier_type",
                                        "弹窗竖"
                                    )
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> body.put(
                                        "cashier_type",
                                        "弹窗横"
                                    )
                                }
                            }
                            3 -> {
                                if (context != null) {
                                    // A square screen counts as portrait because the test is <=.
                                    // For example, 1080x2340 gives the portrait label and
                                    // 2340x1080 the landscape one. With a null context the key is
                                    // skipped.
                                    if (ViewUtils.getScreenWidth(context) <= ViewUtils.getScreenHeight(
                                            context
                                        )
                                    ) {
                                        body.put("cashier_type", "弹窗竖")
                                    } else {
                                        body.put("cashier_type", "弹窗横")
                                    }
                                }
                            }
                        }
                    }
                }
                body.put("amount", cashDeskResponse.data.trade_info.amount)
                body.put("info", "付款")
                body.put("type", "支付")
                body.put("product_info", cashDeskResponse.data.trade_info.trade_name)
                body.put("is_cut", 0)
                body.put("campaign_info", "")
                body.put("activity_info", JSONArray())
                // buildBaseParamsWithIds already copied fe_metrics, but fields were put after that
                // copy. Copying the metrics again here means a metric key such as amount or
                // cashier_type replaces the value set above, because JSONObject.put overwrites.
                val keys = cashDeskResponse.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = cashDeskResponse.data.fe_metrics.get(key) ?: ""
                    body.put(key, value)
                }
            }

            return body
        }

        /**
         * Joins TitleInfo.cookieMap into a Cookie header value of k=v pairs separated by ";" in
         * map iteration order, with no trailing separator. For example, {a=1, b=2} gives
         * "a=1;b=2". A null or empty map gives "".
         */
        @JvmStatic
        fun buildCookie(): String {
            var cookieStr = ""

            if (TitleInfo.cookieMap != null) {
                // The property is read into a local and checked again because Kotlin cannot
                // smart-cast a mutable property. Only this local copy is iterated.
                val cookieMap = TitleInfo.cookieMap
                if (cookieMap != null) {
                    // Counting entries against the map size finds the last pair, which is written
                    // without ";".
                    var index = 0
                    for ((k, v) in cookieMap) {
                        index++
                        if (index == cookieMap.size) {
                            cookieStr += "$k=$v"
                        } else {
                            cookieStr += "$k=$v;"
                        }
                    }
                }
            }
            return cookieStr
        }


        /**
         * Builds a JSON object with user agent, language, aid, device_id and an optional bio_type,
         * then URL-encodes it as UTF-8 for the devinfo header. Any exception leaves the result as
         * "".
         */
        @JvmStatic
        fun getDeviceInfo(): String {
            var result = ""
            try {
                val device = JSONObject()
                device.put("ua", ViewUtils.getUserAgent(TitleInfo.applicationContext))
                // Only the exact value "cn" maps to zh-Hans. Every other value, null included,
                // becomes "en".
                if ("cn" == TitleInfo.languageTypeStr) {
                    device.put("lang", "zh-Hans")
                } else {
                    device.put("lang", "en")
                }
                if (TitleInfo.aid != null) {
                    device.put("aid", TitleInfo.aid)
                }
                if (TitleInfo.did != null) {
                    device.put("device_id", TitleInfo.did)
                }

                // Without biometrics the bio_type key is left out, not set to 0.
                if (ViewUtils.isBiometricAvailable(TitleInfo.applicationContext)) {
                    device.put("bio_type", 1)
                }

                // URLEncoder uses form encoding, so spaces in the user agent become '+'.
                result = URLEncoder.encode(device.toString(), "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Always returns a new TitleInfo and never null. Its ids and risk params are filled only
         * when the cloud response has non-empty merchant and app ids and the stored titleInfo has
         * risk params. Otherwise the object keeps its defaults.
         */
        @JvmStatic
        fun createRequestParams(): TitleInfo? {
            val requestParams = TitleInfo()
            val merchantId =
                CashierDataHolder.cloudResponse?.data?.pay_params?.channel_data?.merchant_info?.merchant_id
            val appId =
                CashierDataHolder.cloudResponse?.data?.pay_params?.channel_data?.merchant_info?.app_id

            if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId) && CashierDataHolder.titleInfo?.riskInfoParams != null) {
                requestParams.merchantId = merchantId
                requestParams.appId = appId
                // The stored bind flag is sent as 1 or 0.
                requestParams.unionPayBindEnable = if (CashierDataHolder.unionPayBindEnable) 1 else 0
                // Copies the stored risk params into a new map so the shared map is not changed.
                // If merchant_id or app_id already exist, LinkedHashMap keeps their original
                // position but takes the cloud values.
                val riskInfoParams: MutableMap<String, String> = LinkedHashMap()
                val infoParams =
                    CashierDataHolder.titleInfo?.riskInfoParams ?: LinkedHashMap()
                riskInfoParams.putAll(infoParams)
                // The !! cannot fail here because the TextUtils.isEmpty checks above already
                // rejected null ids.
                riskInfoParams["merchant_id"] = merchantId!!
                riskInfoParams["app_id"] = appId!!
                requestParams.riskInfoParams = riskInfoParams
            }
            return requestParams
        }

        @JvmStatic
        fun getBaseParams(): JSONObject {
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            // A null or empty source becomes "", and buildBaseParamsWithIds then leaves
            // caijing_source out.
            return buildBaseParams(if (TextUtils.isEmpty(cashDeskResponse?.source)) "" else cashDeskResponse?.source)
        }

        /**
         * Returns null without a cloud response. Otherwise it takes process_info from the cloud
         * channel data and bank_card_id from payInfo (null when payInfo is null), and rebuilds the
         * risk info from the current config.
         */
        fun createCardParams(
            responseBean: CloudResponse?,
            payInfo: PayTypeInfo2?
        ): CardSignRequest? {
            if (responseBean == null) {
                return null
            }
            val requestParams = CardSignRequest()
            requestParams.process_info = responseBean.data.pay_params.channel_data.process_info
            requestParams.bank_card_id = payInfo?.bank_card_id
            requestParams.risk_info = createRiskInfoFromConfig()
            return requestParams
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getCommonParams(context: Context?): JSONObject {
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            // Uses the stored response's source the same way getBaseParams does, but builds the
            // fuller cashier body.
            return buildCommonParams(context, if (TextUtils.isEmpty(cashDeskResponse?.source)) "" else cashDeskResponse?.source)
        }

        /**
         * Chooses ids in this order: the titleInfo ids when both are non-empty, then the
         * merchant_info ids of the stored cash desk response when that block exists, and finally
         * the titleInfo ids again even if they are empty or null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildCommonParams(context: Context?, source: String?): JSONObject {
            if (!TextUtils.isEmpty(CashierDataHolder.titleInfo?.appId) && !TextUtils.isEmpty(
                    CashierDataHolder.titleInfo?.merchantId
                )
            ) {
                return buildCashierParams(
                    context,
                    source,
                    CashierDataHolder.titleInfo?.appId,
                    CashierDataHolder.titleInfo?.merchantId
                )
            }
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            if (cashDeskResponse != null && cashDeskResponse.data?.merchant_info != null) {
                val appId: String? = cashDeskResponse.data?.merchant_info?.app_id
                val merchantId: String? = cashDeskResponse.data?.merchant_info?.merchant_id
                return buildCashierParams(context, source, appId, merchantId)
            }
            // The final fallback passes titleInfo ids that may be empty or null. A null id then
            // drops its key from the body, because JSONObject.put removes a key whose value is
            // null.
            return buildCashierParams(
                context,
                source,
                CashierDataHolder.titleInfo?.appId,
                CashierDataHolder.titleInfo?.merchantId
            )
        }

        /**
         * Uses the same three-step id choice as buildCommonParams, but returns only the base
         * fields without cashier_type, version or product info.
         */
        @JvmStatic
        fun buildBaseParams(source: String?): JSONObject {
            if (!TextUtils.isEmpty(CashierDataHolder.titleInfo?.appId) && !TextUtils.isEmpty(
                    CashierDataHolder.titleInfo?.merchantId
                )
            ) {
                return buildBaseParamsWithIds(
                    source,
                    CashierDataHolder.titleInfo?.appId,
                    CashierDataHolder.titleInfo?.merchantId
                )
            }
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            if (cashDeskResponse != null && cashDeskResponse.data?.merchant_info != null) {
                val appId: String? = cashDeskResponse.data?.merchant_info?.app_id
                val merchantId: String? = cashDeskResponse.data?.merchant_info?.merchant_id
                return buildBaseParamsWithIds(source, appId, merchantId)
            }
            return buildBaseParamsWithIds(
                source,
                CashierDataHolder.titleInfo?.appId,
                CashierDataHolder.titleInfo?.merchantId
            )
        }

        /**
         * Puts fixed platform fields first. Only when a cash desk response is stored does it add
         * user, trade, method-list, balance, fold, bank, credit and fxh fields. Check-type and
         * password-guide fields come from the cloud response. Income flags and device brand are
         * always added. Later puts replace earlier keys of the same name.
         */
        @JvmStatic
        fun buildBaseParamsWithIds(
            source: String?,
            appId: String?,
            merchantId: String?
        ): JSONObject {
            val body = JSONObject()
            // JSONObject.put with a null value removes the key, so null ids leave app_id or
            // merchant_id out.
            body.put("app_id", appId)
            body.put("merchant_id", merchantId)
            body.put("aid", TitleInfo.aid)
            // Release is appended with no space, so for example release "13" gives "Android13".
            body.put("os_name", "Android" + Build.VERSION.RELEASE)
            body.put("app_platform", "native")
            body.put("cjpay_sdk_version", ViewUtils.getSdkVersion())
            body.put("params_for_special", "tppp")
            body.put("is_chaselight", 1)
            body.put("is_bankfold", 0)
            if (!TextUtils.isEmpty(source)) {
                body.put("caijing_source", source)
            }

            // cashier_source falls back to 0 when there is no titleInfo.
            val cashierSource = CashierDataHolder.titleInfo?.fromFastPayType ?: 0
            body.put("cashier_source", cashierSource)
            val cashDeskResponse = CashierDataHolder.cashDeskResponse
            if (cashDeskResponse != null) {
                body.put(
                    "identity_type",
                    PayTypeFactory.getUserInfo(cashDeskResponse).auth_status
                )
                body.put("trade_no", cashDeskResponse.data.trade_info.trade_no)
                body.put(
                    "is_new_user",
                    if (PayTypeFactory.getUserInfo(cashDeskResponse).is_new_user) 1 else 0
                )
                // fe_metrics are copied before the fields that follow. A later field such as
                // amount or is_fold therefore replaces a metric key of the same name here, unlike
                // the second copy in buildCashierParams.
                val keys = cashDeskResponse.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = cashDeskResponse.data.fe_metrics.get(key) ?: ""
                    body.put(key, value)
                }
                // Show styles 6 and 7 split the ptcodes into first and second method lists and add
                // is_comavailable. Every other style sends one method_list.
                if (CashdeskStyleHelper.isShowStyle6Or7()) {
                    body.put("first_method_list", PayTypeFactory.getSortedPtcodesString(cashDeskResponse))
                    body.put("second_method_list", IncomeMethodHelper.getSecondMethodList())
                    body.put("is_comavailable", if (IncomeMethodHelper.isComAvailable()) 1 else 0)
                } else {
                    body.put("method_list", PayTypeFactory.getSortedPtcodesString(cashDeskResponse))
                }

                // When pay_source is empty, the flag comes from payExtraInfo.isSignAndPay.
                // Otherwise it comes from the response's own isSignAndPay(). The result is 1 or 0.
                body.put(
                    "cashier_style",
                    if (TextUtils.isEmpty(cashDeskResponse.data.pay_source)) if (CashierDataHolder.payExtraInfo.isSignAndPay) 1 else 0 else if (cashDeskResponse.data.isSignAndPay()) 1 else 0
                )
                // is_bankcard is the string "1" or "0", while the neighbouring flags are ints.
                body.put(
                    "is_bankcard",
                    if (PayTypeFactory.countBoundCards(cashDeskResponse) > 0) "1" else "0"
                )
                body.put(
                    "is_balavailable",
                    if (PayTypeFactory.isBalanceEnabled(cashDeskResponse)) 1 else 0
                )
                body.put(
                    "is_have_balance",
                    if (PayTypeFactory.isBalanceChannelAvailable(cashDeskResponse)) 1 else 0
                )
                // stat_info is parsed as JSON. If it is null or not valid JSON, the exception is
                // swallowed and the scene stays "". A missing scene key also yields "" through
                // optString.
                var dyChargeScene = ""
                try {
                    dyChargeScene = JSONObject(cashDeskResponse.data?.trade_info?.stat_info).optString("scene")
                } catch (e: Exception) {
                    // do nothing
                }
                body.put("dy_charge_scene", dyChargeScene)
                body.put("amount", cashDeskResponse.data.trade_info.amount)
                // With payItemsShowNum 3 and sorted_ptcodes [a, b, c, d, e], the slice 3..4 is [d,
                // e]. Its toString "[d, e]" loses its brackets, giving fold_method "d, e" and
                // is_fold 1. A show count of zero or less, or a list that is not longer than it,
                // gives is_fold 0 and an empty fold_method.
                if (cashDeskResponse.payItemsShowNum > 0 && cashDeskResponse.data.sorted_ptcodes.size > cashDeskResponse.payItemsShowNum) {
                    body.put("is_fold", 1)
                    var foldMethod = cashDeskResponse.data.sorted_ptcodes.slice(cashDeskResponse.payItemsShowNum..cashDeskResponse.data.sorted_ptcodes.size - 1).toString()
                    foldMethod = foldMethod.substring(1, foldMethod.length - 1)
                    body.put("fold_method", foldMethod)
                } else {
                    body.put("is_fold", 0)
                    body.put("fold_method", "")
                }
                val methodName = CashierDataHolder.methodName
                if (!TextUtils.isEmpty(methodName)) {
                    body.put("method", methodName)
                }
                // bank_type and bank_name are added only when a card type is stored. "1" selects
                // the debit-card label, and any other non-empty value selects the credit-card
                // label.
                if (!TextUtils.isEmpty(CashierDataHolder.bankCardType)) {
                    body.put(
                        "bank_type",
                        if (TextUtils.equals(
                                "1",
                                CashierDataHolder.bankCardType
                            )
                        ) "储蓄卡" else "信用卡"
                    )
                    body.put("bank_name", CashierDataHolder.bankName)
                }
                // is_creavailable comes from the first bytepay item. A null sub-type list gives
                // "". An empty list falls back to the stored cjPayPayTypeItemInfo list. A
                // credit_pay entry with status "1" gives "1", any other status gives "0", and no
                // such entry gives "".
                val item =
                    cashDeskResponse.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
                val subPayTypeInfo =
                    item?.paytype_item?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                if (subPayTypeInfo == null) {
                    body.put("is_creavailable", "")
                } else {
                    val subInfo =
                        if (subPayTypeInfo.size == 0) CashierDataHolder.cjPayPayTypeItemInfo.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list else subPayTypeInfo
                    val found = subInfo?.firstOrNull { it.sub_pay_type == "credit_pay" }
                    if (found != null) {
                        body.put("is_creavailable", if ("1" == found.status) "1" else "0")
                    } else {
                        body.put("is_creavailable", "")
                    }
                }
                // The credit stage fields read the stored cjPayPayTypeItemInfo, not the response.
                // With installments 3, 6 and 12 and 6 chosen, credit_stage_list is "3,6,12" and
                // credit_stage is "6". If several are chosen, the last one wins because each put
                // replaces the previous.
                val subPayTypeInfo1 =
                    CashierDataHolder.cjPayPayTypeItemInfo.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                val payTypeInfo =
                    subPayTypeInfo1.firstOrNull { it.sub_pay_type == "credit_pay" }
                if (payTypeInfo != null) {
                    if (payTypeInfo.pay_type_data.credit_pay_methods.size > 0) {
                        var methodsStr = ""
                        var i = 0
                        for (info in payTypeInfo.pay_type_data.credit_pay_methods) {
                            // A comma follows every installment except the one at the last index.
                            methodsStr += "${info.installment}${if (i == payTypeInfo.pay_type_data.credit_pay_methods.size - 1) "" else ","}"
                            i++

                            val selected = if (info.choose) info else null
                            selected?.let {
                                body.put("credit_stage", it.installment)
                            }
                        }
                        // Guarantees the key exists as "" when no method is chosen.
                        if (!body.has("credit_stage")){
                            body.put("credit_stage", "")
                        }
                        body.put("credit_stage_list", methodsStr)
                    } else {
                        // With no installment methods, credit_stage is "1" only if the selected
                        // payment type is creditpay, and the list is the single entry "1".
                        val selectedPayInfo = CashierDataHolder.getSelectedPayInfo()
                        body.put(
                            "credit_stage",
                            if (selectedPayInfo?.paymentType == "creditpay") "1" else ""
                        )
                        body.put("credit_stage_list", "1")
                    }
                } else {
                    body.put("credit_stage", "")
                    body.put("credit_stage_list", "")
                }
                // Every bytepay item puts its tips_msg, so when several exist the last one wins.
                for (payTypeItem in cashDeskResponse.data.paytype_items) {
                    if (payTypeItem.ptcode == "bytepay") {
                        body.put("tips_msg", payTypeItem.tips_msg)
                    }
                }

                // The fxh fields are added only while fxh is open. user_open_fxh_flag is "1" only
                // for status 1, and a null credit item gives "0".
                if (CashierDataHolder.isFxhOpen) {
                    val info = CashierDataHolder.getCJPayCreditItemInfo()
                    body.put("user_open_fxh_flag", info?.let { if (it.status == 1) "1" else "0" } ?: "0")
                    val methodsList =
                        CashierDataHolder.getCJPayCreditItemInfo().creditPayTypeData.pay_type_data.credit_pay_methods
                    var methodsInstallment = ""
                    var isFirst = true
                    // Builds a comma-separated installment list with no leading comma, using
                    // isFirst instead of an index.
                    for (method in methodsList) {
                        methodsInstallment += if (isFirst) {
                            method?.installment
                        } else {
                            ",${method?.installment}"
                        }
                        isFirst = false
                    }
                    body.put("fxh_method_list", methodsInstallment)
                    val selected = CashierDataHolder.getCJPayCreditItemInfo()
                        .creditPayTypeData.pay_type_data.credit_pay_methods.firstOrNull { it.choose }
                    // fxh_method is the JSON text of the first chosen method, with keys named
                    // exactly as written here. It is "" when no method is chosen.
                    val methodObj = selected?.let {
                        JSONObject().apply {
                            safePut("intallment", it.installment)
                            safePut("charge", it.fee_desc)
                        }.toString()
                    } ?: ""
                    body.put("fxh_method", methodObj)

                    // Every key in the selected pay info's trackInfoStr JSON is copied onto the
                    // body and replaces any existing field. A parse failure is ignored and the
                    // body stays as built.
                    val selectedPayInfo = CashierDataHolder.getSelectedPayInfo()
                    selectedPayInfo?.let {
                        if (it.trackInfoStr?.isNotEmpty() == true) {
                            try {
                                val trackJson = JSONObject(it.trackInfoStr!!)
                                val keys1 = trackJson.keys()
                                while (keys1.hasNext()) {
                                    val key = keys1.next()
                                    val value = trackJson[key] ?: ""
                                    body.put(key, value)
                                }
                            } catch (e: Exception) {
                                // do nothing
                            }
                        }
                    }
                }
            }
            // A cloud response whose ptcode is qrcode is treated as absent, so no check-type
            // fields are sent for it.
            var cloudPayTypeInfo: CloudResponse? = null
            if (CashierDataHolder.cloudResponse != null) {
                cloudPayTypeInfo = if (CashierDataHolder.cloudResponse!!.data.pay_params.ptcode == "qrcode") {
                    null
                } else CashierDataHolder.cloudResponse
            }

            if (cloudPayTypeInfo != null) {
                var checkType = "无"
                // The source "密码管理" keeps the default "无" label. Otherwise the password label is
                // used, upgraded to the fingerprint label when pwd_check_way is "1" and local
                // fingerprint is enabled for the uid. pwd_check_way "3" selects the password-free
                // label.
                if (source != "密码管理" && cloudPayTypeInfo.data.pay_params.ptcode != "qrcode") {
                    checkType = "密码"
                    if (cloudPayTypeInfo.data.pay_params.channel_data.user_info.pwd_check_way == "1") {
                        // If the service lookup returns null, the ?. call makes the comparison
                        // false, so the check is recorded as fingerprint unavailable along with
                        // bio_diff_reason.
                        val iCJPayFingerprintService =
                            CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
                        if (iCJPayFingerprintService?.isLocalEnableFingerprint(
                                CashierDataHolder.titleInfo?.context,
                                cloudPayTypeInfo.data.pay_params.channel_data.user_info.uid,
                                true
                            ) == true
                        ) {
                            checkType = "指纹"
                        } else {
                            body.put("bio_diff_reason", "local Fingerprint unable")
                        }
                    } else if (cloudPayTypeInfo.data.pay_params.channel_data.user_info.pwd_check_way == "3") {
                        checkType = "免密"
                    }
                }
                body.put("check_type", checkType)
                // A card that needs re-signing reports "100". Otherwise the raw pwd_check_way is
                // sent.
                body.put(
                    "issue_check_type",
                    if (cloudPayTypeInfo.data.pay_params.channel_data.need_resign_card) "100" else cloudPayTypeInfo.data.pay_params.channel_data.user_info.pwd_check_way
                )
                body.put(
                    "real_check_type",
                    cloudPayTypeInfo.data.pay_params.channel_data.user_info.real_check_type
                )
            }
            // Unlike the check-type block, the password-guide fields read the cloud response even
            // when its ptcode is qrcode.
            val cloudPayTypeInfo2 = CashierDataHolder.cloudResponse
            if (cloudPayTypeInfo2 != null) {
                body.put(
                    "is_pswd_guide",
                    if (cloudPayTypeInfo2.data.pay_params.channel_data.nopwd_guide_info.need_guide) 1 else 0
                )
                body.put(
                    "is_pswd_default",
                    if (cloudPayTypeInfo2.data.pay_params.channel_data.nopwd_guide_info.is_checked) 1 else 0
                )
                body.put(
                    "pswd_pay_type",
                    if ("3" == cloudPayTypeInfo2.data.pay_params.channel_data.user_info.pwd_check_way) 1 else 0
                )
            }

            val promotionProcess =
                CashierDataHolder.cjPayPayTypeItemInfo.promotion_process
            val processId = promotionProcess.process_id
            // process_id is added only when non-empty.
            if (!TextUtils.isEmpty(processId)) {
                body.put("process_id", processId)
            }

            body.put("is_incomeavailable", if (IncomeMethodHelper.isIncomeAvailable()) 1 else 0)
            body.put("is_comavailable_income", if (IncomeMethodHelper.isComAvailableIncome()) 1 else 0)
            // outer_aid is sent only for an outer pay that carries a non-empty out app id.
            if (CashierDataHolder.payExtraInfo.isFromOuterPay && CashierDataHolder.payExtraInfo.outAppId.isNotEmpty()) {
                body.put("outer_aid", CashierDataHolder.payExtraInfo.outAppId)
            }
            // The manufacturer is lowercased with the default locale.
            body.put("device_brand", Build.MANUFACTURER.lowercase(Locale.getDefault()))
            return body
        }

        /**
         * Returns null without a cloud response. Otherwise it fills trade ids and amounts from the
         * channel data, picks the pay type, attaches a card or credit item that matches the type,
         * and always rebuilds the risk info.
         */
        fun createPayRequest(
            responseBean: CloudResponse?,
            payInfo: PayTypeInfo2?
        ): PayParamsBody? {
            if (responseBean == null) {
                return null
            }

            val requestParams = PayParamsBody()
            val channelData = responseBean.data.pay_params.channel_data
            val tradeInfo = channelData.trade_info
            requestParams.trade_no = tradeInfo.trade_no
            requestParams.out_trade_no = tradeInfo.out_trade_no

            // trade_amount and pay_amount are both set to the same integer trade amount.
            val tradeAmount: Int = tradeInfo.trade_amount.toInt()
            requestParams.trade_amount = tradeAmount
            requestParams.pay_amount = tradeAmount
            requestParams.merchant_id = channelData.merchant_info.merchant_id

            var payType: String? = payInfo?.paymentType
            // A stored combine-pay state or a combineType on payInfo forces combinepay, whatever
            // paymentType says. An empty pay type leaves pay_type unset.
            if (CashierDataHolder.isCombinePay() || payInfo?.combineType != null) {
                payType = "combinepay"
            }
            if (!TextUtils.isEmpty(payType)) {
                requestParams.pay_type = payType
            }

            requestParams.process_info = responseBean.data.pay_params.channel_data.process_info

            val voucherList = payInfo?.voucher_no_list
            // The voucher list is attached only when it is non-empty.
            if (voucherList != null && voucherList.isNotEmpty()) {
                requestParams.voucher_no_list = voucherList
            }

            // balance and income attach no item. quickpay and combinepay attach a card item with
            // card ids from payInfo and certificate and name from the cloud user_info, and the
            // card item stays unfilled when payInfo is null. creditpay attaches a credit item from
            // pay_info. Any other type attaches nothing.
            if ("balance" == payType || "income" == payType) {
                // do nothing
            } else if ("quickpay" == payType) {
                val cardItem = BankCardInfo()
                requestParams.card_item = cardItem
                if (payInfo != null) {
                    cardItem.bank_card_id = payInfo.bank_card_id
                    cardItem.card_no = payInfo.card_no
                    cardItem.certificate_num = responseBean.data.pay_params.channel_data.user_info.certificate_num
                    cardItem.certificate_type = responseBean.data.pay_params.channel_data.user_info.certificate_type
                    cardItem.true_name = responseBean.data.pay_params.channel_data.user_info.m_name
                }
            } else if ("combinepay" == payType) {
                val cardItem = BankCardInfo()
                requestParams.card_item = cardItem
                if (payInfo != null) {
                    cardItem.bank_card_id = payInfo.bank_card_id
                    cardItem.card_no = payInfo.card_no
                    cardItem.certificate_num = responseBean.data.pay_params.channel_data.user_info.certificate_num
                    cardItem.certificate_type = responseBean.data.pay_params.channel_data.user_info.certificate_type
                    cardItem.true_name = responseBean.data.pay_params.channel_data.user_info.m_name
                }
                // Starts from the stored combine type and replaces it with payInfo's combineType
                // when present.
                requestParams.combine_type = CashierDataHolder.getCombineType()
                if (payInfo != null && payInfo.combineType != null) {
                    requestParams.combine_type = payInfo.combineType?.type
                }
            } else if ("creditpay" == payType) {
                val creditItem = CreditItem()
                requestParams.credit_item = creditItem
                creditItem.credit_pay_installment = responseBean.data.pay_params.channel_data.pay_info.credit_pay_installment
                creditItem.decision_id = responseBean.data.pay_params.channel_data.pay_info.decision_id
            }

            requestParams.risk_info = createRiskInfoFromConfig()
            return requestParams
        }

        /**
         * Returns null without a cash desk response. Otherwise it maps the caller's keys onto
         * PayParams: card_no becomes bank_card_id and scene becomes business_scene. combine_type,
         * ext_param and lynx_ext_param are set only when non-empty. The PayParams are serialized
         * into ptcode_info as a string.
         */
        fun buildPayTypeParams(
            responseBean: CashDeskResponse?,
            params: Map<String, String?>
        ): PayResult2? {
            val payResult2 = PayResult2()
            if (responseBean == null) {
                return null
            }
            val payParams = PayParams()
            payParams.bank_card_id = params["card_no"]
            payParams.business_scene = params["scene"]
            payParams.credit_pay_installment = params["credit_pay_installment"]
            payParams.promotion_process = JsonObjectMapper.fromJson(params["promotion_process"], ProcessRecord::class.java)
            payResult2.trade_no = responseBean.data.trade_info.trade_no
            payResult2.ptcode = params["pay_type"]

            val combineType = params["combine_type"]
            if (!TextUtils.isEmpty(combineType)) {
                payParams.combine_type = combineType
            }
            val extParam = params["ext_param"]
            if (!TextUtils.isEmpty(extParam)) {
                payParams.ext_param = extParam
            }
            val lynxExtParam = params["lynx_ext_param"]
            if (!TextUtils.isEmpty(lynxExtParam)) {
                payParams.lynx_ext_param = lynxExtParam
            }
            payResult2.ptcode_info = JsonObjectMapper.toJson(payParams).toString()
            return payResult2
        }

        /**
         * Uses the stored titleInfo risk params directly, null included. createRiskInfoFromConfig
         * instead uses a copy with the cloud merchant and app ids added.
         */
        @JvmStatic
        fun createRiskInfo(): RiskInfo? {
            val riskInfo = RiskInfo()
            val riskStr = RiskInfo.RiskStr()
            riskInfo.identity_token = ""
            riskStr.riskInfoParamsMap = CashierDataHolder.titleInfo?.riskInfoParams
            riskInfo.risk_str = riskStr
            return riskInfo
        }

        @JvmStatic
        fun createRiskInfoFromConfig(): RiskInfo? {
            val riskInfo = RiskInfo()
            val riskStr = RiskInfo.RiskStr()
            riskInfo.identity_token = ""
            val titleInfo = createRequestParams()
            riskStr.riskInfoParamsMap = titleInfo?.riskInfoParams
            riskInfo.risk_str = riskStr
            return riskInfo
        }

        /**
         * Returns null when the activity is null or finishing. The listener runs the caller's
         * callback first, then dismisses the dialog when ChatLauncher.isNotCancelAction(action) is
         * true, and then acts on the action code.
         */
        fun createClickListener(
            action: Int,
            dialog: Dialog?,
            activity: Activity?,
            jumpUrl: String?,
            appId: String?,
            merchantId: String?,
            onErrorDialogBtnClick: View.OnClickListener?
        ): View.OnClickListener? {
            if (activity == null || activity.isFinishing) {
                return null
            }
            return View.OnClickListener {
                onErrorDialogBtnClick?.onClick(it)
                if (ChatLauncher.isNotCancelAction(action)) {
                    dialog?.dismiss()
                }
                // 1 sets result code 104 and finishes with result, 2 retries, 3 sets code 113 and
                // exits, 8 exits without a code, and 9 navigates back. Actions 1, 2, 3, 8, 9 and
                // 10 act on the activity only when it is a CJPayCounterActivity. 4 and 7 do
                // nothing beyond the steps above. Unknown codes set 104 and press back.
                when (action) {
                    1 -> {
                        CashierManager.getInstance().withCode(104)
                        if (activity is CJPayCounterActivity) {
                            activity.finishWithResult()
                        }
                    }
                    2 -> {
                        if (activity is CJPayCounterActivity) {
                            activity.handleRetry()
                        }
                    }
                    3 -> {
                        CashierManager.getInstance().withCode(113)
                        if (activity is CJPayCounterActivity) {
                            activity.exitCounter()
                        }
                    }
                    5 -> activity.onBackPressed()
                    6 -> {
                        CustomerServiceHelper.openService(
                            CashierDataHolder.titleInfo?.appId,
                            CashierDataHolder.titleInfo?.merchantId,
                            CashierDataHolder.titleInfo?.context
                        )
                    }
                    7 -> {
                    }
                    8 -> {
                        if (activity is CJPayCounterActivity) {
                            activity.exitCounter()
                        }
                    }
                    9 -> {
                        if (activity is CJPayCounterActivity) {
                            activity.navigateBack()
                        }
                    }
                    4 -> {
                    }
                    10 -> {
                        if (activity is CJPayCounterActivity) {
                            // A null jump url is passed as "".
                            ChatLauncher.openJumpUrl(activity, jumpUrl ?: "", CashierDataHolder.titleInfo)
                        }
                    }
                    13 -> {
                        ChatLauncher.openCustomerChat(activity, CashierDataHolder.titleInfo)
                    }
                    11 -> {
                        // Posts an anti-laundering cancel event, and any failure building or
                        // posting it is ignored.
                        try {
                            val json = JSONObject()
                            json.put("nonblock_anti_laundering_canceled", "1")
                            EventBus3.post(AntiLaunderingEvent(json))
                        } catch (e: Exception) {
                            // do nothing
                        }

                    }
                    else -> {
                        CashierManager.getInstance().withCode(104)
                        activity.onBackPressed()
                    }
                }
            }
        }

        @JvmStatic
        fun buildUrl(isAddParams: Boolean, path: String): String? {
            var trackUrl = JsonBuilder.getBaseUrl() + path
            if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().host)) {
                trackUrl = "https://" + CJPaySettingsManager.getInstance().host + path
            }
            if (isAddParams) {
                trackUrl = "$trackUrl?tp_log_id=${buildTrackId()}"
            }
            return trackUrl
        }

        /**
         * Returns an empty map when there is no pay result. Callback info, if present, is copied
         * and tagged with a non-empty payment method. Without callback info, an empty payType
         * returns null and a non-empty one returns a map holding only the method.
         */
        @JvmStatic
        fun getCallbackParams(payType: String?): Map<String, String>? {
            val paramsMap: MutableMap<String, String> = LinkedHashMap()
            var finalPaymentType = payType
            if (CashierManager.getInstance().getPayResult() != null) {
                if (finalPaymentType == null) {
                    // A null payType becomes "" so the TextUtils checks below treat it as empty.
                    finalPaymentType = ""
                }
                if (CashierManager.getInstance().getPayResult()?.getCallBackInfo() != null) {
                    paramsMap.putAll(CashierManager.getInstance().getPayResult()!!.getCallBackInfo())
                    if (!TextUtils.isEmpty(finalPaymentType)) {
                        paramsMap["tt_cj_pay_payment_method"] = finalPaymentType
                    }
                } else if (TextUtils.isEmpty(finalPaymentType)) {
                    return null
                } else {
                    paramsMap["tt_cj_pay_payment_method"] = finalPaymentType
                }
            }
            return paramsMap
        }

        @JvmStatic
        fun buildRequestParams(
            method: String?,
            bizContent: String?,
            appId: String?,
            merchantId: String? = null
        ): Map<String?, String?> {
            // Same as the withdraw variant with isWithdraw false, so app_id can be sent.
            return buildRequestParamsWithWithdraw(method, bizContent, appId, false, merchantId)
        }

        /**
         * Always sends method, format, charset, version, biz_content, an empty scene and the
         * risk_info JSON. Withdraw requests skip app_id. Otherwise app_id comes from the argument,
         * or from the stored merchant_info when the argument is empty. merchant_id is sent only
         * when non-empty.
         */
        @JvmStatic
        fun buildRequestParamsWithWithdraw(
            method: String?,
            bizContent: String?,
            appId: String?,
            isWithdraw: Boolean,
            merchantId: String?
        ): Map<String?, String?> {
            val requestParams = mutableMapOf<String?, String?>()
            requestParams["method"] = method
            requestParams["format"] = "JSON"
            requestParams["charset"] = "utf-8"
            requestParams["version"] = "2.0.0"

            if (!isWithdraw) {
                if (!TextUtils.isEmpty(appId)) {
                    requestParams["app_id"] = appId
                } else if (!TextUtils.isEmpty(CashierDataHolder.cashDeskResponse?.data?.merchant_info?.app_id)) {
                    requestParams["app_id"] =
                        CashierDataHolder.cashDeskResponse?.data?.merchant_info?.app_id
                }
            }
            if (!TextUtils.isEmpty(merchantId)) {
                requestParams["merchant_id"] = merchantId
            }
            // process is sent for every non-empty method except trade_create, and is "" when no
            // response is stored.
            if (!TextUtils.isEmpty(method) && "tp.cashier.trade_create" != method) {
                val process: String = CashierDataHolder.cashDeskResponse?.process ?: ""
                requestParams["process"] = process
            }

            // Only trade_confirm adds trace_id from fe_metrics and the fixed list of supported
            // channel scenes.
            if ("tp.cashier.trade_confirm" == method) {
                requestParams["trace_id"] =
                    CashierDataHolder.cashDeskResponse?.data?.fe_metrics?.optString("trace_id")
                requestParams["channel_support_scene"] =
                    "ALI_APP,ALI_H5,WX_APP,WX_H5"
            }
            requestParams["biz_content"] = bizContent
            requestParams["scene"] = ""

            requestParams["risk_info"] = createRiskInfo()?.risk_str?.toJson().toString()
            return requestParams
        }

        /**
         * devinfo is always set. Extra headers from titleInfo are copied last, so a key such as
         * Cookie or devinfo in that map replaces the built value.
         */
        @JvmStatic
        fun getHeaders(url: String?, method: String?): Map<String, String> {
            val headers: MutableMap<String, String> = LinkedHashMap()

            headers["devinfo"] = getDeviceInfo()
            // Cookie is built here only when TitleInfo.isUsingMelveRen is false.
            if (!TitleInfo.isUsingMelveRen) {
                headers["Cookie"] = buildCookie()
            }
            if (CashierDataHolder.titleInfo?.extraHeaderMap != null) {
                val extraHeaderMap = CashierDataHolder.titleInfo?.extraHeaderMap
                for ((key, value) in extraHeaderMap!!) {
                    headers[key] = value
                }
            }
            return headers
        }

        /**
         * A null context gives false and orientation type 0 gives false. For types 1, -1 and 3, a
         * null config compares screen width to height, so a square screen is not landscape. A
         * given config counts any non-portrait orientation, undefined included. Any other type, or
         * a null titleInfo, depends on the requested orientation being landscape or reverse
         * landscape.
         */
        @JvmStatic
        fun isDialogStyle(newConfig: Configuration?, context: Context?): Boolean {
            if (context == null) {
                return false
            }
            return when (CashierDataHolder.titleInfo?.mScreenOrientationType) {
                0 ->
                    false
                1, -1, 3 -> {
                    if (newConfig == null) {
                        ViewUtils.getScreenWidth(context) > ViewUtils.getScreenHeight(context) //弹窗横屏
                    } else {
                        newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
                    }
                }
                else -> CJPayScreenOrientationUtil.getInstance() != null && CJPayScreenOrientationUtil.getInstance().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && CJPayScreenOrientationUtil.getInstance().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT && (CJPayScreenOrientationUtil.getInstance().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || CJPayScreenOrientationUtil.getInstance().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            }
        }

        // True when one of the cashdesk show styles applies and the screen is in landscape
        @JvmStatic
        fun isLandscapeDialogStyle(context: Context?): Boolean {
            // Passes a null config, so for types 1, -1 and 3 the current screen dimensions decide.
            return (CashdeskStyleHelper.isDialogShowStyle() || CashdeskStyleHelper.isFloatingShowStyle() || CashdeskStyleHelper.isShowStyle6Or7()) && isDialogStyle(null, context)
        }

        /**
         * Merges ps over the common params, replacing keys of the same name, then tracks the event
         * and returns the merged object. A JSONException from getCommonParams or from reading ps
         * is not caught here.
         */
        fun buildEventParams(context: Context?, event: String?, ps: JSONObject?): JSONObject? {
            val commonParams = getCommonParams(context)
            if (ps != null) {
                val keys = ps.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    commonParams.put(key, ps.get(key))
                }
            }
            CashierManager.getInstance().trackEvent(event, commonParams)
            return commonParams
        }

        /**
         * Reports only when at least one of aid, did or merchantId is null or empty.
         * missing_params joins the names with ", ", so a missing aid and merchantId give "aid,
         * merchantId". Any failure building or reporting the event is ignored.
         */
        @JvmStatic
        fun reportMissingParams(interfaceType: String, serviceName: String, aid: String?, did: String?, merchantId: String?) {
            if ((aid == null || aid.isEmpty()) || (did == null || did.isEmpty()) || (merchantId == null || merchantId.isEmpty())) {
                val missingParams = mutableListOf<String>()
                if (aid.isNullOrEmpty()) {
                    missingParams.add("aid")
                }
                if (did.isNullOrEmpty()) {
                    missingParams.add("did")
                }
                if (merchantId.isNullOrEmpty()) {
                    missingParams.add("merchantId")
                }
                try {
                    val params = JSONObject()
                    params.put("interface_type", interfaceType)
                    params.put("missing_params", missingParams.joinToString())
                    CashierManager.getInstance().reportMonitorEvent(serviceName, params)
                } catch (ex: Exception) {
                    // do nothing
                }
            }
        }

        /**
         * Same merge and tracking as buildEventParams, but on the base params, so it needs no
         * context and leaves out the cashier_type, version and product fields.
         */
        @JvmStatic
        fun buildEventBody(event: String?, ps: JSONObject?): JSONObject? {
            val commonParams = getBaseParams()
            if (ps != null) {
                val keys = ps.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    commonParams.put(key, ps.get(key))
                }
            }
            CashierManager.getInstance().trackEvent(event, commonParams)
            return commonParams
        }
    }
}

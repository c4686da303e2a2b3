/*
 * Turns payment-method voucher data into org.json objects and arrays for the cashier, and reads
 * banner, guide and voucher-message text from the shared cashier state. Every voucher builder
 * sends each voucher through toVoucherJson, and a voucher that throws is skipped, so one bad entry
 * does not drop the rest. buildVoucherJsonArray uses an A/B flag to choose between the bytepay
 * builder and the legacy builder. The text and flag getters each call
 * CashierState.getRetainInfoHolder() and walk paytype_info.sub_pay_type_sum_info. When a link on
 * that path is null, most of them return an empty string or false rather than failing.
 */
package unnamed

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own; all logic sits in the companion object, so results depend only on the
 * arguments and on what CashierState holds at call time.
 */
class PaymentVoucherHelper {

    companion object VoucherHelper {
        /**
         * Returns one JSON object per voucher. For "creditpay" the credit builder chooses which
         * vouchers count, and frontBankCode is not used. For every other type, each voucher in
         * info.voucher_info is tagged with frontBankCode.
         */
        fun getVoucherList(
            info: CJPayPayMethodInfo,
            frontBankCode: String?,
            isCreditPayVoucherAll: Boolean,
        ): ArrayList<JSONObject> {
            val voucherList = arrayListOf<JSONObject>()
            if (info.paymentType == "creditpay") {
                val creditVouchers = buildCreditVouchers(info, isCreditPayVoucherAll)
                if (creditVouchers.isNotEmpty()) {
                    for (creditVoucher in creditVouchers) {
                        voucherList.add(creditVoucher)
                    }
                }
            } else {
                for (voucher in info.voucher_info.vouchers) {
                    // An exception while converting skips only this voucher; the loop goes on with
                    // the next one.
                    try {
                        voucherList.add(toVoucherJson(voucher, frontBankCode))
                    } catch (e: Exception) {
                        continue
                    }
                }
            }
            return voucherList
        }
        /**
         * When credit_pay_methods is non-empty, each entry's vouchers are tagged with that entry's
         * installment. Entries are included only if chosen, or all of them if
         * isCreditPayVoucherAll is set. Example: entries "3" (choose=true) and "6" (choose=false)
         * with the flag off give only the "3" vouchers. When the list is empty,
         * pay_type_data.voucher_info is used instead, tagged "1".
         */
        private fun buildCreditVouchers(
            method: CJPayPayMethodInfo,
            isCreditPayVoucherAll: Boolean,
        ): ArrayList<JSONObject> {
            val voucherList = arrayListOf<JSONObject>()

            val creditInfoList = method.pay_type_data.credit_pay_methods
            // An empty list does not mean no vouchers; it switches to the aggregate voucher_info
            // under pay_type_data.
            if (creditInfoList.size > 0) {
                for (each in method.pay_type_data.credit_pay_methods) {
                    if (isCreditPayVoucherAll || each.choose) {
                        for (voucher in each.voucher_info.vouchers) {
                            try {
                                // The installment value is stored under the front_bank_code key of
                                // the voucher JSON.
                                val voucherInfo = toVoucherJson(voucher, each.installment)
                                voucherList.add(voucherInfo)
                            } catch (e: Exception) {
                                continue
                            }
                        }
                    }
                }
            } else {
                for (voucher in method.pay_type_data.voucher_info.vouchers) {
                    try {
                        val voucherInfo = toVoucherJson(voucher, "1")
                        voucherList.add(voucherInfo)
                    } catch (e: Exception) {
                        continue
                    }
                }
            }
            return voucherList
        }
        /**
         * Writes id, type, reduce, label and front_bank_code. type is 0 only for
         * "discount_voucher" and 1 for any other value, including an empty one. If a put throws,
         * the keys already written stay and the partly filled object is still returned.
         */
        fun toVoucherJson(info: VoucherInfo.Voucher, frontBankCode: String?): JSONObject {
            val res = JSONObject()
            try {
                res.put("id", info.voucher_no)
                res.put("type", if (info.voucher_type == "discount_voucher") 0 else 1)
                res.put("reduce", info.reduce_amount)
                res.put("label", info.label)
                // With org.json, putting a null value removes the key, so a null frontBankCode
                // leaves front_bank_code out of the object.
                res.put("front_bank_code", frontBankCode)
            } catch (e: Exception) {}
            return res
        }
        /**
         * The A/B flag is read on every call, so the same list can give different arrays if the
         * config changes between calls.
         */
        fun buildVoucherJsonArray(paymentMethods: ArrayList<CJPayPayMethodInfo>): JSONArray {
            return if (CJPayAbConfig.Instance.isBytepayVoucherArrayEnabled()) {
                buildBytepayVouchers(paymentMethods)
            } else {
                buildLegacyVoucherArray(paymentMethods)
            }
        }
        /**
         * Fills the array in a fixed order: vouchers of labelled bytepay sub-methods, then all
         * credit vouchers, then a label-only entry, then summary vouchers from the retain info.
         * The last two steps run only in the cases checked below.
         */
        private fun buildBytepayVouchers(paymentMethods: ArrayList<CJPayPayMethodInfo>): JSONArray {
            val voucherArray = JSONArray()

            // 处理 bytepay 下带券的子支付方式
            val byteInfo = paymentMethods.find { it.paymentType == "bytepay" }
            // Only sub-methods with a non-empty vouchers_label are kept. If there is no bytepay
            // method or the cast fails, this is null, and both later checks on it are false, so
            // those fallbacks are skipped.
            val subMethodsWithVouchers = byteInfo?.subMethodInfo?.filter { subMethod ->
                !TextUtils.isEmpty(subMethod.voucher_info.vouchers_label)
            } as? ArrayList<CJPayPayMethodInfo>

            subMethodsWithVouchers?.forEach { subMethod ->
                subMethod.voucher_info.vouchers.forEach { voucher ->
                    try {
                        // Each voucher carries the front_bank_code of the sub-method it came from.
                        voucherArray.put(toVoucherJson(voucher, subMethod.front_bank_code))
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }

            // 处理 bytepay 下 creditpay 的全部券
            val creditSubMethod = paymentMethods.find { it.paymentType == "bytepay" }
                ?.subMethodInfo
                ?.find { it.paymentType == "creditpay" }

            // isCreditPayVoucherAll is true here, so every installment's vouchers are added,
            // whether or not that installment is chosen.
            creditSubMethod?.let {
                val creditVouchers = buildCreditVouchers(it, true)
                if (creditVouchers.isNotEmpty()) {
                    creditVouchers.forEach { voucherArray.put(it) }
                }
            }

            // 只有一个子支付方式带 vouchers_label 但没有券时，只放入 label
            if (voucherArray.length() == 0 && subMethodsWithVouchers?.size == 1) {
                val subMethod = subMethodsWithVouchers[0]
                // Being in the filtered list already means the label is non-empty, so in effect
                // this checks only that the sub-method has no vouchers.
                if (subMethod.voucher_info.vouchers.size == 0 && !TextUtils.isEmpty(subMethod.voucher_info.vouchers_label)) {
                    try {
                        val voucher = JSONObject().apply {
                            put("label", subMethod.voucher_info.vouchers_label)
                        }
                        voucherArray.put(voucher)
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }

            // 没有带券的子支付方式时，取汇总信息里的券
            if (subMethodsWithVouchers?.isEmpty() == true) {
                // Runs only when bytepay exists but none of its sub-methods has a label. Summary
                // vouchers are added only if voucher_msg_list is non-empty, each tagged with an
                // empty bank code.
                val retainInfoHolder = CashierState.getRetainInfoHolder()
                if (retainInfoHolder != null) {
                    val voucherMsg = retainInfoHolder.paytype_info?.sub_pay_type_sum_info?.voucher_msg_list
                    if (voucherMsg != null && voucherMsg.size > 0) {
                        retainInfoHolder.paytype_info?.sub_pay_type_sum_info?.voucher_info?.vouchers?.forEach { voucher ->
                            try {
                                voucherArray.put(toVoucherJson(voucher, ""))
                            } catch (e: Exception) {
                                // Ignore
                            }
                        }
                    }
                }
            }

            return voucherArray
        }

        /**
         * Uses only top-level "quickpay" and "addcard" methods that have a voucher label, tagged
         * with the card's front_bank_code. Credit vouchers never appear in this array.
         */
        private fun buildLegacyVoucherArray(payMethodInfoList: ArrayList<CJPayPayMethodInfo>): JSONArray {
            val voucherArray = JSONArray()
            val payMethodsWithVouchers = payMethodInfoList.filter {
                (it.paymentType == "quickpay" || it.paymentType == "addcard")
                        && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
            }

            payMethodsWithVouchers.forEach { payMethod ->
                payMethod.voucher_info.vouchers.forEach { voucher ->
                    try {
                        voucherArray.put(toVoucherJson(voucher, payMethod.card.front_bank_code))
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }
            return voucherArray
        }
        /**
         * The find already requires a non-empty label, so the first condition holds exactly when
         * no quickpay or addcard method has one. The banner also needs both promotion texts to be
         * non-empty.
         */
        fun shouldShowCardBanner(paymentMethods: ArrayList<CJPayPayMethodInfo>): Boolean {
            val payMethodsWithVouchers = paymentMethods.find {
                (it.paymentType == "quickpay" || it.paymentType == "addcard")
                        && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
            }
            val quickPayPromotion = getQuickPayPromotion(CashierState.cashDeskResponse)
            return TextUtils.isEmpty(payMethodsWithVouchers?.voucher_info?.vouchers_label)
                    && !TextUtils.isEmpty(quickPayPromotion.card_banner)
                    && !TextUtils.isEmpty(quickPayPromotion.card_banner_button_label)
        }
        /**
         * Returns the promotion of the first "bytepay" item whose pay_channels contains
         * "quickpay". With a null response or no match, it returns a new default PromotionInfo
         * instead of null.
         */
        fun getQuickPayPromotion(checkoutResponseBean: CJPayTradeQueryResponse?): CJPayCardBannerInfo.PromotionInfo {
            if (checkoutResponseBean != null) {
                checkoutResponseBean.data.paytype_items.forEach {
                    if (it.ptcode.equals("bytepay")) {
                        if (it.paytype_item.paytype_info.pay_channels.contains("quickpay")) {
                            return it.paytype_item.paytype_info.quick_pay.promotion_info
                        }
                    }
                }
            }
            return CJPayCardBannerInfo.PromotionInfo()
        }
        fun getBannerText(): String {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            return retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text ?: ""
        }

        /**
         * Gives the banner text only when the button action is "bindcard", otherwise an empty
         * string. If a link on the path is null the action cannot match, so the result is "".
         */
        fun getBindCardBannerText(): String? {
            val payActionType =
                CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            if (payActionType == "bindcard") {
                return CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                return ""
            }
        }

        /**
         * The result depends only on the retain-info guide text; the paymentMethods argument does
         * not affect it.
         */
        fun hasHomePageGuideText(paymentMethods: ArrayList<CJPayPayMethodInfo>): Boolean {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            return !TextUtils.isEmpty(retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.home_page_guide_text)
        }

        /**
         * Same lookup as getBindCardBannerText, but it matches the "sub_pay_type_list" action.
         */
        fun getHomePageBannerText(): String? {
            val payActionType =
                CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            if (payActionType == "sub_pay_type_list") {
                return CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                return ""
            }
        }

        fun getHomePageBtnText(): String {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            return retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_text ?: ""
        }

        /**
         * Maps "combine_pay" to "combine" and "bindcard" to "wxcard"; any other action, or none,
         * gives "".
         */
        fun getBtnActionTag() : String {
            val payActionType =
                CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action

            return when (payActionType) {
                "combine_pay" -> "combine"
                "bindcard" -> "wxcard"
                else -> ""
            }
        }

        fun hasBannerText(): Boolean {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            val bannerText = retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            return !TextUtils.isEmpty(bannerText)
        }

        /**
         * Passes false for isCreditPayVoucherAll, so for creditpay only the chosen installments'
         * vouchers are included, unlike the bytepay builder, which takes all of them.
         */
        fun getVoucherJsonArray(
            info: CJPayPayMethodInfo,
            frontBankCode: String?,
        ): JSONArray {
            val voucherArray = JSONArray()
            val voucherList = getVoucherList(info, frontBankCode, false)
            if (voucherList.isNotEmpty()) {
                for (voucherInfo in voucherList) {
                    voucherArray.put(voucherInfo)
                }
            }
            return voucherArray
        }
        /**
         * True only when the action is "combine_pay" and the banner text is non-empty.
         */
        fun hasCombinePayBanner(): Boolean {
            val payActionType =
                CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            if (payActionType == "combine_pay") {
                val bannerText =
                    CashierState.getRetainInfoHolder()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
                return !TextUtils.isEmpty(bannerText)
            } else {
                return false
            }
        }
        /**
         * Joins voucher messages with commas. It uses the chosen sub-pay's message list when
         * use_sub_pay_list_voucher_msg is set, and otherwise the JSON string array keyed by the
         * first sub-pay's index. It returns "" when there is no summary info or the sub-pay list
         * is empty.
         */
        fun getVoucherMsgText(): String {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            val subPayInfo = retainInfoHolder?.paytype_info?.sub_pay_type_sum_info
            var result = ""
            if (subPayInfo != null && subPayInfo.sub_pay_type_info_list.isNotEmpty()) {
                try {
                    val useSubPayListVoucherMsg = subPayInfo.use_sub_pay_list_voucher_msg

                    if (useSubPayListVoucherMsg) {
                        // The comparison with true is false for a null choose. When no entry is
                        // chosen, the method returns "" without trying the map lookup.
                        val defaultChooseSubPay = subPayInfo.sub_pay_type_info_list.firstOrNull { it.choose == true }

                        defaultChooseSubPay?.pay_type_data?.bytepay_voucher_msg_list?.let {
                            it.forEachIndexed { index, bytepayVoucherMsg ->
                                val voucherMsgText = bytepayVoucherMsg.label
                                result = if (index == 0) {
                                    voucherMsgText
                                } else {
                                    "$result,$voucherMsgText"
                                }
                            }
                        }
                        return result
                    }

                    // The first entry's index is used whether or not it is chosen. Example: index
                    // 2 and map entry "2" holding ["x","y"] give "x,y".
                    val firstSubPayIndex = subPayInfo.sub_pay_type_info_list[0].index
                    val voucherMsg = subPayInfo.bytepay_voucher_msg_map.get(firstSubPayIndex.toString())
                    val voucherMsgArray = JSONArray(voucherMsg)
                    for (i in 0 until voucherMsgArray.length()) {
                        result += if (i == 0) {
                            voucherMsgArray.getString(i)
                        } else {
                            ",${voucherMsgArray.getString(i)}"
                        }
                    }
                } catch (e: Exception) {
                    // 出错时返回已拼接的内容
                }
            }
            return result
        }
        /**
         * index selects a sub-pay index from card_style_index_list, then the matching sub-pay. If
         * a voucher's label equals that sub-pay's message, the result is
         * "shortName,label,voucher_no,voucher_type"; otherwise it is the message alone. An index
         * beyond the list, no matching sub-pay or an empty message gives "".
         */
        fun getCardStyleText(index: Int): String {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            val sumInfo = retainInfoHolder?.paytype_info?.sub_pay_type_sum_info
            if (sumInfo != null && sumInfo.card_style_index_list.size > index) {
                val cardStyleInfo = sumInfo.sub_pay_type_info_list.find {
                    it.index == sumInfo.card_style_index_list.get(index)
                }

                if (cardStyleInfo != null) {
                    var result = ""
                    val cardVoucherMsg = getSubPayVoucherMsg(cardStyleInfo)
                    if (!TextUtils.isEmpty(cardVoucherMsg)) {
                        // A combined "A+B" message matches only a voucher whose label is that
                        // whole joined string; otherwise the plain message is returned.
                        val voucher = cardStyleInfo.pay_type_data.voucher_info.vouchers.find {
                            it.label == cardVoucherMsg
                        }
                        if (voucher != null) {
                            result = cardStyleInfo.pay_type_data.card_style_short_name + "," + voucher.label + "," + voucher.voucher_no + "," + voucher.voucher_type
                        } else {
                            result = cardVoucherMsg
                        }
                        return result
                    }
                }
            }
            return ""
        }

        /**
         * When use_sub_pay_list_voucher_msg is not set, this returns the sub-pay's vouchers_label.
         * In card-show mode, the first two list entries are joined with "+" when both are
         * non-empty: ["A","B"] gives "A+B" and ["","B"] gives "B". Otherwise only the first entry
         * is used.
         */
        private fun getSubPayVoucherMsg(subPayTypeInfo: CJPaySubPayTypeInfo): String {
            val retainInfoHolder = CashierState.getRetainInfoHolder()
            val useSubPayListVoucherMsg = retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.use_sub_pay_list_voucher_msg ?: false
            if (useSubPayListVoucherMsg) {
                val isCardShowType = retainInfoHolder?.paytype_info?.sub_pay_type_sum_info?.isCardShowType() ?: false
                if (isCardShowType) {
                    val subPayVoucherMsgList = subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list
                        .takeIf { it.isNotEmpty() } ?: return ""
                    val voucherMsg1 = subPayVoucherMsgList[0]
                    val voucherMsg2 = if (subPayVoucherMsgList.size > 1) subPayVoucherMsgList[1] else ""

                    return when {
                        !TextUtils.isEmpty(voucherMsg1) && !TextUtils.isEmpty(voucherMsg2) -> "$voucherMsg1+$voucherMsg2"
                        !TextUtils.isEmpty(voucherMsg1) -> voucherMsg1
                        !TextUtils.isEmpty(voucherMsg2) -> voucherMsg2
                        else -> ""
                    }
                } else {
                    val subPayVoucherMsgList =
                        subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list.takeIf { it.isNotEmpty() }
                            ?: return ""
                    // A null first entry becomes "".
                    return subPayVoucherMsgList[0] ?: ""
                }
            } else {
                return subPayTypeInfo.pay_type_data.voucher_info.vouchers_label
            }
        }
    }
}

/*
 * Turns payment method and checkout data into JSON voucher arrays, and reads voucher messages and
 * home banner fields from the checkout response that CashierDataHolder holds. voucherToJson sets
 * the shape of every entry: id, a numeric type, reduce, label and front_bank_code. The array
 * builders and getVoucherList all feed vouchers through it, and a voucher whose conversion throws
 * is skipped. For credit pay, the front_bank_code slot carries the installment string instead of a
 * bank code. The message and banner getters re-read the checkout response on each call and fall
 * back to an empty string when a link in the chain is null.
 */
package unnamed

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state; every member sits in the companion object and works only on its arguments or on
 * CashierDataHolder.
 */
class PaymentVoucherJson {
    companion object {

        /**
         * When isShowStyle6Or7 is true, the work is delegated to the bytepay builder. Otherwise
         * only quickpay and addcard methods with a non-empty vouchers_label are used, so a method
         * that has vouchers but no label adds nothing. Each voucher is tagged with its card's
         * front_bank_code.
         */
        fun buildQuickPayVoucherArray(paymentMethods: ArrayList<PayTypeInfo2>): JSONArray {
            return if (CashdeskStyleHelper.isShowStyle6Or7()) {
                buildBytepayVoucherArray(paymentMethods)
            } else {
                JSONArray().apply {
                    paymentMethods.filter { (it.paymentType == "quickpay" || it.paymentType == "addcard") && !TextUtils.isEmpty(
                        it.voucher_info.vouchers_label
                    ) }.forEach { payTypeInfo2 ->
                        payTypeInfo2.voucher_info.vouchers.forEach { voucher ->
                            try {
                                // A failure stops only this voucher; the loop goes on with the
                                // rest.
                                put(voucherToJson(voucher, payTypeInfo2.card.front_bank_code))
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only the first bytepay method is read, and output comes in this order: vouchers of its
         * labelled sub methods, then creditpay vouchers, then at most one of two fallbacks that
         * run only when earlier steps found nothing usable.
         */
        private fun buildBytepayVoucherArray(paymentMethods: ArrayList<PayTypeInfo2>): JSONArray {
            return JSONArray().apply {
                paymentMethods.firstOrNull { it.paymentType == "bytepay" }
                    ?.subMethodInfo
                    ?.filter { subInfo -> !TextUtils.isEmpty(subInfo.voucher_info.vouchers_label) }
                    ?.forEach { subInfo ->
                        subInfo.voucher_info.vouchers.forEach { voucher ->
                            try {
                                put(voucherToJson(voucher, subInfo.front_bank_code))
                            } catch (e: Exception) {
                            }
                        }
                    }
                // The creditpay sub method is read whatever its label is, and
                // collectCreditPayVouchers is given true, so vouchers from every installment are
                // added, not just the chosen one.
                val creditPayVouchers = paymentMethods.firstOrNull { it.paymentType == "bytepay" }?.subMethodInfo
                    ?.firstOrNull { it.paymentType == "creditpay" }
                    ?.let { collectCreditPayVouchers(it, true) }
                    ?.takeIf { it.size > 0 }
                creditPayVouchers?.forEach { put(it) }
                val normalVouchers = paymentMethods.firstOrNull { it.paymentType == "bytepay" }?.subMethodInfo
                    ?.filter { subInfo -> !TextUtils.isEmpty(subInfo.voucher_info.vouchers_label) }
                // A single sub method with a label but no vouchers still reports its label
                if (length() == 0 && normalVouchers != null && normalVouchers.size == 1) {
                    // Example: one labelled sub method with zero vouchers and no creditpay
                    // vouchers gives the array [{"label": that label}]; with two labelled sub
                    // methods this branch is skipped.
                    normalVouchers[0].takeIf {
                        it.voucher_info.vouchers.size == 0 && !TextUtils.isEmpty(
                            it.voucher_info.vouchers_label
                        )
                    }?.apply {
                        try {
                            put(JSONObject().apply {
                                put("label", voucher_info.vouchers_label)
                            })
                        } catch (e: Exception) {
                        }
                    }
                }
                // Runs only when a bytepay method exists but none of its sub methods has a label.
                // Vouchers then come from the summary voucher_info, but only if voucher_msg_list
                // is non-empty, and they get an empty front_bank_code. With no bytepay method at
                // all, normalVouchers is null and nothing is added.
                if (normalVouchers != null && normalVouchers.isEmpty()) {
                    CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.takeIf { correct ->
                        correct.voucher_msg_list != null && correct.voucher_msg_list.size > 0
                    }?.voucher_info?.vouchers?.forEach { voucher ->
                        try {
                            put(voucherToJson(voucher, ""))
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        /**
         * With isCreditPayVoucherAll false, only installments whose choose is set contribute.
         * Example: installments "3" (chosen) and "6" give just the "3" vouchers, each tagged "3";
         * with true, both are included.
         */
        private fun collectCreditPayVouchers(
            method: PayTypeInfo2,
            isCreditPayVoucherAll: Boolean
        ): ArrayList<JSONObject> {
            val vouchers = ArrayList<JSONObject>()
            if (method.pay_type_data.credit_pay_methods.isNotEmpty()) {
                method.pay_type_data.credit_pay_methods.filter { installment ->
                    isCreditPayVoucherAll || installment.choose
                }.forEach { installment ->
                    installment.voucher_info.vouchers.forEach { voucher ->
                        try {
                            vouchers.add(voucherToJson(voucher, installment.installment))
                        } catch (e: Exception) {
                        }
                    }
                }
            } else {
                // With no credit_pay_methods, the method-level vouchers are used and all are
                // tagged with the fixed installment "1".
                method.pay_type_data.voucher_info.vouchers.forEach { voucher ->
                    try {
                        vouchers.add(voucherToJson(voucher, "1"))
                    } catch (e: Exception) {
                    }
                }
            }
            return vouchers
        }

        /**
         * Scans the items in order and returns the quick_pay promotion_info of the first bytepay
         * item whose pay_channels list "quickpay". A null response or no match gives a new default
         * PromotionInfo, so callers never receive null from here.
         */
        fun getQuickPayPromotion(checkoutResponseBean: CashDeskResponse?): QuickPayInfo.PromotionInfo {
            checkoutResponseBean?.let {
                it.data.paytype_items.forEach { payTypeItem ->
                    when (payTypeItem.ptcode) {
                        "bytepay" -> {
                            payTypeItem.paytype_item.paytype_info.pay_channels.forEach { payChannel ->
                                when (payChannel) {
                                    "quickpay" -> {
                                        // This return sits inside forEach lambdas, so it is a
                                        // non-local return that ends getQuickPayPromotion itself.
                                        return payTypeItem.paytype_item.paytype_info.quick_pay.promotion_info
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return QuickPayInfo.PromotionInfo()
        }

        // True when no quick pay method carries a voucher label but a card banner is configured
        fun hasCardBanner(paymentMethods: ArrayList<PayTypeInfo2>): Boolean {
            // When no method qualifies, quickPayMethod is null, the safe-call chain below yields
            // null and TextUtils.isEmpty treats that as empty. The card banner and its button
            // label must both be non-empty.
            val quickPayMethod = paymentMethods.firstOrNull {
                (it.paymentType == "quickpay" || it.paymentType == "addcard")
                        && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
            }
            val promotionInfo = getQuickPayPromotion(CashierDataHolder.checkoutResponseBean)
            return TextUtils.isEmpty(quickPayMethod?.voucher_info?.vouchers_label)
                    && !TextUtils.isEmpty(promotionInfo.card_banner)
                    && !TextUtils.isEmpty(promotionInfo.card_banner_button_label)
        }

        /**
         * True only when the summary carries a non-empty home_page_guide_text; a null at any step
         * of the chain counts as absent.
         */
        fun hasHomePageGuideText(paymentMethods: ArrayList<PayTypeInfo2>): Boolean {
            return !TextUtils.isEmpty(CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_guide_text)
        }

        /**
         * Each put is inside one try, so if a put throws, the keys already set stay and a partial
         * object is returned. Under org.json, putting a null value removes the key, so a null
         * frontBankCode leaves front_bank_code out.
         */
        fun voucherToJson(info: VoucherInfo.Voucher, frontBankCode: String?): JSONObject {
            return JSONObject().apply {
                try {
                    put("id", info.voucher_no)
                    // Type 0 is only for "discount_voucher"; any other value, null included,
                    // becomes 1.
                    put("type", if (info.voucher_type == "discount_voucher") 0 else 1)
                    put("reduce", info.reduce_amount)
                    put("label", info.label)
                    put("front_bank_code", frontBankCode)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Passes false, so a creditpay method gives only its chosen installments' vouchers. An
         * empty list yields an empty array.
         */
        fun getVoucherArray(info: PayTypeInfo2, frontBankCode: String?): JSONArray {
            return JSONArray().apply {
                getVoucherList(info, frontBankCode, false).takeIf { it.size > 0 }?.forEach {
                    put(it)
                }
            }
        }

        /**
         * For creditpay, the frontBankCode argument is ignored and each voucher carries its
         * installment string instead. For every other payment type, the method's own vouchers get
         * the given frontBankCode.
         */
        fun getVoucherList(
            info: PayTypeInfo2,
            frontBankCode: String?,
            isCreditPayVoucherAll: Boolean
        ): ArrayList<JSONObject> {
            val vouchers = ArrayList<JSONObject>()
            if (info.paymentType == "creditpay") {
                collectCreditPayVouchers(info, isCreditPayVoucherAll).takeIf { it.size > 0 }?.forEach {
                    vouchers.add(it)
                }
            } else {
                info.voucher_info.vouchers.forEach { voucher ->
                    try {
                        vouchers.add(voucherToJson(voucher, frontBankCode))
                    } catch (e: Exception) {
                    }
                }
            }
            return vouchers
        }

        /**
         * Joins voucher messages with commas, taking them from one of two sources chosen by
         * use_sub_pay_list_voucher_msg. An exception, such as a map entry that is not a JSON
         * array, is caught and ends the loop, so the text joined up to that point is returned.
         */
        fun getBytepayVoucherMsgs(): String {
            var voucherMsgs = ""
            CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.let { subPayTypeSumInfo ->
                if (subPayTypeSumInfo.sub_pay_type_info_list.isNotEmpty()) {
                    try {
                        if (subPayTypeSumInfo.use_sub_pay_list_voucher_msg) {
                            subPayTypeSumInfo.sub_pay_type_info_list.firstOrNull { it.choose }
                                ?.pay_type_data?.bytepay_voucher_msg_list?.apply {
                                    for (i in 0 until size) {
                                        val msg = this[i].label
                                        // The first label replaces the empty start and later ones
                                        // are appended; labels "x" and "y" give "x,y".
                                        voucherMsgs = if (i == 0) msg else "$voucherMsgs,$msg"
                                    }
                                }
                        } else {
                            // The map key is the index of the first sub pay entry as a string, not
                            // the chosen entry's. Example: an entry of ["A","B"] gives "A,B".
                            val msgArray =
                                JSONArray(subPayTypeSumInfo.bytepay_voucher_msg_map[subPayTypeSumInfo.sub_pay_type_info_list[0].index.toString()])
                            for (i in 0 until msgArray.length()) {
                                val string = msgArray.getString(i)
                                if (i == 0) {
                                    voucherMsgs = string.toString()
                                } else {
                                    voucherMsgs += "," + string
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            return voucherMsgs
        }

        // Uses the sub pay list messages when enabled, otherwise the vouchers label
        private fun getSubPayVoucherMsg(subPayTypeInfo: SubPayTypeInfo): String {
            // In card show type, the first two messages are joined with "+": ["A","B"] gives
            // "A+B", ["","B"] gives "B", ["A"] gives "A" and an empty list gives "". Otherwise
            // only the first message or "" is used. When the flag is off or the summary is
            // missing, the method returns the vouchers_label.
            CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.takeIf { it.use_sub_pay_list_voucher_msg }?.let { subPayTypeSumInfo ->
                return if (subPayTypeSumInfo.isCardShowType) {
                    subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list.takeIf { msgList -> msgList.isNotEmpty() }?.let { list ->
                        val first = if (list.size > 0) list[0] else ""
                        val second = if (list.size > 1) list[1] else ""
                        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                            "$first+$second"
                        } else if (TextUtils.isEmpty(first)) {
                            if (!TextUtils.isEmpty(second)) {
                                second
                            } else {
                                ""
                            }
                        } else {
                            first
                        }
                    } ?: ""
                } else {
                    subPayTypeInfo.pay_type_data.sub_pay_voucher_msg_list.takeIf { msgList ->
                        msgList.isNotEmpty()
                    }?.get(0) ?: ""
                }
            }
            return subPayTypeInfo.pay_type_data.voucher_info.vouchers_label
        }

        /**
         * The position index selects a sub pay index from card_style_index_list, and the sub pay
         * entry with that index supplies the message. If a voucher's label equals the message, the
         * result is "short name,label,voucher_no,voucher_type"; otherwise it is the message
         * itself. An index at or past the list size, or a missing entry, gives "".
         */
        fun getCardVoucherMsg(index: Int): String {
            var voucherMsg = ""
            CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.takeIf { it.card_style_index_list.size > index }
                ?.let { subPayTypeSumInfo ->
                    val indexList = subPayTypeSumInfo.card_style_index_list[index]
                    subPayTypeSumInfo.sub_pay_type_info_list.firstOrNull { it.index == indexList }?.takeIf { info ->
                        !TextUtils.isEmpty(
                            getSubPayVoucherMsg(info)
                        )
                    }?.let { subPayTypeInfo ->
                        val msg = getSubPayVoucherMsg(subPayTypeInfo)
                        (subPayTypeInfo.pay_type_data.voucher_info.vouchers.firstOrNull { voucher ->
                            voucher.label == msg
                        }?.let { voucher ->
                            subPayTypeInfo.pay_type_data.card_style_short_name + "," + voucher.label + "," + voucher.voucher_no + "," + voucher.voucher_type
                        } ?: msg)?.apply { voucherMsg = this }
                    }
                }
            return voucherMsg
        }

        /**
         * Returns "" when the response, summary, banner or its text is missing.
         */
        fun getHomeBannerText(): String {
            CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.let { subPayTypeSumInfo ->
                return subPayTypeSumInfo.home_page_banner?.banner_text ?: ""
            }
            return ""
        }

        fun hasHomeBannerText(): Boolean {
            return !TextUtils.isEmpty(CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text)
        }

        /**
         * Needs both btn_action "combine_pay" and non-empty banner text.
         */
        fun isCombinePayBanner(): Boolean {
            return CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "combine_pay"
                    && !TextUtils.isEmpty(getHomeBannerText())
        }

        fun getHomeBannerBtnText(): String {
            CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.let { subPayTypeSumInfo ->
                return subPayTypeSumInfo.home_page_banner?.btn_text ?: ""
            }
            return ""
        }

        /**
         * Maps btn_action to a channel name: "combine_pay" gives "combine", "bindcard" gives
         * "wxcard", and anything else, null included, gives "".
         */
        fun getHomeBannerBtnChannel(): String {
            var str = ""
            return when (CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action) {
                "combine_pay" -> {
                    "combine"
                }
                "bindcard" -> {
                    "wxcard"
                }
                else -> {
                    str
                }
            }
        }

        /**
         * Returns the banner text only when btn_action is "bindcard". It can still be null if that
         * text is absent, and any other action gives "".
         */
        fun getBindCardBannerText(): String? {
            return if (CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "bindcard") {
                CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                ""
            }
        }

        /**
         * Same rule as getBindCardBannerText, keyed on the "sub_pay_type_list" action instead.
         */
        fun getHomeBannerSubPayText(): String? {
            return if (CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action == "sub_pay_type_list") {
                CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                ""
            }
        }
    }
}

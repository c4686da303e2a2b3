/*
 * Builds the rows of a cashier's payment-method list as PaymentMethodInfo objects and answers
 * questions about cards, balance and vouchers from checkout data. Most reads go through the shared
 * ShareData state: checkoutResponseBean, the pay-type item returned by getCJPayPayTypeItemInfo(),
 * and the favourite and recent card-number lists that the add methods fill. In buildPayTypeList
 * and its ShareData variant, each incoming PayTypeItem is sent by ptcode to a build* method. The
 * resulting rows are then reordered by sortArray, a fallback row is checked if none is, and the
 * selection is moved off a sign-and-pay row when the response asks for it. The build* methods only
 * read their inputs, except that the two list builders overwrite each bytepay item's paytype_item
 * with the shared one.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.android.ttcjpaysdk.integrated.counter.R

/**
 * 封装支付方式列表的build规则
 */

class PayItemHelper {

    /**
     * Holds no fields of its own, so callers use these helpers through the class name; the
     * card-number lists they read and write are kept in ShareData.
     */
    companion object PayItemHelperInstance {

        /**
         * Puts a non-empty card number at the front of ShareData.favoriteCardNos, creating the
         * list on first use, and skips it if it is already there. For example, [A] plus B gives
         * [B, A], and adding A again leaves [B, A]. A null or empty number changes nothing.
         */
        fun addUniqueCardNo(cardNo: String?) {
            if (!TextUtils.isEmpty(cardNo)) {
                if (ShareData.favoriteCardNos == null) {
                    ShareData.favoriteCardNos = arrayListOf()
                }
                if (!ShareData.favoriteCardNos.contains(cardNo)) {
                    ShareData.favoriteCardNos?.add(0, cardNo)
                }
            }
        }

        /**
         * Returns true only for a card that isCardAvailable() reports usable and whose card_no is
         * not yet in the favourite list. A usable card that was already added therefore gives
         * false.
         */
        fun isFavoriteCardAvailable(info: PaymentMethodInfo): Boolean {
            val inFavoriteList = isCardInFavoriteList(info.card_no)
            return info.isCardAvailable() && !inFavoriteList
        }

        fun isCardInFavoriteList(cardNo: String?): Boolean {
            // A favourite list that was never created counts as not containing the number.
            return ShareData.favoriteCardNos?.contains(cardNo) ?: false
        }

        /**
         * Unlike addUniqueCardNo, this does no duplicate check. Adding A to [A] gives [A, A], with
         * the newest entry always at index 0. Null or empty numbers are ignored.
         */
        fun addCardNo(cardNo: String?) {
            if (!TextUtils.isEmpty(cardNo)) {
                if (ShareData.recentCardNos == null) {
                    ShareData.recentCardNos = arrayListOf()
                }
                ShareData.recentCardNos?.add(0, cardNo)
            }
        }

        /**
         * Same rule as isFavoriteCardAvailable, but checked against the recent list: true only for
         * a usable card not already recorded there.
         */
        fun isRecentCardAvailable(info: PaymentMethodInfo): Boolean {
            val inRecentList = isCardInRecentList(info.card_no)
            return info.isCardAvailable() && !inRecentList
        }

        fun isCardInRecentList(cardNo: String?): Boolean {
            // A recent list that is still null counts as not containing the number.
            return ShareData.recentCardNos?.contains(cardNo) ?: false
        }

        /**
         * Returns true as soon as one voucher label is non-empty. In style 6 or 7 it scans the sub
         * pay types of the shared item info and never reads the argument. Otherwise it scans the
         * cards of the response's bytepay item.
         */
        fun hasVoucherLabel(inCheckoutResponseBean: CheckoutResponse?): Boolean {
            if (CashdeskStyleHelper.isShowStyle6Or7()) {
                ShareData.getCJPayPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.forEach {
                    if (!TextUtils.isEmpty(it?.pay_type_data?.voucher_info?.vouchers_label)) {
                        return true
                    }
                }
                return false
            }
            // A null response means no label in the non-style-6/7 path.
            val responseBean = inCheckoutResponseBean ?: return false
            // Only the first item whose ptcode is "bytepay" is examined; any later bytepay items
            // are not.
            val bytePayItem = responseBean.data.paytype_items.find { it.ptcode == "bytepay" }
            if (bytePayItem != null) {
                bytePayItem.paytype_item.paytype_info.quick_pay.cards?.forEach { card ->
                    if (!TextUtils.isEmpty(card.voucher_info?.vouchers_label)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Joins the response's sorted_ptcodes without brackets. ["alipay", "wx"] becomes "[alipay,
         * wx]" through toString and then "alipay, wx". An empty list gives "[]" and then "". A
         * null response, data or list returns "" before the substring is taken.
         */
        fun getSortedPtcodes(checkoutResponseBean: CheckoutResponse?): String {
            val sortedPtcodes = checkoutResponseBean?.data?.sorted_ptcodes ?: return ""
            // 去掉列表toString后首尾的方括号
            val text = sortedPtcodes.toString()
            return text.substring(1, text.length - 1)
        }

        fun getPromotionProcessJson(checkoutResponseBean: CheckoutResponse?): String {
            // Reads promotion_process from the shared item info, not from the argument. It is
            // serialised through CJPayJsonParser, and "" is returned when it is null.
            val promotionProcess = ShareData.getCJPayPayTypeItemInfo().promotion_process
            return if (promotionProcess != null) {
                CJPayJsonParser.toJsonObject(promotionProcess).toString()
            } else {
                ""
            }
        }

        fun getUserInfo(checkoutResponseBean: CheckoutResponse?): UserInfo2 {
            // Comes from the shared item info; the response passed in is not consulted.
            return ShareData.getCJPayPayTypeItemInfo().user_info
        }

        /**
         * In style 6 or 7 the answer comes from PayStyleHelper. Otherwise it is true only if
         * "balance" appears among the shared item's pay_channels.
         */
        fun isBalanceChannelAvailable(checkoutResponseBean: CheckoutResponse?): Boolean {
            if (CashdeskStyleHelper.isShowStyle6Or7()) {
                return PayStyleHelper.isChannelEnabled()
            }
            val rm = ShareData.getCJPayPayTypeItemInfo()
            rm.paytype_info.pay_channels.forEach {
                if (it == "balance") {
                    return true
                }
            }
            return false
        }

        /**
         * Same channel check as isBalanceChannelAvailable, but it also requires balance.status to
         * be "1". For example, channels ["quickpay", "balance"] with status "0" give false, and
         * channels without "balance" give false whatever the status.
         */
        fun isBalanceEnabled(checkoutResponseBean: CheckoutResponse?): Boolean {
            if (CashdeskStyleHelper.isShowStyle6Or7()) {
                return PayStyleHelper.isEnabled()
            }
            val rm = ShareData.getCJPayPayTypeItemInfo()
            rm.paytype_info.pay_channels.forEach { channel ->
                if (channel == "balance") {
                    return rm.paytype_info.balance.status == "1"
                }
            }
            return false
        }

        /**
         * Walks every bytepay item. The first one that lists a "quickpay" channel decides the
         * result: true only if enable_bind_card is "1". A bytepay item without quickpay does not
         * stop the search. A null response gives false.
         */
        fun isQuickPayBindEnabled(checkoutResponseBean: CheckoutResponse?): Boolean {
            val rm = checkoutResponseBean ?: return false
            rm.data.paytype_items.forEach {
                if (it.ptcode == "bytepay") {
                    it.paytype_item.paytype_info.pay_channels.forEach { channel ->
                        if (channel == "quickpay") {
                            return "1" == it.paytype_item.paytype_info.quick_pay.enable_bind_card
                        }
                    }
                }
            }
            return false
        }

        /**
         * Collects the cards with a non-empty bank_card_id from the first bytepay item only, in
         * their original order, into a new list. Cards without an id are left out. An empty list
         * is returned when there is no response or no bytepay item.
         */
        fun getBoundCards(checkoutResponseBean: CheckoutResponse?): List<BankCard> {
            val rm = checkoutResponseBean ?: return arrayListOf()
            rm.data.paytype_items.forEach {
                if (it.ptcode == "bytepay") {
                    val cards = it.paytype_item.paytype_info.quick_pay.cards
                    val boundCards = arrayListOf<BankCard>()
                    cards.forEach { card ->
                        if (!TextUtils.isEmpty(card.bank_card_id)) {
                            boundCards.add(card)
                        }
                    }
                    return boundCards
                }
            }
            return arrayListOf()
        }

        /**
         * Counts the same cards that getBoundCards would return. In style 6 or 7 the count comes
         * from PayStyleHelper, and a null response otherwise gives 0.
         */
        fun countBoundCards(checkoutResponseBean: CheckoutResponse?): Int {
            if (CashdeskStyleHelper.isShowStyle6Or7()) {
                return PayStyleHelper.countCards(checkoutResponseBean)
            }
            val rm = checkoutResponseBean ?: return 0
            rm.data.paytype_items.forEach {
                if (it.ptcode == "bytepay") {
                    val cards = it.paytype_item.paytype_info.quick_pay.cards
                    val boundCards = arrayListOf<BankCard>()
                    cards.forEach { card ->
                        if (!TextUtils.isEmpty(card.bank_card_id)) {
                            boundCards.add(card)
                        }
                    }
                    return boundCards.size
                }
            }
            return 0
        }

        fun hasPayItems(): Boolean {
            // Reads the shared response directly, so it relies on ShareData.checkoutResponseBean
            // being set before the call.
            return ShareData.checkoutResponseBean.payItemsShowNum > 0
        }

        /**
         * Builds the balance row from the balance block of the item's paytype_info. The fixed
         * string "balance" is used as both card_no and paymentType, and paymentType is the value
         * the list builders match against sortArray.
         */
        private fun buildBalanceItem(payTypeItems: PayTypeItem, selectMethod: String): PaymentMethodInfo {
            val paytypeInfo = payTypeItems.paytype_item.paytype_info
            val info = PaymentMethodInfo()
            info.index = payTypeItems.index
            info.icon_url = paytypeInfo.balance.icon_url
            info.status = paytypeInfo.balance.status
            info.title = paytypeInfo.balance.title
            info.sub_title = paytypeInfo.balance.sub_title
            info.sub_title_icon = ""
            info.mark = paytypeInfo.balance.mark
            info.card_no = "balance"
            // The row starts checked only when the caller's default method is exactly "balance".
            info.isChecked = ("balance" == selectMethod)
            info.paymentType = "balance"
            info.need_pwd = paytypeInfo.balance.need_pwd
            info.need_send_sms = ""
            info.mobile_mask = paytypeInfo.balance.mobile_mask
            info.tt_mark = paytypeInfo.balance.tt_mark
            info.tt_title = paytypeInfo.balance.tt_title
            info.tt_sub_title = paytypeInfo.balance.tt_sub_title
            info.tt_icon_url = paytypeInfo.balance.tt_icon_url
            info.identity_verify_way = paytypeInfo.balance.identity_verify_way
            info.retainInfoV2 = payTypeItems.retain_info_v2
            return info
        }

        /**
         * Builds the "add bank card" row that the list builders use when there are no bound cards.
         * Its title is read through CJPayConfig.applicationContext and stays null if that context
         * is null.
         */
        private fun buildAddCardItem(payTypeInfo: PayTypeInfo, selectMethod: String): PaymentMethodInfo {
            val cardInfo = PaymentMethodInfo()
            cardInfo.icon_url = ""
            cardInfo.status = "1"
            cardInfo.title = CJPayConfig.applicationContext?.resources?.getString(R.string.cj_pay_add_bank_card)
            // With an empty discount message, sub_title keeps whatever default PaymentMethodInfo
            // gives it.
            if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                cardInfo.sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
            }
            cardInfo.mark = ""
            cardInfo.card_no = "addcard"
            // A default of "quickpay" also checks this row. This way a user whose default is card
            // pay but who has no bound card still starts on the add-card row.
            cardInfo.isChecked = "addcard" == selectMethod || "quickpay" == selectMethod
            cardInfo.paymentType = "addcard"
            cardInfo.need_pwd = ""
            cardInfo.need_send_sms = ""
            cardInfo.mobile_mask = ""
            cardInfo.is_hide_merge_guide_section = false
            payTypeInfo.quick_pay.let {
                cardInfo.tt_mark = it.mark
                cardInfo.tt_title = it.title
                cardInfo.tt_sub_title = it.sub_title
                cardInfo.tt_icon_url = it.icon_url
                cardInfo.is_hide_cards = it.is_hide_cards
                it.promotion_info.let { promotionInfo ->
                    cardInfo.voucher_info = promotionInfo.voucher_info
                    // After voucher_info is taken from the promotion info, its vouchers_label is
                    // replaced by card_label. The label shown for this row therefore comes from
                    // card_label.
                    cardInfo.voucher_info.vouchers_label = promotionInfo.card_label
                }
            }
            return cardInfo
        }

        /**
         * A separate add-card row with paymentType "addnormalcard". It is never pre-checked,
         * carries no card_no, and takes its voucher from plat_voucher_info rather than from
         * voucher_info.
         */
        fun buildAddNormalCardItem(payTypeInfo: PayTypeInfo): PaymentMethodInfo {
            val cardInfo = PaymentMethodInfo()
            cardInfo.icon_url = ""
            cardInfo.status = "1"
            cardInfo.title = CJPayConfig.applicationContext?.resources?.getString(R.string.cj_pay_add_bank_card)
            if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                cardInfo.sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
            }
            cardInfo.isChecked = false
            cardInfo.paymentType = "addnormalcard"
            cardInfo.voucher_info = payTypeInfo.quick_pay.promotion_info.plat_voucher_info
            return cardInfo
        }

        /**
         * Builds a row for one bound card. The title joins bank name, card type and the last four
         * characters of the mask, skipping empty parts. For example, "XBank", "Debit" and mask
         * "**** 5678" give "XBankDebit(5678)". The quick_pay block supplies the tt_* fields.
         */
        fun buildQuickPayCardItem(payTypeInfo: PayTypeInfo, card: BankCard, selectMethod: String): PaymentMethodInfo {
            val cardInfo = PaymentMethodInfo()
            cardInfo.icon_url = card.icon_url
            cardInfo.bank_card_id = card.bank_card_id
            cardInfo.card_level = card.card_level
            cardInfo.status = card.status
            cardInfo.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                cardInfo.title = cardInfo.title + card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                cardInfo.title = cardInfo.title + card.card_type_name
            }
            // The length > 3 test keeps length - 4 non-negative. A 4-character mask is used whole,
            // and a shorter mask adds no bracket.
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                cardInfo.title = cardInfo.title + "(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")"
            }
            cardInfo.sub_title = card.msg
            cardInfo.card_no = card.card_no
            // Every card row built with a "quickpay" default is checked, not one particular card.
            // buildPayTypeList builds only one such row.
            cardInfo.isChecked = ("quickpay" == selectMethod)
            cardInfo.paymentType = "quickpay"
            cardInfo.need_pwd = card.need_pwd
            cardInfo.need_send_sms = card.need_send_sms
            cardInfo.mobile_mask = card.mobile_mask
            payTypeInfo.quick_pay.let {
                cardInfo.tt_title = it.title
                cardInfo.tt_mark = it.mark
                cardInfo.tt_sub_title = it.sub_title
                cardInfo.tt_icon_url = it.icon_url
                cardInfo.is_hide_cards = it.is_hide_cards
            }
            cardInfo.sub_title_icon = ""
            // At card_level 2 the mark is copied even when empty. At other levels only a non-empty
            // mark replaces the default.
            if (2 == card.card_level) {
                cardInfo.mark = card.mark
            } else if (!TextUtils.isEmpty(card.mark)) {
                cardInfo.mark = card.mark
            }
            cardInfo.card = card
            // Clearing first makes the row's agreements exactly the card's, even if the new
            // PaymentMethodInfo starts with entries.
            cardInfo.user_agreement.clear()
            cardInfo.user_agreement.addAll(card.user_agreement)
            cardInfo.front_bank_code_name = card.front_bank_code_name
            cardInfo.card_no_mask = card.card_no_mask
            cardInfo.voucher_info = card.voucher_info
            cardInfo.identity_verify_way = card.identity_verify_way
            return cardInfo
        }

        /**
         * Same row layout as buildQuickPayCardItem, except that bank_card_id is not copied. The
         * checked state comes from an existing selection instead of a method name.
         */
        fun buildSelectedQuickPayCardItem(payTypeInfo: PayTypeInfo, card: BankCard, selectCardInfo: PaymentMethodInfo): PaymentMethodInfo {
            val cardInfo = PaymentMethodInfo()
            cardInfo.icon_url = card.icon_url
            cardInfo.card_level = card.card_level
            cardInfo.status = card.status
            cardInfo.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                cardInfo.title = cardInfo.title + card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                cardInfo.title = cardInfo.title + card.card_type_name
            }
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                cardInfo.title = cardInfo.title + "(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")"
            }
            cardInfo.sub_title = card.msg
            cardInfo.card_no = card.card_no
            // Checked only when the given selection is checked and its card has the same card_no.
            // For example, a checked selection on card "c1" checks the row for "c1" but not the
            // row for "c2". An unchecked selection checks neither.
            cardInfo.isChecked = selectCardInfo.isChecked && (cardInfo.card_no == selectCardInfo.card?.card_no)
            cardInfo.paymentType = "quickpay"
            cardInfo.need_pwd = card.need_pwd
            cardInfo.need_send_sms = card.need_send_sms
            cardInfo.mobile_mask = card.mobile_mask
            payTypeInfo.quick_pay.let {
                cardInfo.tt_title = it.title
                cardInfo.tt_mark = it.mark
                cardInfo.tt_sub_title = it.sub_title
                cardInfo.tt_icon_url = it.icon_url
                cardInfo.is_hide_cards = it.is_hide_cards
            }
            cardInfo.sub_title_icon = ""
            if (2 == card.card_level) {
                cardInfo.mark = card.mark
            } else if (!TextUtils.isEmpty(card.mark)) {
                cardInfo.mark = card.mark
            }
            cardInfo.card = card
            cardInfo.user_agreement.clear()
            cardInfo.user_agreement.addAll(card.user_agreement)
            cardInfo.front_bank_code_name = card.front_bank_code_name
            cardInfo.card_no_mask = card.card_no_mask
            cardInfo.voucher_info = card.voucher_info
            cardInfo.identity_verify_way = card.identity_verify_way
            return cardInfo
        }

        /**
         * Builds an add-card row for one specific card. Its title has bank name and card type but
         * no mask digits. It is never pre-checked and keeps the card object for later use.
         */
        fun buildAddSpecificCardItem(card: BankCard): PaymentMethodInfo {
            val cardInfo = PaymentMethodInfo()
            cardInfo.icon_url = card.icon_url
            cardInfo.status = card.status
            cardInfo.title = ""
            if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                cardInfo.title = cardInfo.title + card.front_bank_code_name
            }
            if (!TextUtils.isEmpty(card.card_type_name)) {
                cardInfo.title = cardInfo.title + card.card_type_name
            }
            cardInfo.sub_title = card.msg
            cardInfo.isChecked = false
            cardInfo.paymentType = "addspecificcard"
            cardInfo.card = card
            cardInfo.voucher_info = card.voucher_info
            return cardInfo
        }

        fun buildCmbNetItem(
            payTypeInfo: PayTypeItem,
            selectMethod: String
        ): PaymentMethodInfo {
            val payInfo = PaymentMethodInfo()
            payInfo.ptcode = payTypeInfo.ptcode
            payInfo.icon_url = payTypeInfo.icon_url
            // The item's numeric status is turned into the string form used elsewhere. Only 1
            // becomes "1"; any other value, such as 0 or 2, becomes "0". The list builders compare
            // status with "1".
            if (payTypeInfo.status == 1) {
                payInfo.status = "1"
            } else {
                payInfo.status = "0"
            }
            payInfo.title = payTypeInfo.title
            payInfo.sub_title = payTypeInfo.sub_title
            payInfo.sub_title_color = payTypeInfo.sub_title_color
            payInfo.mark = payTypeInfo.mark
            // Unlike the alipay, wx and dypay rows, this row gets no index from the item. Its tt_*
            // fields are blanked.
            payInfo.card_no = "cmb_net"
            payInfo.isChecked = ("cmb_net" == selectMethod)
            payInfo.paymentType = "cmb_net"
            payInfo.need_pwd = payTypeInfo.need_pwd
            payInfo.need_send_sms = ""
            payInfo.mobile_mask = ""
            payInfo.tt_mark = ""
            payInfo.tt_title = ""
            payInfo.tt_sub_title = ""
            payInfo.tt_icon_url = ""
            payInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payInfo
        }

        /**
         * Builds a third-party row keyed by the fixed string "alipay". Status follows the same 1 →
         * "1", else "0" mapping, and index and retainInfoV2 are carried over.
         */
        fun buildAlipayItem(payTypeInfo: PayTypeItem, selectMethod: String): PaymentMethodInfo {
            val payInfo = PaymentMethodInfo()
            payInfo.ptcode = payTypeInfo.ptcode
            payInfo.icon_url = payTypeInfo.icon_url
            if (payTypeInfo.status == 1) {
                payInfo.status = "1"
            } else {
                payInfo.status = "0"
            }
            payInfo.index = payTypeInfo.index
            payInfo.title = payTypeInfo.title
            payInfo.sub_title = payTypeInfo.sub_title
            payInfo.sub_title_color = payTypeInfo.sub_title_color
            payInfo.mark = payTypeInfo.mark
            payInfo.card_no = "alipay"
            payInfo.isChecked = ("alipay" == selectMethod)
            payInfo.paymentType = "alipay"
            payInfo.need_pwd = payTypeInfo.need_pwd
            payInfo.need_send_sms = ""
            payInfo.mobile_mask = ""
            payInfo.tt_mark = ""
            payInfo.tt_title = ""
            payInfo.tt_sub_title = ""
            payInfo.tt_icon_url = ""
            // Set only when the shared response is in sign-and-pay mode and this item's
            // sign_status is 1. The list builders use this flag to move a checked row to a
            // non-sign-and-pay row.
            payInfo.is_sign_withholding = ShareData.checkoutResponseBean?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            payInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payInfo
        }

        /**
         * Builds the "qrcode" row. Unlike the alipay and wx rows, it sets no index, no
         * sign-and-pay flag and no retainInfoV2.
         */
        fun buildQrCodeItem(payTypeInfo: PayTypeItem, selectMethod: String): PaymentMethodInfo {
            val payInfo = PaymentMethodInfo()
            payInfo.ptcode = payTypeInfo.ptcode
            payInfo.icon_url = payTypeInfo.icon_url
            if (payTypeInfo.status == 1) {
                payInfo.status = "1"
            } else {
                payInfo.status = "0"
            }
            payInfo.title = payTypeInfo.title
            payInfo.sub_title = payTypeInfo.sub_title
            payInfo.sub_title_color = payTypeInfo.sub_title_color
            payInfo.mark = payTypeInfo.mark
            payInfo.card_no = "qrcode"
            payInfo.isChecked = ("qrcode" == selectMethod)
            payInfo.paymentType = "qrcode"
            payInfo.need_pwd = payTypeInfo.need_pwd
            payInfo.need_send_sms = ""
            payInfo.mobile_mask = ""
            payInfo.tt_mark = ""
            payInfo.tt_title = ""
            payInfo.tt_sub_title = ""
            payInfo.tt_icon_url = ""
            return payInfo
        }

        /**
         * Builds the "dypay" row. It also copies mark_array and the item's retainInfo, reading the
         * latter through a safe call on paytype_item. No ptcode is set on this row.
         */
        fun buildDypayItem(payTypeInfo: PayTypeItem, selectMethod: String): PaymentMethodInfo {
            val payInfo = PaymentMethodInfo()
            payInfo.icon_url = payTypeInfo.icon_url
            if (payTypeInfo.status == 1) {
                payInfo.status = "1"
            } else {
                payInfo.status = "0"
            }
            payInfo.index = payTypeInfo.index
            payInfo.title = payTypeInfo.title
            payInfo.sub_title = payTypeInfo.sub_title
            payInfo.sub_title_color = payTypeInfo.sub_title_color
            payInfo.mark = payTypeInfo.mark
            payInfo.mark_array = payTypeInfo.mark_array
            payInfo.retainInfo = payTypeInfo.paytype_item?.retain_info
            payInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            payInfo.card_no = "dypay"
            payInfo.isChecked = ("dypay" == selectMethod)
            payInfo.paymentType = "dypay"
            payInfo.need_pwd = payTypeInfo.need_pwd
            payInfo.need_send_sms = ""
            payInfo.mobile_mask = ""
            payInfo.tt_mark = ""
            payInfo.tt_title = ""
            payInfo.tt_sub_title = ""
            payInfo.tt_icon_url = ""
            // Same sign-and-pay rule as the alipay row: the response must say sign-and-pay and
            // sign_status must be 1.
            payInfo.is_sign_withholding = ShareData.checkoutResponseBean?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            return payInfo
        }

        /**
         * Builds the "morepaymethod" entry. It is always status "1", never pre-checked, and has
         * need_pwd "0". Its title comes from the given context and is null when the context is
         * null.
         */
        fun buildMorePayMethodItem(context: Context?): PaymentMethodInfo {
            val morePayMethodInfo = PaymentMethodInfo()
            morePayMethodInfo.status = "1"
            morePayMethodInfo.title = context?.resources?.getString(R.string.cj_pay_more_pay_method)
            morePayMethodInfo.card_no = "morepaymethod"
            morePayMethodInfo.isChecked = false
            morePayMethodInfo.paymentType = "morepaymethod"
            morePayMethodInfo.need_pwd = "0"
            morePayMethodInfo.need_send_sms = ""
            morePayMethodInfo.mobile_mask = ""
            morePayMethodInfo.tt_mark = ""
            morePayMethodInfo.tt_title = ""
            morePayMethodInfo.tt_sub_title = ""
            morePayMethodInfo.tt_icon_url = ""
            return morePayMethodInfo
        }

        /**
         * Builds the "wx" row the same way as the alipay row, including index, retainInfoV2 and
         * the sign-and-pay flag.
         */
        fun buildWxItem(payTypeInfo: PayTypeItem, selectMethod: String): PaymentMethodInfo {
            val payInfo = PaymentMethodInfo()
            payInfo.ptcode = payTypeInfo.ptcode
            payInfo.icon_url = payTypeInfo.icon_url
            if (payTypeInfo.status == 1) {
                payInfo.status = "1"
            } else {
                payInfo.status = "0"
            }
            payInfo.index = payTypeInfo.index
            payInfo.title = payTypeInfo.title
            payInfo.sub_title = payTypeInfo.sub_title
            payInfo.sub_title_color = payTypeInfo.sub_title_color
            payInfo.mark = payTypeInfo.mark
            payInfo.card_no = "wx"
            payInfo.isChecked = ("wx" == selectMethod)
            payInfo.paymentType = "wx"
            payInfo.need_pwd = payTypeInfo.need_pwd
            payInfo.need_send_sms = ""
            payInfo.mobile_mask = ""
            payInfo.tt_mark = ""
            payInfo.tt_title = ""
            payInfo.tt_sub_title = ""
            payInfo.tt_icon_url = ""
            payInfo.is_sign_withholding = ShareData.checkoutResponseBean?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            payInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payInfo
        }

        /**
         * 构建支付方式信息列表
         */
        fun buildPayTypeList(context: Context?, items: ArrayList<PayTypeItem>, sortArray: ArrayList<String>, defaultPay: String): ArrayList<PaymentMethodInfo> {
            // Works in four passes over a fresh list: build rows in item order, reorder by
            // sortArray, make sure some row is checked, then move the check off a sign-and-pay
            // row. ptcodes other than the six handled below produce no row.
            var typeInfoList = ArrayList<PaymentMethodInfo>()
            //获取聚合渠道
            for (payTypeInfo in items) {
                when (payTypeInfo.ptcode) {
                    "alipay" -> typeInfoList.add(buildAlipayItem(payTypeInfo, defaultPay))

                    "wx" -> typeInfoList.add(buildWxItem(payTypeInfo, defaultPay))

                    "cmb_net" -> typeInfoList.add(buildCmbNetItem(payTypeInfo, defaultPay))

                    "dypay" -> typeInfoList.add(buildDypayItem(payTypeInfo, defaultPay))

                    "qrcode" -> typeInfoList.add(buildQrCodeItem(payTypeInfo, defaultPay))

                    "bytepay" -> {
                        // In landscape the bytepay item adds no rows at all, and the loop goes on
                        // to the next item.
                        if (CashierParams.isLandscape(context)) {
                            continue
                        }
                        // This overwrites the caller's item with the shared item info. The
                        // channels and balance data read below, including those in
                        // buildBalanceItem, come from ShareData rather than from the response in
                        // items.
                        payTypeInfo.paytype_item = ShareData.getCJPayPayTypeItemInfo()
                        // Rows are added in pay_channels order. Channels other than "quickpay" and
                        // "balance" are skipped.
                        for (token in payTypeInfo.paytype_item.paytype_info.pay_channels) {
                            when (token) {
                                "quickpay" -> {
                                    // Bound cards are read from ShareData.checkoutResponseBean,
                                    // and only the first one becomes a row. With none, the
                                    // add-card row takes its place, so quickpay always yields
                                    // exactly one row.
                                    val cards = getBoundCards(ShareData.checkoutResponseBean)
                                    val paytypeInfo = payTypeInfo.paytype_item.paytype_info
                                    if (cards.isNotEmpty()) {
                                        typeInfoList.add(buildQuickPayCardItem(paytypeInfo, cards[0], defaultPay))
                                    } else {
                                        typeInfoList.add(buildAddCardItem(paytypeInfo, defaultPay))
                                    }
                                }

                                "balance" -> {
                                    typeInfoList.add(buildBalanceItem(payTypeInfo, defaultPay))
                                }
                            }
                        }
                    }
                }
            }
            //按sortArray排序
            if (sortArray.size > 0) {
                // For each code in sortArray, this appends the rows whose paymentType matches,
                // keeping their current order; "quickpay" also picks up "addcard" rows. Rows whose
                // type is not listed are dropped. For example, rows [alipay, quickpay, balance]
                // with sortArray ["balance", "quickpay"] become [balance, quickpay]. An empty
                // sortArray keeps the build order.
                val tmpList = ArrayList<PaymentMethodInfo>()
                for (ptCode in sortArray) {
                    for (payMethod in typeInfoList) {
                        if (ptCode == payMethod.paymentType) {
                            tmpList.add(payMethod)
                        }
                        if (ptCode == "quickpay" && "addcard" == payMethod.paymentType) {
                            tmpList.add(payMethod)
                        }
                    }
                }
                typeInfoList = tmpList
            }
            //有默认支付方式而无选中项时，选中第一项
            if (typeInfoList.size > 0) {
                val onePayMethod = typeInfoList.find { it.isChecked }
                // The first row is checked even if its status is not "1". With an empty defaultPay
                // and nothing checked, the list is returned with no selection.
                if (onePayMethod == null && !TextUtils.isEmpty(defaultPay)) {
                    typeInfoList[0].isChecked = true
                }
            }
            //签约代扣的支付方式被选中时，改为选中非签约且可用的支付方式
            val sortedList = typeInfoList
            // sortedList is the same list object as typeInfoList, so the in-place changes below
            // show up in the returned list.
            if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                // For example, rows [alipay (sign-and-pay, checked), wx (status "1")] end with
                // alipay unchecked and wx checked. If no row is both non-sign-and-pay and status
                // "1", the list is left with nothing checked.
                val selectMethodInfo = typeInfoList.find { it.isChecked && it.is_sign_withholding }
                if (selectMethodInfo != null) {
                    selectMethodInfo.isChecked = false
                    // Only the first item that is not sign-and-pay and has status "1" gets checked,
                    // so at most one item ends up checked.
                    typeInfoList.find { !it.is_sign_withholding && it.status == "1" }?.isChecked = true
                }
            }
            return sortedList
        }

        /**
         *  构建支付方式信息列表
         */
        fun buildPayTypeListWithShareData(context: Context?, items: ArrayList<PayTypeItem>, shareData: ShareData?, sortArray: ArrayList<String>, defaultPay: String): ArrayList<PaymentMethodInfo> {
            // Follows the same passes as buildPayTypeList, with two differences. Only alipay, wx,
            // bytepay and cmb_net are handled, so dypay and qrcode items produce no row. Card rows
            // come from the item's own cards and are limited to the card chosen in shareData.
            var typeInfoList = ArrayList<PaymentMethodInfo>()
            //获取聚合渠道
            for (payTypeInfo in items) {
                when (payTypeInfo.ptcode) {
                    "alipay" -> typeInfoList.add(buildAlipayItem(payTypeInfo, defaultPay))

                    "wx" -> typeInfoList.add(buildWxItem(payTypeInfo, defaultPay))

                    "bytepay" -> {
                        // As in buildPayTypeList, landscape skips the bytepay item entirely.
                        if (CashierParams.isLandscape(context)) {
                            continue
                        }
                        // The caller's item is overwritten with the shared item info, so the card
                        // list below is the shared one.
                        payTypeInfo.paytype_item = ShareData.getCJPayPayTypeItemInfo()
                        for (token in payTypeInfo.paytype_item.paytype_info.pay_channels) {
                            when (token) {
                                "quickpay" -> {
                                    // A row is built for each card whose card_no equals
                                    // shareData.selectedMethod.card_no. For example, cards [c1,
                                    // c2] with c2 selected give one row for c2. When cards exist
                                    // but none matches, neither a card row nor an add-card row is
                                    // added.
                                    if (payTypeInfo.paytype_item.paytype_info.quick_pay.cards.size > 0) {
                                        for (card in payTypeInfo.paytype_item.paytype_info.quick_pay.cards) {
                                            if (card.card_no == shareData?.selectedMethod?.card_no) {
                                                val paytypeInfo = payTypeInfo.paytype_item.paytype_info
                                                typeInfoList.add(buildQuickPayCardItem(paytypeInfo, card, defaultPay))
                                            }
                                        }
                                    } else {
                                        val paytypeInfo = payTypeInfo.paytype_item.paytype_info
                                        typeInfoList.add(buildAddCardItem(paytypeInfo, defaultPay))
                                    }
                                }
                                "balance" -> {
                                    typeInfoList.add(buildBalanceItem(payTypeInfo, defaultPay))
                                }
                            }
                        }
                    }

                    "cmb_net" -> typeInfoList.add(buildCmbNetItem(payTypeInfo, defaultPay))
                }
            }
            //按sortArray排序
            if (sortArray.size > 0) {
                // Same sortArray reordering as in buildPayTypeList: unlisted types are dropped,
                // and "quickpay" also pulls in "addcard" rows.
                val tmpList = ArrayList<PaymentMethodInfo>()
                for (ptCode in sortArray) {
                    for (payMethod in typeInfoList) {
                        if (ptCode == payMethod.paymentType) {
                            tmpList.add(payMethod)
                        }
                        if (ptCode == "quickpay" && "addcard" == payMethod.paymentType) {
                            tmpList.add(payMethod)
                        }
                    }
                }
                typeInfoList = tmpList
            }
            //有默认支付方式而无选中项时，选中第一项
            if (typeInfoList.size > 0) {
                val onePayMethod = typeInfoList.find { it.isChecked }
                // Falls back to checking the first row only when nothing is checked and defaultPay
                // is non-empty.
                if (onePayMethod == null && !TextUtils.isEmpty(defaultPay)) {
                    typeInfoList[0].isChecked = true
                }
            }
            //签约代扣的支付方式被选中时，改为选中非签约且可用的支付方式
            val sortedList = typeInfoList
            // Same sign-and-pay correction as buildPayTypeList. The checked sign-and-pay row is
            // cleared, and the first non-sign-and-pay row with status "1", if any, becomes the
            // only checked row.
            if (ShareData.checkoutResponseBean?.data?.isSignAndPay() == true) {
                val selectMethodInfo = typeInfoList.find { it.isChecked && it.is_sign_withholding }
                if (selectMethodInfo != null) {
                    selectMethodInfo.isChecked = false
                    typeInfoList.find { !it.is_sign_withholding && it.status == "1" }?.isChecked = true
                }
            }
            return sortedList
        }
    }
}

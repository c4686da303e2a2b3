/*
 * Builds the payment-method entries for a cashier screen from the server's pay channel items, and
 * answers small queries about bound cards, balance, vouchers and bind-card support. Each
 * PayChannelItem is mapped by its ptcode to one or more CJPayPayMethodInfo entries through the
 * build helpers. The "bytepay" item is expanded into a quick-pay card or add-card entry and a
 * balance entry, using the pay-type info held in CashierState. The list is then reordered by a
 * sort array, one entry is checked by default, and in sign-and-pay mode a checked withholding
 * entry is swapped for an enabled non-withholding one. Shared state lives in CashierState: two
 * card-number lists (bankCodes and cardTypes) that the add and lookup helpers grow and read, plus
 * the cashier response and pay-type info that most queries read; with the combine-pay switch on,
 * several queries defer to CombinePayHelper.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.android.ttcjpaysdk.integrated.counter.R

/**
 * The class holds only a companion object, so every member is called on the class itself and keeps
 * no per-instance state; all mutable state is read from or written to CashierState.
 */
class PayTypeItemFactory {
    companion object {
        /**
         * The ptcode of the one channel item that is expanded into several entries, and the key
         * used to find that item in a response's paytype_items.
         */
        private const val PTCODE_BYTE_PAY = "bytepay"
        private const val PTCODE_CMB_NET = "cmb_net"
        /**
         * One of the two pay_channels values handled inside the bytepay item; it is also the
         * paymentType and card_no of the balance entry.
         */
        private const val PAY_TYPE_BALANCE = "balance"
        /**
         * Besides naming the quick-pay channel, this code is matched against sortArray so that an
         * "addcard" entry sorts where "quickpay" is listed, and it makes the add-card entry
         * checked when passed as the default.
         */
        private const val PAY_TYPE_QUICK_PAY = "quickpay"

        /**
         * Records a card number at the front of CashierState.bankCodes, creating the list on first
         * use. Null or empty input is ignored, and a number already present is neither added again
         * nor moved. Example: list [B], add A gives [A, B]; adding B again leaves [A, B].
         */
        fun addSelectedCardNo(cardNo: String?) {
            if (TextUtils.isEmpty(cardNo)) {
                return
            }

            // A local reference is kept so the list created below is both stored in CashierState
            // and used for the insert on this call.
            var bankCodes: ArrayList<String>? = CashierState.bankCodes
            if (bankCodes == null) {
                bankCodes = ArrayList()
                CashierState.bankCodes = bankCodes
            }
            if (!bankCodes.contains(cardNo)) {
                // The `!!` holds because TextUtils.isEmpty returns true for null, so the early
                // return above has already handled a null cardNo.
                bankCodes.add(0, cardNo!!)
            }
        }

        /**
         * Pushes a card number onto the front of CashierState.cardTypes, creating the list if
         * needed. Unlike addSelectedCardNo there is no presence check, so adding A twice to [B]
         * gives [A, A, B]. Null or empty input is ignored.
         */
        fun addRecentCardNo(cardNo: String?) {
            if (TextUtils.isEmpty(cardNo)) {
                return
            }

            var cardTypes: ArrayList<String>? = CashierState.cardTypes
            if (cardTypes == null) {
                cardTypes = ArrayList()
                CashierState.cardTypes = cardTypes
            }
            cardTypes.add(0, cardNo!!)
        }

        /**
         * Looks the number up in CashierState.cardTypes, the list addRecentCardNo fills; returns
         * false while that list has never been created, and a null cardNo never matches because
         * the list holds non-null strings.
         */
        fun isCardInRecentList(cardNo: String?): Boolean {
            val recentCardNoList: List<String>? = CashierState.cardTypes
            return if (recentCardNoList == null) {
                false
            } else recentCardNoList.contains(cardNo)
        }

        /**
         * A card can be chosen here only when info.isCardAvailable() is true and its card_no is
         * not in the cardTypes list checked by isCardInRecentList.
         */
        fun isBindCardSelectable(info: CJPayPayMethodInfo): Boolean {
            val recentSelected: Boolean = isCardInRecentList(info.card_no)
            return info.isCardAvailable() && !recentSelected
        }

        /**
         * Same lookup as isCardInRecentList but against CashierState.bankCodes, the list
         * addSelectedCardNo fills; false when that list is null.
         */
        fun isCardInBindList(cardNo: String?): Boolean {
            val boundCardNoList: List<String>? = CashierState.bankCodes
            return if (boundCardNoList == null) {
                false
            } else boundCardNoList.contains(cardNo)
        }

        /**
         * True only when info.isCardAvailable() holds and the card_no is not in bankCodes.
         */
        fun isRecentCardSelectable(info: CJPayPayMethodInfo): Boolean {
            val isBindCard: Boolean = isCardInBindList(info.card_no)
            return info.isCardAvailable() && !isBindCard
        }

        /**
         * Turns channel items into display entries in three passes: map each item by ptcode,
         * reorder by sortArray when it is non-empty, then settle which entry is checked.
         * defaultPay is handed to every builder, and each builder marks its entry checked when
         * defaultPay equals its own payment type. Items with a null or unrecognised ptcode produce
         * nothing. It reads CashierState for the pay-type info, the cashier response and the
         * sign-and-pay flag, and it also writes to each bytepay item.
         */
        fun buildPayMethodList(context: Context?, items: ArrayList<PayChannelItem>, sortArray: ArrayList<String>, defaultPay: String): ArrayList<CJPayPayMethodInfo> {
            // Declared as a nullable var only so it can be replaced by the sorted list; both
            // values it ever holds are non-null lists, so the `!!` uses below succeed.
            var payMethodList: ArrayList<CJPayPayMethodInfo>? = ArrayList()
            for (item in items) {
                val ptCode: String = item.ptcode ?: continue
                when (ptCode) {
                    PTCODE_BYTE_PAY -> {
                        // When the tracker channel check says to hide it, the whole bytepay item
                        // is skipped, so neither its card entry nor its balance entry appears.
                        if (CJPayTrackerHolder.ChannelChecker.shouldHideBytePay(context)) {
                            continue
                        }
                        // Replaces the item's paytype_item with CashierState's pay-type info, so
                        // the entries below and buildBalanceMethod, which reads item.paytype_item,
                        // reflect that shared state rather than what came with the item.
                        item.paytype_item = CashierState.getPayTypeInfo()
                        // The order of pay_channels sets the order of the quick-pay and balance
                        // entries before sorting; channel values other than the two constants add
                        // nothing.
                        val payChannelType = item.paytype_item.paytype_info.pay_channels
                        for (channelType in payChannelType) {
                            when (channelType) {
                                PAY_TYPE_QUICK_PAY -> {
                                    // Bound cards come from CashierState.cashDeskResponse, and
                                    // only cards with a non-empty bank_card_id count. Only the
                                    // first one becomes an entry. Example: cards [no id, X, Y]
                                    // give [X, Y], and one entry is built for X.
                                    val boundCards: List<CJPayBankCardItem> = getBoundCards(CashierState.cashDeskResponse)
                                    if (boundCards.isNotEmpty()) {
                                        val card: CJPayBankCardItem = boundCards[0]
                                        payMethodList!!.add(buildQuickPayCardMethod(item.paytype_item.paytype_info, card, defaultPay))
                                    } else {
                                        // With no bound card, a single add-card entry stands in
                                        // for the quick-pay channel.
                                        payMethodList!!.add(buildAddCardMethod(item.paytype_item.paytype_info, defaultPay))
                                    }
                                }
                                PAY_TYPE_BALANCE -> {
                                    payMethodList!!.add(buildBalanceMethod(item, defaultPay))
                                }
                            }
                        }
                    }
                    "alipay" -> {
                        payMethodList!!.add(buildAlipayMethod(item, defaultPay))
                    }
                    "wx" -> {
                        payMethodList!!.add(buildWxMethod(item, defaultPay))
                    }
                    "dypay" -> {
                        payMethodList!!.add(buildDypayMethod(item, defaultPay))
                    }
                    PTCODE_CMB_NET -> {
                        payMethodList!!.add(buildCmbNetMethod(item, defaultPay))
                    }
                    "qrcode" -> {
                        payMethodList!!.add(buildQrcodeMethod(item, defaultPay))
                    }
                    else -> {
                    }
                }
            }

            //排序
            if (sortArray.size > 0) {
                // Sorting keeps only entries whose paymentType appears in sortArray, in
                // sortArray's order, and drops the rest. Example: built list [balance, wx, alipay]
                // with sortArray [alipay, balance] gives [alipay, balance], and wx is removed. An
                // entry is added once per matching code, so a code listed twice adds its entries
                // twice.
                val tempPayList: ArrayList<CJPayPayMethodInfo> = ArrayList()
                for (code in sortArray) {
                    for (payMethodInfo in payMethodList!!) {
                        if (code == payMethodInfo.paymentType) {
                            //将sorted_ptcodes与真正的payTypeList匹配，如果存在,则添加到临时列表中
                            tempPayList.add(payMethodInfo)
                        }
                        //针对绑卡的情况
                        if (code == PAY_TYPE_QUICK_PAY && "addcard" == payMethodInfo.paymentType) {
                            //将sorted_ptcodes与quickpay匹配，如果存在并且真正的payTypeList的默认pay_type有绑卡,则添加到临时列表中
                            tempPayList.add(payMethodInfo)
                        }
                    }
                }
                // With an empty sortArray this replacement does not happen and the build order
                // stands.
                payMethodList = tempPayList
            }

            //设置默认选中的payMethod
            if (payMethodList!!.size > 0) {
                // True when any builder already marked its entry checked, that is when defaultPay
                // matched one of the built entries.
                val isChecked: Boolean = payMethodList.firstOrNull { it.isChecked } != null
                // If nothing matched, the first entry is checked, but only when defaultPay is
                // non-empty; an empty defaultPay leaves every entry unchecked. Example: defaultPay
                // "balance" with list [wx, alipay] checks wx.
                if (!isChecked && !TextUtils.isEmpty(defaultPay)) {
                    payMethodList[0].isChecked = true
                }
            }
            //签约并支付时，若选中的是签约代扣项，则取消选中，改为选中可用的非代扣项
            if (CashierState.cashDeskResponse?.data?.isSignAndPay() == true) {
                // Only the first entry that is both checked and withholding is handled. Among the
                // builders shown, only the wx, alipay and dypay builders set is_sign_withholding,
                // and only in sign-and-pay mode when the item's sign_status is 1.
                val isSignWithholding: CJPayPayMethodInfo? = payMethodList.firstOrNull { it.isChecked && it.is_sign_withholding }
                if (isSignWithholding != null) {
                    isSignWithholding.isChecked = false
                    // Status "1" comes from the builders: channel items map server status 1 to
                    // "1", and the add-card entry is always "1". Example: [wx checked and
                    // withholding, balance "0", alipay "1"] ends with wx unchecked and alipay
                    // checked.
                    for (payMethodInfo in payMethodList) {
                        // The first entry that is not withholding and has status "1" is checked,
                        // so at most one entry ends up checked. If none qualifies,
                        // nothing stays checked.
                        if (!payMethodInfo.is_sign_withholding && "1" == payMethodInfo.status) {
                            payMethodInfo.isChecked = true
                            break
                        }
                    }
                }
            }
            return payMethodList
        }

        /**
         * Builds a fixed "more pay methods" entry that is enabled, unchecked and needs no
         * password, with card_no and paymentType both "morepaymethod". The title is null when the
         * context or its resources are null. The list builders above do not add this entry.
         */
        fun buildMorePayMethod(context: Context?): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.status = "1"
            payMethodInfo.title = context?.resources?.getString(R.string.cj_pay_more_pay_method)
            payMethodInfo.card_no = "morepaymethod"
            payMethodInfo.isChecked = false
            payMethodInfo.paymentType = "morepaymethod"
            payMethodInfo.need_pwd = "0"
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            return payMethodInfo
        }


        /**
         * Maps a channel item to a "wx" entry: server status 1 becomes "1" and any other value
         * "0", and the entry is checked only when selectMethod is exactly "wx". Card_no and
         * paymentType are both the fixed code rather than anything from the item. The SMS, mask
         * and tt_* fields are set to empty strings.
         */
        fun buildWxMethod(payTypeInfo: PayChannelItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.ptcode = payTypeInfo.ptcode
            payMethodInfo.icon_url = payTypeInfo.icon_url
            payMethodInfo.status = if (payTypeInfo.status == 1) "1" else "0"
            payMethodInfo.index = payTypeInfo.index
            payMethodInfo.title = payTypeInfo.title
            payMethodInfo.sub_title = payTypeInfo.sub_title
            payMethodInfo.sub_title_color = payTypeInfo.sub_title_color
            payMethodInfo.mark = payTypeInfo.mark
            payMethodInfo.card_no = "wx"
            payMethodInfo.isChecked = "wx" == selectMethod
            payMethodInfo.paymentType = "wx"
            payMethodInfo.need_pwd = payTypeInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            // The entry counts as withholding only when the cashier response reports sign-and-pay
            // and the item's sign_status is 1; a null response or data gives false.
            payMethodInfo.is_sign_withholding = CashierState.cashDeskResponse?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            payMethodInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payMethodInfo
        }

        /**
         * Same mapping as buildWxMethod but keyed by "cmb_net". It copies no index and does not
         * assign is_sign_withholding, so the sign-and-pay swap only touches this entry if that
         * flag is already true after construction.
         */
        fun buildCmbNetMethod(payTypeInfo: PayChannelItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.ptcode = payTypeInfo.ptcode
            payMethodInfo.icon_url = payTypeInfo.icon_url
            payMethodInfo.status = if (payTypeInfo.status == 1) "1" else "0"
            payMethodInfo.title = payTypeInfo.title
            payMethodInfo.sub_title = payTypeInfo.sub_title
            payMethodInfo.sub_title_color = payTypeInfo.sub_title_color
            payMethodInfo.mark = payTypeInfo.mark
            payMethodInfo.card_no = PTCODE_CMB_NET
            payMethodInfo.isChecked = PTCODE_CMB_NET == selectMethod
            payMethodInfo.paymentType = PTCODE_CMB_NET
            payMethodInfo.need_pwd = payTypeInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            payMethodInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payMethodInfo
        }

        /**
         * Same mapping as buildWxMethod, keyed by "alipay", including index and the withholding
         * flag rule.
         */
        fun buildAlipayMethod(payTypeInfo: PayChannelItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.ptcode = payTypeInfo.ptcode
            payMethodInfo.icon_url = payTypeInfo.icon_url
            payMethodInfo.status = if (payTypeInfo.status == 1) "1" else "0"
            payMethodInfo.index = payTypeInfo.index
            payMethodInfo.title = payTypeInfo.title
            payMethodInfo.sub_title = payTypeInfo.sub_title
            payMethodInfo.sub_title_color = payTypeInfo.sub_title_color
            payMethodInfo.mark = payTypeInfo.mark
            payMethodInfo.card_no = "alipay"
            payMethodInfo.isChecked = "alipay" == selectMethod
            payMethodInfo.paymentType = "alipay"
            payMethodInfo.need_pwd = payTypeInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            payMethodInfo.is_sign_withholding = CashierState.cashDeskResponse?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            payMethodInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            return payMethodInfo
        }

        /**
         * Like buildAlipayMethod but keyed by "dypay" and without copying ptcode. It also copies
         * mark_array and takes retainInfo from the item's paytype_item, which is null when that
         * paytype_item is null.
         */
        fun buildDypayMethod(payTypeInfo: PayChannelItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = payTypeInfo.icon_url
            payMethodInfo.status = if (payTypeInfo.status == 1) "1" else "0"
            payMethodInfo.index = payTypeInfo.index
            payMethodInfo.title = payTypeInfo.title
            payMethodInfo.sub_title = payTypeInfo.sub_title
            payMethodInfo.sub_title_color = payTypeInfo.sub_title_color
            payMethodInfo.mark = payTypeInfo.mark
            payMethodInfo.mark_array = payTypeInfo.mark_array
            payMethodInfo.retainInfo = payTypeInfo.paytype_item?.retain_info
            payMethodInfo.retainInfoV2 = payTypeInfo.retain_info_v2
            payMethodInfo.card_no = "dypay"
            payMethodInfo.isChecked = "dypay" == selectMethod
            payMethodInfo.paymentType = "dypay"
            payMethodInfo.need_pwd = payTypeInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            payMethodInfo.is_sign_withholding = CashierState.cashDeskResponse?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1
            return payMethodInfo
        }

        /**
         * Keyed by "qrcode". It copies no index or retainInfoV2 and does not assign
         * is_sign_withholding.
         */
        fun buildQrcodeMethod(payTypeInfo: PayChannelItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.ptcode = payTypeInfo.ptcode
            payMethodInfo.icon_url = payTypeInfo.icon_url
            payMethodInfo.status = if (payTypeInfo.status == 1) "1" else "0"
            payMethodInfo.title = payTypeInfo.title
            payMethodInfo.sub_title = payTypeInfo.sub_title
            payMethodInfo.sub_title_color = payTypeInfo.sub_title_color
            payMethodInfo.mark = payTypeInfo.mark
            payMethodInfo.card_no = "qrcode"
            payMethodInfo.isChecked = "qrcode" == selectMethod
            payMethodInfo.paymentType = "qrcode"
            payMethodInfo.need_pwd = payTypeInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.tt_mark = ""
            payMethodInfo.tt_title = ""
            payMethodInfo.tt_sub_title = ""
            payMethodInfo.tt_icon_url = ""
            return payMethodInfo
        }

        /**
         * Builds the balance entry from the balance section of the item's paytype_item. In
         * buildPayMethodList that section has just been replaced with CashierState's pay-type
         * info, so it must be called after that assignment. Status is copied as the balance
         * section's own string, not mapped from a number. The entry is checked when ptcodeConfirm
         * is "balance".
         */
        private fun buildBalanceMethod(payChannelItem: PayChannelItem, ptcodeConfirm: String): CJPayPayMethodInfo {
            val cjPayPayTypeInfo: CJPayPayTypeInfo = payChannelItem.paytype_item.paytype_info
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.index = payChannelItem.index
            val balanceChannelInfo: CJPayBalanceChannelInfo = cjPayPayTypeInfo.balance
            payMethodInfo.icon_url = balanceChannelInfo.icon_url
            payMethodInfo.status = balanceChannelInfo.status
            payMethodInfo.title = balanceChannelInfo.title
            payMethodInfo.sub_title = balanceChannelInfo.sub_title
            payMethodInfo.sub_title_icon = ""
            payMethodInfo.mark = balanceChannelInfo.mark
            payMethodInfo.card_no = PAY_TYPE_BALANCE
            payMethodInfo.isChecked = PAY_TYPE_BALANCE == ptcodeConfirm
            payMethodInfo.paymentType = PAY_TYPE_BALANCE
            payMethodInfo.need_pwd = balanceChannelInfo.need_pwd
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = balanceChannelInfo.mobile_mask
            payMethodInfo.tt_mark = balanceChannelInfo.tt_mark
            payMethodInfo.tt_title = balanceChannelInfo.tt_title
            payMethodInfo.tt_sub_title = balanceChannelInfo.tt_sub_title
            payMethodInfo.tt_icon_url = balanceChannelInfo.tt_icon_url
            payMethodInfo.identity_verify_way = balanceChannelInfo.identity_verify_way
            payMethodInfo.retainInfoV2 = payChannelItem.retain_info_v2
            return payMethodInfo
        }

        /**
         * Builds the entry for one bound card. The title joins bank name, card type name and the
         * last four characters of the mask in parentheses. Example: bank "Bank", type "Debit",
         * mask "****1234" gives "BankDebit(1234)". The entry is checked whenever selectMethod is
         * "quickpay", whichever card this is. The tt_* fields and is_hide_cards come from the
         * quick_pay section of payTypeInfo, not from the card.
         */
        fun buildQuickPayCardMethod(payTypeInfo: CJPayPayTypeInfo, card: CJPayBankCardItem, selectMethod: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = card.icon_url
            payMethodInfo.bank_card_id = card.bank_card_id
            payMethodInfo.card_level = card.card_level
            payMethodInfo.status = card.status
            // Starting from an empty string lets the next two lines append only the non-empty
            // parts; with both parts empty the title stays "".
            payMethodInfo.title = ""
            payMethodInfo.title = if (!TextUtils.isEmpty(card.front_bank_code_name)) payMethodInfo.title + card.front_bank_code_name else payMethodInfo.title
            payMethodInfo.title = if (!TextUtils.isEmpty(card.card_type_name)) payMethodInfo.title + card.card_type_name else payMethodInfo.title
            // The length over 3 check keeps the start index length - 4 at zero or above; a mask of
            // 3 or fewer characters adds no suffix.
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                payMethodInfo.title = payMethodInfo.title + "(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")"
            }
            payMethodInfo.sub_title = card.msg
            payMethodInfo.card_no = card.card_no
            payMethodInfo.isChecked = PAY_TYPE_QUICK_PAY == selectMethod
            payMethodInfo.paymentType = PAY_TYPE_QUICK_PAY
            payMethodInfo.need_pwd = card.need_pwd
            payMethodInfo.need_send_sms = card.need_send_sms
            payMethodInfo.mobile_mask = card.mobile_mask
            payMethodInfo.tt_mark = payTypeInfo.quick_pay.mark
            payMethodInfo.tt_title = payTypeInfo.quick_pay.title
            payMethodInfo.tt_sub_title = payTypeInfo.quick_pay.sub_title
            payMethodInfo.tt_icon_url = payTypeInfo.quick_pay.icon_url
            payMethodInfo.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
            payMethodInfo.sub_title_icon = ""
            // For card_level 2 the card's mark is copied even when empty or null; other levels
            // copy it only when non-empty and otherwise leave the mark as constructed.
            if (2 == card.card_level) {
                payMethodInfo.mark = card.mark
            } else {
                if (!TextUtils.isEmpty(card.mark)) {
                    payMethodInfo.mark = card.mark
                }
            }
            // The entry keeps a reference to the same card object from the response.
            payMethodInfo.card = card
            // Replaces whatever agreements the new entry holds with the card's, in the card's
            // order.
            payMethodInfo.user_agreement.clear()
            payMethodInfo.user_agreement.addAll(card.user_agreement)
            payMethodInfo.front_bank_code_name = card.front_bank_code_name
            payMethodInfo.card_no_mask = card.card_no_mask
            payMethodInfo.voucher_info = card.voucher_info
            payMethodInfo.identity_verify_way = card.identity_verify_way
            return payMethodInfo
        }

        /**
         * Builds the add-bank-card entry used when no card is bound. The title comes from the
         * application context's string resource and is null when that context is missing. The
         * entry is checked when ptcodeConfirm is "addcard" or "quickpay", so a quick-pay default
         * still lands here when no card exists. Its tt_* fields and voucher label come from the
         * quick_pay section.
         */
        private fun buildAddCardMethod(cjPayBankCardInfo: CJPayPayTypeInfo, ptcodeConfirm: String): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = ""
            payMethodInfo.status = "1"
            payMethodInfo.title = CJPaySdkContext.applicationContext?.resources?.getString(R.string.cj_pay_add_bank_card)
            // The discount bind-card message is used as sub_title only when non-empty; otherwise
            // sub_title stays as constructed.
            if (!TextUtils.isEmpty(cjPayBankCardInfo.quick_pay.discount_bind_card_msg)) {
                payMethodInfo.sub_title = cjPayBankCardInfo.quick_pay.discount_bind_card_msg
            }
            payMethodInfo.mark = ""
            payMethodInfo.card_no = "addcard"
            payMethodInfo.isChecked = "addcard" == ptcodeConfirm || PAY_TYPE_QUICK_PAY == ptcodeConfirm //针对绑卡的情况
            payMethodInfo.paymentType = "addcard"
            payMethodInfo.need_pwd = ""
            payMethodInfo.need_send_sms = ""
            payMethodInfo.mobile_mask = ""
            payMethodInfo.is_hide_merge_guide_section = false
            payMethodInfo.tt_mark = cjPayBankCardInfo.quick_pay.mark
            payMethodInfo.tt_title = cjPayBankCardInfo.quick_pay.title
            payMethodInfo.tt_sub_title = cjPayBankCardInfo.quick_pay.sub_title
            payMethodInfo.tt_icon_url = cjPayBankCardInfo.quick_pay.icon_url
            payMethodInfo.is_hide_cards = cjPayBankCardInfo.quick_pay.is_hide_cards
            payMethodInfo.voucher_info = cjPayBankCardInfo.quick_pay.promotion_info.voucher_info
            // The label is written onto the voucher_info just assigned, taking it from
            // promotion_info's card_label.
            payMethodInfo.voucher_info.vouchers_label = cjPayBankCardInfo.quick_pay.promotion_info.card_label
            return payMethodInfo
        }

        /**
         * Builds an add-card entry with paymentType "addnormalcard" that is never checked and sets
         * no card_no. It takes the platform voucher info from promotion_info instead of
         * voucher_info. The title and sub_title follow the same rules as buildAddCardMethod.
         */
        fun buildAddNormalCardMethod(payTypeInfo: CJPayPayTypeInfo): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = ""
            payMethodInfo.status = "1"
            payMethodInfo.title = CJPaySdkContext.applicationContext?.resources?.getString(R.string.cj_pay_add_bank_card)
            if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                payMethodInfo.sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
            }
            payMethodInfo.isChecked = false
            payMethodInfo.paymentType = "addnormalcard"
            payMethodInfo.voucher_info = payTypeInfo.quick_pay.promotion_info.plat_voucher_info
            return payMethodInfo
        }

        /**
         * Builds an "addspecificcard" entry for a given card: the title is bank name plus card
         * type only, with no mask suffix. It is never checked and keeps the card and its voucher
         * info.
         */
        fun buildAddSpecificCardMethod(card: CJPayBankCardItem): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = card.icon_url
            payMethodInfo.status = card.status
            payMethodInfo.title = ""
            payMethodInfo.title = if (!TextUtils.isEmpty(card.front_bank_code_name)) payMethodInfo.title + card.front_bank_code_name else payMethodInfo.title
            payMethodInfo.title = if (!TextUtils.isEmpty(card.card_type_name)) payMethodInfo.title + card.card_type_name else payMethodInfo.title
            payMethodInfo.sub_title = card.msg
            payMethodInfo.isChecked = false
            payMethodInfo.paymentType = "addspecificcard"
            payMethodInfo.card = card
            payMethodInfo.voucher_info = card.voucher_info
            return payMethodInfo
        }

        /**
         * Builds a quick-pay card entry like buildQuickPayCardMethod, but its checked state
         * follows an existing selection instead of a default code.
         */
        fun buildSelectedQuickPayCard(payTypeInfo: CJPayPayTypeInfo, card: CJPayBankCardItem, selectCardInfo: CJPayPayMethodInfo): CJPayPayMethodInfo {
            val payMethodInfo = CJPayPayMethodInfo()
            payMethodInfo.icon_url = card.icon_url
            payMethodInfo.card_level = card.card_level
            payMethodInfo.status = card.status
            payMethodInfo.title = ""
            payMethodInfo.title = if (!TextUtils.isEmpty(card.front_bank_code_name)) payMethodInfo.title + card.front_bank_code_name else payMethodInfo.title
            payMethodInfo.title = if (!TextUtils.isEmpty(card.card_type_name)) payMethodInfo.title + card.card_type_name else payMethodInfo.title
            if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                payMethodInfo.title = payMethodInfo.title + "(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")"
            }
            payMethodInfo.sub_title = card.msg
            payMethodInfo.card_no = card.card_no
            // Checked only when selectCardInfo is checked and its card's card_no equals this
            // card's. Example: a checked selection holding card A makes A's entry checked and B's
            // unchecked. A null selection card is compared as null.
            payMethodInfo.isChecked = selectCardInfo.isChecked && payMethodInfo.card_no == selectCardInfo.card?.card_no
            payMethodInfo.paymentType = PAY_TYPE_QUICK_PAY
            payMethodInfo.need_pwd = card.need_pwd
            payMethodInfo.need_send_sms = card.need_send_sms
            payMethodInfo.mobile_mask = card.mobile_mask
            payMethodInfo.tt_mark = payTypeInfo.quick_pay.mark
            payMethodInfo.tt_title = payTypeInfo.quick_pay.title
            payMethodInfo.tt_sub_title = payTypeInfo.quick_pay.sub_title
            payMethodInfo.tt_icon_url = payTypeInfo.quick_pay.icon_url
            payMethodInfo.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
            payMethodInfo.sub_title_icon = ""
            if (2 == card.card_level) {
                payMethodInfo.mark = card.mark
            } else {
                if (!TextUtils.isEmpty(card.mark)) {
                    payMethodInfo.mark = card.mark
                }
            }
            payMethodInfo.card = card
            payMethodInfo.user_agreement.clear()
            payMethodInfo.user_agreement.addAll(card.user_agreement)
            payMethodInfo.front_bank_code_name = card.front_bank_code_name
            payMethodInfo.card_no_mask = card.card_no_mask
            payMethodInfo.voucher_info = card.voucher_info
            payMethodInfo.identity_verify_way = card.identity_verify_way
            return payMethodInfo
        }

        /**
         * Has two paths chosen by the combine-pay switch. With the switch on, it scans the sub pay
         * type list in CashierState's pay-type info and returns true at the first item whose
         * voucher has a non-empty vouchers_label. With it off, it takes the first bytepay item in
         * the given response and returns true if any of its quick_pay cards has a non-empty label.
         * A null response, no bytepay item or a null card list gives false.
         */
        fun hasVoucherLabel(inCheckoutResponseBean: CJPayTradeQueryResponse?): Boolean {
            if (CJPayAbConfig.Instance.isCombinePayEnabled()) {
                val payTypeInfo: PayTypeInfo? = CashierState.getPayTypeInfo()
                // Each level is checked for null before the loop, so any missing level falls
                // through to false.
                if (payTypeInfo != null && payTypeInfo.paytype_info != null && payTypeInfo.paytype_info.sub_pay_type_sum_info != null && payTypeInfo.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list != null) {
                    for (payTypeData in payTypeInfo.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list) {
                        // Null items or null voucher data are passed over rather than ending the
                        // scan.
                        if (payTypeData?.pay_type_data?.voucher_info != null && !TextUtils.isEmpty(payTypeData.pay_type_data?.voucher_info?.vouchers_label)) {
                            return true
                        }
                    }
                }
                return false
            } else if (null == inCheckoutResponseBean) {
                return false
            } else {
                val cjPayTradeQueryResponseBizContentDataData: List<PayChannelItem> =
                        inCheckoutResponseBean.data.paytype_items
                val cjPayTradeQueryResponseBizContentDataPayTypeItem: PayChannelItem? =
                        cjPayTradeQueryResponseBizContentDataData.firstOrNull { it.ptcode == PTCODE_BYTE_PAY }
                if (cjPayTradeQueryResponseBizContentDataPayTypeItem != null) {
                    val cjPayBankCardInfo: CJPayPayTypeInfo =
                            cjPayTradeQueryResponseBizContentDataPayTypeItem.paytype_item.paytype_info
                    val cjPayBankCardItemList = cjPayBankCardInfo.quick_pay.cards
                    // A null card list ends the check with false before the loop.
                    if (cjPayBankCardItemList == null) {
                        return false
                    }
                    for (cjPayBankCardItem in cjPayBankCardItemList) {
                        val voucherInfo: CJPayVoucherInfo? = cjPayBankCardItem.voucher_info
                        if (!TextUtils.isEmpty(voucherInfo?.vouchers_label)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Serializes promotion_process from CashierState's pay-type info to JSON text with
         * CJPayJsonParser, or returns "" when it is absent.
         */
        fun getPromotionProcessJson(checkoutResponseBean: CJPayTradeQueryResponse?): String {
            val payTypeInfo: PayTypeInfo = CashierState.getPayTypeInfo()
            val cjPayPromotionInfo: CJPayPromotionInfo? = payTypeInfo.promotion_process
            if (cjPayPromotionInfo != null) {
                return CJPayJsonParser.toJsonObject(cjPayPromotionInfo).toString()
            }
            return ""
        }

        /**
         * Returns the user_info held in CashierState's pay-type info.
         */
        fun getUserInfo(checkoutResponseBean: CJPayTradeQueryResponse?): CJPayUserInfo {
            val payTypeInfo: PayTypeInfo = CashierState.getPayTypeInfo()
            return payTypeInfo.user_info
        }

        /**
         * Uses the list's toString form and strips its first and last characters, which are the
         * brackets. Example: [a, b] becomes "[a, b]" and then "a, b"; an empty list gives "".
         */
        fun getSortedPtcodesString(checkoutResponseBean: CJPayTradeQueryResponse?): String {
            val sortedPtcodesString: String = checkoutResponseBean?.data?.sorted_ptcodes.toString()
            return sortedPtcodesString.substring(1, sortedPtcodesString.length - 1)
        }

        /**
         * Runs the same three passes as buildPayMethodList, with two differences. Cards are read
         * from the quick_pay cards of CashierState's pay-type info with no bank_card_id filter,
         * and only cards whose card_no equals the shared state's cardTypeInfo card_no become
         * entries. There are no dypay or qrcode branches, so those items produce nothing here.
         */
        fun buildPayMethodListWithShare(context: Context?, items: ArrayList<PayChannelItem>, shareData: CashierState?, sortArray: ArrayList<String>, defaultPay: String): ArrayList<CJPayPayMethodInfo> {
            var payMethodList: ArrayList<CJPayPayMethodInfo>? = ArrayList()
            for (item in items) {
                var ptCode: String = item.ptcode ?: continue
                when (ptCode) {
                    PTCODE_BYTE_PAY -> {
                        // As in buildPayMethodList, a hidden bytepay item drops both its card and
                        // balance entries.
                        if (CJPayTrackerHolder.ChannelChecker.shouldHideBytePay(context)) {
                            continue
                        }
                        item.paytype_item = CashierState.getPayTypeInfo()
                        item.paytype_item.paytype_info.pay_channels.forEach {
                            when (it) {
                                PAY_TYPE_QUICK_PAY -> {
                                    // If cards exist but none matches the shared card, neither a
                                    // card entry nor an add-card entry is produced. Example: cards
                                    // [A, B] with shared card B give one entry for B. A null
                                    // shareData or cardTypeInfo is compared as null.
                                    if (item.paytype_item.paytype_info.quick_pay.cards.size > 0) {
                                        item.paytype_item.paytype_info.quick_pay.cards.forEach {
                                            // This inner `it` is the card and shadows the channel
                                            // value of the enclosing forEach.
                                            if (it.card_no == shareData?.cardTypeInfo?.card_no) {
                                                payMethodList!!.add(buildQuickPayCardMethod(item.paytype_item.paytype_info, it, defaultPay))
                                            }
                                        }
                                    } else {
                                        payMethodList!!.add(buildAddCardMethod(item.paytype_item.paytype_info, defaultPay))
                                    }
                                }
                                PAY_TYPE_BALANCE -> {
                                    payMethodList!!.add(buildBalanceMethod(item, defaultPay))
                                }
                            }
                        }
                    }
                    "alipay" -> {
                        payMethodList!!.add(buildAlipayMethod(item, defaultPay))
                    }
                    "wx" -> {
                        payMethodList!!.add(buildWxMethod(item, defaultPay))
                    }
                    PTCODE_CMB_NET -> {
                        payMethodList!!.add(buildCmbNetMethod(item, defaultPay))

                    }
                }
            }

            //排序
            if (sortArray.size > 0) {
                val tempPayList: ArrayList<CJPayPayMethodInfo> = ArrayList()
                // Same filter-and-order rule as buildPayMethodList: entries whose paymentType is
                // not listed are dropped, and "addcard" sorts at "quickpay".
                sortArray.forEach { code ->
                    payMethodList!!.forEach { payMethod ->
                        if (code == payMethod.paymentType) {
                            //将sorted_ptcodes与真正的payTypeList匹配，如果存在,则添加到临时列表中
                            tempPayList.add(payMethod)
                        }
                        //针对绑卡的情况
                        if (code == PAY_TYPE_QUICK_PAY && "addcard".equals(payMethod.paymentType)) {
                            //将sorted_ptcodes与quickpay匹配，如果存在并且真正的payTypeList的默认pay_type有绑卡,则添加到临时列表中
                            tempPayList.add(payMethod)
                        }
                    }
                }
                payMethodList = tempPayList
            }

            //设置默认选中的payMethod
            if (payMethodList!!.size > 0) {
                // As before, the first entry is checked only when nothing is checked yet and
                // defaultPay is non-empty.
                val isChecked: Boolean = payMethodList.firstOrNull { it.isChecked } != null
                if (!isChecked && !TextUtils.isEmpty(defaultPay)) {
                    payMethodList[0].isChecked = true
                }
            }
            //签约并支付时，若选中的是签约代扣项，则取消选中，改为选中可用的非代扣项
            if (CashierState.cashDeskResponse?.data?.isSignAndPay() == true) {
                // Same withholding swap as in buildPayMethodList. It can leave one entry
                // checked, or none.
                val isSignWithholding: CJPayPayMethodInfo? = payMethodList.firstOrNull { it.isChecked && it.is_sign_withholding }
                if (isSignWithholding != null) {
                    isSignWithholding.isChecked = false
                    payMethodList.firstOrNull { !it.is_sign_withholding && "1" == it.status }?.isChecked = true
                }
            }
            return payMethodList
        }


        /**
         * With combine-pay on, the answer comes from CombinePayHelper. Otherwise it is true when
         * "balance" appears anywhere in the pay_channels of CashierState's pay-type info, whatever
         * the balance status. Use isBalanceAvailable when the status matters.
         */
        fun isBalanceChannelEnabled(checkoutResponseBean: CJPayTradeQueryResponse?): Boolean {
            if (CJPayAbConfig.Instance.isCombinePayEnabled()) {
                return CombinePayHelper.Instance.isBalanceChannelEnabled()
            } else {
                val payTypeInfo: PayTypeInfo = CashierState.getPayTypeInfo()
                // forEach is inline, so the return inside it leaves this method at the first
                // "balance" match.
                payTypeInfo.paytype_info.pay_channels.forEach {
                    when (it) {
                        PAY_TYPE_BALANCE -> {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Scans the response's bytepay items in order. At the first "quickpay" channel found, it
         * returns whether quick_pay.enable_bind_card equals "1", so later items and channels are
         * never examined. A null response or no quick-pay channel gives false. It reads each
         * item's own paytype_item from the response, not CashierState.
         */
        fun isQuickPayBindEnabled(checkoutResponseBean: CJPayTradeQueryResponse?): Boolean {
            if (null == checkoutResponseBean) {
                return false
            } else {
                val cjPayTradeQueryResponseBizContentDataData: List<PayChannelItem> =
                        checkoutResponseBean.data.paytype_items
                cjPayTradeQueryResponseBizContentDataData.forEach { item ->
                    when (item.ptcode) {
                        PTCODE_BYTE_PAY -> {
                            item.paytype_item.paytype_info.pay_channels.forEach {
                                when (it) {
                                    PAY_TYPE_QUICK_PAY -> {
                                        val canBindCard: String? = item.paytype_item.paytype_info.quick_pay.enable_bind_card
                                        return "1" == canBindCard
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            return false
        }

        /**
         * With combine-pay on, the answer comes from CombinePayHelper. Otherwise, at the first
         * "balance" channel in CashierState's pay-type info, it returns whether balance.status
         * equals "1"; without a balance channel the result is false.
         */
        fun isBalanceAvailable(checkoutResponseBean: CJPayTradeQueryResponse?): Boolean {
            if (CJPayAbConfig.Instance.isCombinePayEnabled()) {
                return CombinePayHelper.Instance.isBalanceAvailable()
            } else {
                val payTypeInfo: PayTypeInfo = CashierState.getPayTypeInfo()
                payTypeInfo.paytype_info.pay_channels.forEach {
                    when (it) {
                        PAY_TYPE_BALANCE -> {
                            val balanceInfoStatus: String? = payTypeInfo.paytype_info.balance.status
                            return "1" == balanceInfoStatus
                        }
                        else -> {
                        }
                    }
                }
            }

            return false
        }

        /**
         * With combine-pay off, it counts the quick_pay cards of the first bytepay item that have
         * a non-empty bank_card_id, the same filter as getBoundCards. Example: card ids ["", "x",
         * "y"] give 2. A null response or no bytepay item gives 0. With combine-pay on, the count
         * comes from CombinePayHelper instead.
         */
        fun countBoundCards(checkoutResponseBean: CJPayTradeQueryResponse?): Int {
            if (CJPayAbConfig.Instance.isCombinePayEnabled()) {
                return CombinePayHelper.Instance.countBoundCards(checkoutResponseBean)
            } else {
                if (null == checkoutResponseBean) {
                    return 0
                } else {
                    val cjPayTradeQueryResponseBizContentDataData: List<PayChannelItem> =
                            checkoutResponseBean.data.paytype_items
                    val cjPayTradeQueryResponseBizContentDataPayTypeItem: PayChannelItem? =
                            cjPayTradeQueryResponseBizContentDataData.firstOrNull { it.ptcode == PTCODE_BYTE_PAY }
                    if (cjPayTradeQueryResponseBizContentDataPayTypeItem != null) {
                        val cjPayBankCardInfo: CJPayPayTypeInfo =
                                cjPayTradeQueryResponseBizContentDataPayTypeItem.paytype_item.paytype_info
                        val cjPayBankCardItemList = cjPayBankCardInfo.quick_pay.cards
                        val cardList: ArrayList<CJPayBankCardItem> = ArrayList()
                        cjPayBankCardItemList.forEach {
                            if (!TextUtils.isEmpty(it.bank_card_id)) {
                                cardList.add(it)
                            }
                        }
                        return cardList.size
                    }
                }
            }
            return 0
        }

        /**
         * True only for a positive payItemsShowNum on CashierState's cashier response; zero or
         * negative gives false.
         */
        fun hasPayItemsShown(): Boolean {
            return CashierState.cashDeskResponse.payItemsShowNum > 0
        }

        /**
         * Returns a new list of the quick_pay cards of the first bytepay item that have a
         * non-empty bank_card_id, in their original order. A null response or no bytepay item
         * gives a new empty list. buildPayMethodList shows only the first card of this list.
         */
        fun getBoundCards(checkoutResponseBean: CJPayTradeQueryResponse?): List<CJPayBankCardItem> {
            if (null == checkoutResponseBean) {
                return mutableListOf()
            } else {
                val cjPayTradeQueryResponseBizContentDataData: List<PayChannelItem> =
                        checkoutResponseBean.data.paytype_items
                val cjPayTradeQueryResponseBizContentDataPayTypeItem: PayChannelItem? =
                        cjPayTradeQueryResponseBizContentDataData.firstOrNull { it.ptcode == PTCODE_BYTE_PAY }
                if (cjPayTradeQueryResponseBizContentDataPayTypeItem != null) {
                    val cjPayBankCardInfo: CJPayPayTypeInfo =
                            cjPayTradeQueryResponseBizContentDataPayTypeItem.paytype_item.paytype_info
                    val cjPayBankCardItemList = cjPayBankCardInfo.quick_pay.cards
                    val cardList: ArrayList<CJPayBankCardItem> = ArrayList()
                    // Cards with a null or empty bank_card_id are left out, so the result can be
                    // empty even when the cards list is not.
                    cjPayBankCardItemList.forEach {
                        if (!TextUtils.isEmpty(it.bank_card_id)) {
                            cardList.add(it)
                        }
                    }
                    return cardList
                }
            }

            return mutableListOf()
        }
    }
}

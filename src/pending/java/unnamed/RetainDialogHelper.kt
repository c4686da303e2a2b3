/*
 * Decides whether a retention ("keep") dialog should appear for a trade, and then shows it.
 * tryShowKeepDialog first passes through shouldShowKeepDialog, which checks the request's payType,
 * the settings flag and a per-trade record in RetainDialogStore. showKeepDialog then turns
 * settings and request flags into a DialogContent. From that it builds a native keep dialog for
 * types 1–3, a Lynx dialog for type 5, or a common two-button dialog for any other type. Each
 * button handler dismisses the dialog and reports keep, exchange or cancel through the request's
 * retainTracker, with JSON built by the private builders. Trade numbers are normalized through
 * TradeNoProcessor.parseTradeNo before every store access.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.CJPayKeepDialog
import com.android.ttcjpaysdk.base.ui.dialog.CJPayLynxKeepDialog
import org.json.JSONObject

object RetainDialogHelper {

    /**
     * Builds the tracking JSON sent with reportShow. It holds the title, the voucher style and
     * is_discount as 1 or 0, then either the new-style voucher summary (num, now, next) or the
     * old-style activity_label tag. The two button texts are added only when the double button is
     * visible. Any exception is swallowed, so callers always get an object, possibly only partly
     * filled.
     */
    private fun buildRetainJson(isSupportDoubleButton: Boolean, hasVoucher: Boolean, retainInfoInSettings: RetainInfo?, exitDialogType: Int, btnTxt: String, anotherVerify: String, mTitleTxt: String): JSONObject {
        val retainParams = JSONObject()

        try {
            retainParams.put("title", mTitleTxt)
            // orEmpty keeps voucher_style a string when there are no settings or no style.
            retainParams.put("voucher_style", retainInfoInSettings?.style.orEmpty())
            retainParams.put("is_discount", if (hasVoucher) 1 else 0)

            retainInfoInSettings?.apply {
                if (isNewStyle()) {
                    val vouchersForDataBank = buildNewStyleVouchers(this, exitDialogType)

                    // optInt and optString fall back to 0 and an empty string when
                    // buildNewStyleVouchers left a key out, for example when no list exists for
                    // this type.
                    retainParams.put("num", vouchersForDataBank.optInt("num"))
                    retainParams.put("now", vouchersForDataBank.optString("now"))
                    retainParams.put("next", vouchersForDataBank.optString("next"))
                } else {
                    retainParams.put("activity_label", extractRetainMsgTag(this, exitDialogType))
                }
            }

            if (isSupportDoubleButton) {
                retainParams.put("main_verify", btnTxt)
                retainParams.put("other_verify", anotherVerify)
            }
        } catch (_: Exception) {
        }

        return retainParams
    }

    /**
     * Picks retain_msg_text for type 1 or retain_msg_bonus for type 2; any other type gives an
     * empty message and therefore an empty tag.
     */
    private fun extractRetainMsgTag(retainInfoInSettings: RetainInfo?, exitDialogType: Int): String {
        var retainMsgTag = ""

        retainInfoInSettings?.apply {
            val retainMsg = when (exitDialogType) {
                1 -> retain_msg_text
                2 -> retain_msg_bonus
                else -> ""
            }

            // the tag is the text between the first and the last '$'
            val startIndex = retainMsg.indexOf('$')
            val endIndex = retainMsg.lastIndexOf('$')

            // Needs two distinct '$' characters. Example: "a$b$c$d" has its first at index 1 and
            // its last at index 5, giving "b$c". A single '$', as in "a$b", makes startIndex equal
            // endIndex and yields an empty tag.
            if (startIndex != -1 && startIndex < endIndex) {
                retainMsgTag = retainMsg.substring(startIndex + 1, endIndex)
            }
        }

        return retainMsgTag
    }

    /**
     * Summarizes the voucher list for type 1 (retain_msg_text_list) or type 2
     * (retain_msg_bonus_list). num is the list size; now comes from an item with voucher_type 1
     * and next from one with voucher_type 2, each as left_msg_right_msg. When several items share
     * a voucher_type, the later item overwrites the earlier, because put replaces the key. Other
     * types or a null list return an empty object.
     */
    private fun buildNewStyleVouchers(retainInfoInSettings: RetainInfo?, exitDialogType: Int): JSONObject {
        var vouchers = JSONObject()

        try {
            retainInfoInSettings?.apply {
                val vouchersList: ArrayList<RetainBonusItem>? = when (exitDialogType) {
                    1 -> retain_msg_text_list
                    2 -> retain_msg_bonus_list
                    else -> null
                }

                if (vouchersList != null) {
                    vouchers.put("num", vouchersList.size)

                    vouchersList.forEach {
                        when (it.voucher_type) {
                            1 -> {
                                vouchers.put("now", "${it.left_msg}_${it.right_msg}")
                            }

                            2 -> {
                                vouchers.put("next", "${it.left_msg}_${it.right_msg}")
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }

        return vouchers
    }

    /**
     * Same fields as buildRetainJson, plus button_name and, when the double button is visible,
     * button_verify. button_name is 1 for keep and exchange clicks and 0 for cancel. The exchange
     * paths pass anotherVerify as button_verify, and the others pass an empty string.
     */
    private fun buildRetainJsonWithVerify(isSupportDoubleButton: Boolean, isContinue: Boolean, hasVoucher: Boolean, retainInfoInSettings: RetainInfo?, exitDialogType: Int, btnTxt: String, anotherVerify: String, buttonVerify: String, mTitleTxt: String): JSONObject {
        val retainParams = JSONObject()

        try {
            retainParams.put("title", mTitleTxt)
            retainParams.put("voucher_style", retainInfoInSettings?.style.orEmpty())
            retainParams.put("button_name", if (isContinue) 1 else 0)
            retainParams.put("is_discount", if (hasVoucher) 1 else 0)

            retainInfoInSettings?.apply {
                if (isNewStyle()) {
                    val vouchersForDataBank = buildNewStyleVouchers(this, exitDialogType)

                    retainParams.put("num", vouchersForDataBank.optInt("num"))
                    retainParams.put("now", vouchersForDataBank.optString("now"))
                    retainParams.put("next", vouchersForDataBank.optString("next"))
                } else {
                    retainParams.put("activity_label", extractRetainMsgTag(this, exitDialogType))
                }
            }

            if (isSupportDoubleButton) {
                retainParams.put("main_verify", btnTxt)
                retainParams.put("other_verify", anotherVerify)
                retainParams.put("button_verify", buttonVerify)
            }
        } catch (_: Exception) {
        }

        return retainParams
    }

    /**
     * Records the retain origin and type that the Lynx dialog reports back, keyed by the
     * normalized trade number; a null teaParams is stored as an empty string.
     */
    private fun reportRetainTrack(tradeNo: String, retainFromStr: String, retainTypeStr: String, teaParams: String?) {
        val outerTradeNo = TradeNoProcessor.parseTradeNo(tradeNo)

        RetainDialogStore.updateRetainInfo(outerTradeNo, retainFromStr, retainTypeStr, teaParams ?: "")
    }

    /**
     * Returns true only for a non-empty normalized trade number that RetainDialogStore has not yet
     * marked as shown; an empty trade number always returns false. With updateTradeNoInSp it also
     * marks the trade, so a second call for the same trade returns false.
     */
    fun hasRetainTradeNo(tradeNo: String, updateTradeNoInSp: Boolean): Boolean {
        val outerTradeNo = TradeNoProcessor.parseTradeNo(tradeNo)

        if (outerTradeNo.isNotEmpty() && RetainDialogStore.isDialogNotShown(outerTradeNo)) {
            if (updateTradeNoInSp) {
                RetainDialogStore.markDialogShown(outerTradeNo)
            }
            return true
        }

        return false
    }

    /**
     * Resolved texts for one dialog. content is Any because it holds either a message string or a
     * voucher list. width -1 means no override; showKeepDialog sets it from dialogWidth when
     * positive, and only the common dialog reads it.
     */
    class DialogContent(val title: String = "", val content: Any = "", val btnTxt: String = "", val anotherVerify: String = "", val hasVoucher: Boolean = true, val isDoubleButtonVisible: Boolean = true, val isExchangeDoubleBtn: Boolean = false, var width: Int = -1)

    /**
     * Builds the DialogContent for types 1–3 from settings. It falls back to defaultDialogContent
     * when settings are null or the type is any other value.
     */
    private fun resolveDialogContent(activity: Activity, keepDialogType: Int, retainInfoInSettings: RetainInfo?, cjPayKeepDialogConfig: RetainRequest): DialogContent {
        return if (retainInfoInSettings != null) {
            // The second button is shown only when both the request and the settings allow the
            // password check way, and the texts swap only when it is also preferred. Example:
            // enabled, settings flag true and preferred true make btnTxt
            // choice_pwd_check_way_title and anotherVerify retain_button_text.
            val shouldShow = cjPayKeepDialogConfig.choicePwdCheckWayEnabled && retainInfoInSettings.show_choice_pwd_check_way

            val exchangeDoubleBtn = shouldShow && cjPayKeepDialogConfig.choicePwdCheckWayPreferred

            var btnTxt = retainInfoInSettings.retain_button_text
            var anotherVerify = retainInfoInSettings.choice_pwd_check_way_title

            if (exchangeDoubleBtn) {
                btnTxt = retainInfoInSettings.choice_pwd_check_way_title
                anotherVerify = retainInfoInSettings.retain_button_text
            }

            // Type 3 overwrites both button texts with the face-verify texts, replacing any swap
            // done above.
            if (keepDialogType in listOf(1, 2, 3)) {
                when (keepDialogType) {
                    3 -> {
                        btnTxt = retainInfoInSettings.recommend_face_verify_info.top_retain_button_text
                        anotherVerify = retainInfoInSettings.recommend_face_verify_info.bottom_retain_button_text
                    }
                }

                // With input history the settings title is ignored: type 3 uses the face-verify
                // title and the others use the voucher string resource. Without input history, a
                // non-blank settings title wins.
                val mTitleTxt = if (cjPayKeepDialogConfig.hasInputHistory) {
                    when (keepDialogType) {
                        3 -> retainInfoInSettings.recommend_face_verify_info.title
                        else -> activity.getString(R.string.cj_pay_keep_window_title_voucher)
                    }
                } else {
                    if (retainInfoInSettings.title.isNotBlank()) retainInfoInSettings.title else activity.getString(R.string.cj_pay_keep_window_title_voucher)
                }

                // Only the primary text gets a fallback; an empty anotherVerify stays empty.
                if (btnTxt.isEmpty()) {
                    btnTxt = activity.getString(R.string.cj_pay_keep_window_keep)
                }

                val retainMsgList = mapOf(1 to retainInfoInSettings.retain_msg_text_list, 2 to retainInfoInSettings.retain_msg_bonus_list, 3 to retainInfoInSettings.retain_msg_bonus_list)

                val retainMsg = mapOf(1 to retainInfoInSettings.retain_msg_text, 2 to retainInfoInSettings.retain_msg_bonus, 3 to retainInfoInSettings.retain_msg_bonus)

                // Types 2 and 3 share the bonus message and list. The list form is used only when
                // both the settings style and the request's newStyleMsgEnabled allow it.
                // hasVoucher is always true on this path.
                val content = if (retainInfoInSettings.isNewStyle() && cjPayKeepDialogConfig.newStyleMsgEnabled) {
                    retainMsgList[keepDialogType] ?: ""
                } else {
                    retainMsg[keepDialogType] ?: ""
                }
                DialogContent(mTitleTxt, content, btnTxt, anotherVerify, true, shouldShow, exchangeDoubleBtn)
            } else {
                defaultDialogContent(cjPayKeepDialogConfig, activity)
            }
        } else {
            defaultDialogContent(cjPayKeepDialogConfig, activity)
        }
    }

    /**
     * Default content has only a title, chosen by hasVoucher, and empty texts. Both button flags
     * keep their defaults: double button visible and no swap.
     */
    private fun defaultDialogContent(cjPayKeepDialogConfig: RetainRequest, activity: Activity): DialogContent {
        val title = if (cjPayKeepDialogConfig.hasVoucher) {
            activity.getString(R.string.cj_pay_keep_window_title_discount)
        } else {
            activity.getString(R.string.cj_pay_keep_window_title_no_discount)
        }
        return DialogContent(title, "", "", "", cjPayKeepDialogConfig.hasVoucher)
    }

    /**
     * Init data for the home-page Lynx dialog: retain_info_v2, whatever initDataApply adds to the
     * object, then extra_data when a V2 config exists.
     */
    private fun buildLynxParams(cjPayKeepDialogConfig: RetainRequest): JSONObject {
        val keepDialogParamsV2 = cjPayKeepDialogConfig.retainInfoV2Config
        val retainInfoV2 = keepDialogParamsV2?.retainInfoV2

        return JSONObject().apply {
            safePut("retain_info_v2", retainInfoV2)
            keepDialogParamsV2?.initDataApply?.invoke(this)
            if (keepDialogParamsV2 != null) {
                safePut("extra_data", keepDialogParamsV2.extraData)
            }
        }
    }

    /**
     * Init data for the standard Lynx dialog. The request flags are always written; the V2 fields
     * are written only when a V2 config exists. Nullable values such as positionName go through
     * safePut.
     */
    private fun buildCommonParams(cjPayKeepDialogConfig: RetainRequest): JSONObject {
        val keepDialogParamsV2 = cjPayKeepDialogConfig.retainInfoV2Config
        val retainInfoV2 = keepDialogParamsV2?.retainInfoV2

        return JSONObject().apply {
            safePut("retain_info_v2", retainInfoV2)
            safePut("has_input_history", cjPayKeepDialogConfig.hasInputHistory)
            safePut("default_dialog_has_voucher", cjPayKeepDialogConfig.hasVoucher)
            safePut("has_tried_input_password", cjPayKeepDialogConfig.hasTriedInputPassword)
            if (keepDialogParamsV2 != null) {
                safePut("cjpay_retain_position_type", keepDialogParamsV2.showFromPosition?.positionName)
                safePut("is_only_show_normal_retain_style", keepDialogParamsV2.isShowDefaultKeepDialogOnly)
                safePut("is_fingerprint_local_enable", keepDialogParamsV2.isFingerprintLocalEnable)
                safePut("from_scene", keepDialogParamsV2.fromScene?.pageName)
                safePut("selected_pay_type", keepDialogParamsV2.selectedPayType)
                safePut("extra_data", keepDialogParamsV2.extraData)
                safePut("use_mask", keepDialogParamsV2.useMask)
            }
        }
    }

    /**
     * Calling this has a side effect: when the trade check runs, it marks the trade as shown. It
     * runs only when the type is enabled, because && stops once the first operand is false.
     */
    fun shouldShowKeepDialog(context: Context?, cjPayKeepDialogConfig: RetainRequest): Boolean {
        // A null or non-Activity context returns false before anything is recorded.
        val activity = context as? Activity ?: return false
        val exitDialogType = cjPayKeepDialogConfig.payType

        // payType -1 never shows a dialog.
        if (exitDialogType == -1) {
            return false
        }

        // types 0 and 5 are shown without checking show_retain_window
        if (exitDialogType != 0) {
            if (exitDialogType != 5) {
                // A null retainInfo, or a show_retain_window that is not true, counts as disabled.
                if (cjPayKeepDialogConfig.retainInfo?.show_retain_window != true) {
                    return false
                }
            }
        }

        // A disabled dialog type returns false here without consulting the trade store.
        if (cjPayKeepDialogConfig.isDialogTypeEnabled(exitDialogType) && hasRetainTradeNo(cjPayKeepDialogConfig.tradeNo, true)) {
            return true
        } else {
            return false
        }
    }

    /**
     * Shows the dialog for keepDialogType, records the retain type for the trade, and reports the
     * show before displaying it. It does not call shouldShowKeepDialog itself, so direct callers
     * bypass the trade-store gate.
     */
    fun showKeepDialog(activity: Activity, keepDialogType: Int, cjPayKeepDialogConfig: RetainRequest) {
        // Stays null for type 5. The common dialog's click lambdas read it later, after the when
        // below has assigned it.
        var dialog: Dialog? = null

        val retainInfoInSettings = cjPayKeepDialogConfig.retainInfo

        val style = cjPayKeepDialogConfig.dialogStyle

        val dialogContent = resolveDialogContent(activity, keepDialogType, retainInfoInSettings, cjPayKeepDialogConfig)

        // A non-positive dialogWidth leaves width at -1, so the common dialog keeps its own width.
        cjPayKeepDialogConfig.dialogWidth.takeIf { it > 0 }?.let {
            dialogContent.width = it
        }

        dialog = when (keepDialogType) {
            1, 2, 3 -> {
                // The native keep dialog wires primary, secondary and close. Which click reports
                // keep and which reports exchange depends on isExchangeDoubleBtn, so the tracked
                // action follows the text shown on the button rather than the button's position.
                CJPayKeepDialog(activity, style).setTitle(dialogContent.title).setBtnTxt(dialogContent.btnTxt).setAnotherVerify(dialogContent.anotherVerify).setIsNewVoucherType(retainInfoInSettings?.isNewVoucherType() ?: false).setContent(dialogContent.content).apply {
                    setListener(object : CJPayKeepDialog.Listener {
                        override fun onPrimaryClick() {
                            dismissDialog(this@apply)

                            if (dialogContent.isExchangeDoubleBtn) {
                                // Exchange reports pass anotherVerify as button_verify, while keep
                                // reports pass an empty one.
                                cjPayKeepDialogConfig.retainTracker.reportExchange(keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, true, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, dialogContent.anotherVerify, dialogContent.title))
                            } else {
                                cjPayKeepDialogConfig.retainTracker.reportKeep(dialogContent.hasVoucher, keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, true, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, "", dialogContent.title))
                            }
                        }

                        override fun onSecondaryClick() {
                            dismissDialog(this@apply)

                            if (dialogContent.isExchangeDoubleBtn) {
                                cjPayKeepDialogConfig.retainTracker.reportKeep(dialogContent.hasVoucher, keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, true, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, "", dialogContent.title))
                            } else {
                                cjPayKeepDialogConfig.retainTracker.reportExchange(keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, true, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, dialogContent.anotherVerify, dialogContent.title))
                            }
                        }

                        override fun onClose() {
                            dismissDialog(this@apply)
                            // Cancel is the only report built with button_name 0.
                            cjPayKeepDialogConfig.retainTracker.reportCancel(dialogContent.hasVoucher, keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, false, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, "", dialogContent.title))
                        }
                    })
                }
            }
            5 -> {
                // shown through Lynx, no native dialog to track here
                cjPayKeepDialogConfig.retainInfoV2Config?.onShow?.invoke()
                // onShow runs before the Lynx dialog is requested. The when yields null, so
                // neither reportShow nor showDialog runs for this type.
                showLynxKeepDialog(activity, cjPayKeepDialogConfig)
                null
            }
            else -> {
                // Every type other than 1, 2, 3 and 5, such as 0, uses the common two-button
                // dialog with fixed cancel and keep texts, and it has no exchange action.
                CJPayCommonDialog.Builder(activity, style).setTitle(dialogContent.title).apply {
                    if (dialogContent.width > 0) {
                        setDialogWidth(dialogContent.width)
                    }
                }.setTitleBold(true).setCancelText(activity.resources.getString(R.string.cj_pay_keep_window_cancel)).setConfirmText(activity.resources.getString(R.string.cj_pay_keep_window_keep)).setConfirmBold(true).setConfirmTextColor(ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)).setCancelTextColor(ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_50)).setCancelClickListener {
                    // dialog is read at click time, after the built dialog has been assigned to
                    // it, so the null check passes once the dialog is shown.
                    dialog?.apply {
                        dismissDialog(this)
                    }

                    cjPayKeepDialogConfig.retainTracker.reportCancel(dialogContent.hasVoucher, keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, false, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, "", dialogContent.title))
                }.setConfirmClickListener {
                    dialog?.apply {
                        dismissDialog(this)
                    }

                    cjPayKeepDialogConfig.retainTracker.reportKeep(dialogContent.hasVoucher, keepDialogType, buildRetainJsonWithVerify(dialogContent.isDoubleButtonVisible, true, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, "", dialogContent.title))
                }.build()
            }
        }

        // Runs for every type, type 5 included, and always before the show is reported.
        trackRetainType(cjPayKeepDialogConfig.tradeNo, keepDialogType)

        // isShowing stops an already visible dialog from being reported and shown again.
        if (dialog != null && !dialog.isShowing) {
            cjPayKeepDialogConfig.retainTracker.reportShow(dialogContent.hasVoucher, keepDialogType, buildRetainJson(dialogContent.isDoubleButtonVisible, dialogContent.hasVoucher, retainInfoInSettings, keepDialogType, dialogContent.btnTxt, dialogContent.anotherVerify, dialogContent.title))

            showDialog(dialog, activity)
        }
    }

    /**
     * Gate and show in one call. It returns true whenever the gate passes; the gate has already
     * rejected non-Activity contexts, so the activity check here does not fail.
     */
    fun tryShowKeepDialog(context: Context?, cjPayKeepDialogConfig: RetainRequest): Boolean {
        if (!shouldShowKeepDialog(context, cjPayKeepDialogConfig)) {
            return false
        }

        val activity = context as? Activity

        if (activity != null) {
            showKeepDialog(activity, cjPayKeepDialogConfig.payType, cjPayKeepDialogConfig)
        }

        return true
    }

    /**
     * 保存当前的交易号，方便打点
     */
    private fun trackRetainType(tradeNo: String, retainType: Int) {
        // Indexes retainTypes by type; any type outside 0 until retainTypes.size is stored as an
        // empty string.
        val retainTypeStr = if (retainType in 0 until RetainDialogStore.retainTypes.size) {
            RetainDialogStore.retainTypes[retainType]
        } else {
            ""
        }

        val outerTradeNo = TradeNoProcessor.parseTradeNo(tradeNo)

        // The page value is always pages[1], whichever type is shown.
        RetainDialogStore.saveRetainInfo(outerTradeNo, RetainDialogStore.pages[1], retainTypeStr)
    }

    private fun showLynxKeepDialog(activity: Activity, cjPayKeepDialogConfig: RetainRequest) {
        val keepDialogParamsV2 = cjPayKeepDialogConfig.retainInfoV2Config
        val eventHandlerMap = keepDialogParamsV2?.eventHandlerMap ?: emptyMap()
        val lynxSchema: String
        val lynxInitData: JSONObject
        val cj_pay_canal: (Dialog) -> Unit
        // The home-page scene takes its schema from retain_info_v2.home_page_info and simply
        // dismisses on cancel. Other scenes use the standard schema from settings and delegate
        // cancel to the ON_CANCEL_AND_LEAVE handler, dismissing only when no handler is
        // registered.
        if (keepDialogParamsV2?.fromScene == PageType.HOME_PAGE) {
            // A missing home_page_info object or lynx_schema field gives an empty schema string.
            lynxSchema = keepDialogParamsV2?.retainInfoV2?.optJSONObject("home_page_info")?.optString("lynx_schema").orEmpty()
            lynxInitData = buildLynxParams(cjPayKeepDialogConfig)
            cj_pay_canal = { dialog -> dismissDialog(dialog) }
        } else {
            lynxSchema = CJPaySettingsManager.getInstance().settings.keep_dialog_standard.schema
            lynxInitData = buildCommonParams(cjPayKeepDialogConfig)
            cj_pay_canal = { dialog ->
                val onCancelAndLeave = eventHandlerMap[EventKey.ON_CANCEL_AND_LEAVE] as Function2<Dialog, Any?, Unit>?
                onCancelAndLeave?.invoke(dialog, null) ?: dismissDialog(dialog)
            }
        }

        // The result callback reads retain_type and position from extra_data, plus the tea_params
        // object, and stores them through reportRetainTrack. Missing extra_data fields become
        // empty strings.
        CJPayLynxKeepDialog.show(lynxSchema, activity, eventHandlerMap, InitDataBuilder.buildInitData(lynxInitData), {
            val extraData = it?.optJSONObject("extra_data")
            val retainType = extraData?.optString("retain_type").orEmpty()
            val retainFrom = extraData?.optString("position").orEmpty()
            val teaParams = it?.optJSONObject("tea_params")

            reportRetainTrack(cjPayKeepDialogConfig.tradeNo, retainFrom, retainType, teaParams.toString())
        }, cj_pay_canal)
    }
}

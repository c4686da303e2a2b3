/*
 * Keeps retain-dialog state in preferences through PrefsUtils under fixed keys. Only one hashed
 * trade number is stored as shown. Marking a new order replaces the old one, so an earlier order
 * reads as not shown again.
 */
package unnamed

import android.text.TextUtils

object RetainDialogStore {
    private val RETAIN_TYPES = listOf("retain_type_default", "retain_type_text", "retain_type_bonus")

    var pages = listOf(
        "home_page",
        "verify_page")
        private set

    fun getRetainTypeName(retainType: Int): String {
        // Index 0 gives the default name and 2 gives the bonus name. Any other value, such as -1
        // or 3, gives an empty string.
        return if (retainType in RETAIN_TYPES.indices) {
            RETAIN_TYPES[retainType]
        } else {
            ""
        }
    }

    fun getRetainTypes(): List<String> = RETAIN_TYPES

    /**
     * 本次收银台生命周期中该订单是否尚未展示过留挽弹窗
     */
    fun isDialogNotShown(hashedTradeNo: String): Boolean {
        // An empty trade number always returns false. Otherwise the result is true only when it
        // differs from the stored one.
        return !TextUtils.isEmpty(hashedTradeNo) &&
            !TextUtils.equals(
                hashedTradeNo,
                PrefsUtils.getString4(
                    "cj_pay_sp_key_keep_dialog_showed_with_trade_no",
                    ""))
    }

    /**
     * 保存挽留交易弹窗信息到SP（始终覆盖）
     */
    fun saveRetainInfo(
        hashedTradeNo: String?,
        retainFrom: String,
        retainTypeStr: String,
        teaParams: String = ""
    ) {

        // TextUtils.isEmpty is true for null, so the non-null assertion below cannot fail.
        if (TextUtils.isEmpty(hashedTradeNo)) return

        val realTradeNo = hashedTradeNo!!
        // Each call overwrites the stored record. If the JSON mapping gives null, an empty string
        // is stored instead.
        PrefsUtils.putString4(
            "cj_pay_sp_key_keep_dialog_retain_info_sp",
            JsonObjectMapper.toJson(
                RetainInfo(
                    realTradeNo,
                    retainTypeStr,
                    retainFrom,
                    teaParams
                )
            )?.toString() ?: "")
    }

    /**
     * 标记本次收银台声明周期中该订单已经展示过留挽弹窗
     */
    fun markDialogShown(
        hashedTradeNo: String
    ) {
        // Empty trade numbers are ignored, so the stored value is left unchanged.
        if (!TextUtils.isEmpty(hashedTradeNo)) {
            PrefsUtils
                .putString4(
                    "cj_pay_sp_key_keep_dialog_showed_with_trade_no",
                    hashedTradeNo)
        }
    }
}

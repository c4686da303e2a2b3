package unnamed

import org.json.JSONObject

/**
 * Every callback gets the dialog type and params. Only dismissal omits hasVoucher.
 */
interface KeepDialogListener {

    /**
     * 弹窗确认按钮点击事件回调
     *
     * @param hasVoucher       true 有凭证的优惠券 false 无凭证的优惠券
     * @param keepDialogType   弹窗的类型
     * @param keepDialogParams 弹窗参数
     */
    fun onDialogConfirmed(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject)

    /**
     * 弹窗取消按钮点击事件回调
     *
     * @param hasVoucher       true 有凭证的优惠券 false 无凭证的优惠券
     * @param keepDialogType   弹窗的类型
     * @param keepDialogParams 弹窗参数
     */
    fun onDialogCancelled(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject)

    /**
     * 弹窗展示事件回调
     *
     * @param hasVoucher       true 有凭证的优惠券 false 无凭证的优惠券
     * @param keepDialogType   弹窗的类型
     * @param keepDialogParams 弹窗参数
     */
    fun onDialogShown(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject)

    /**
     * 弹窗取消（点击消失）事件回调
     *
     * @param keepDialogType   弹窗的类型
     * @param keepDialogParams 弹窗参数
     */
    fun onDialogDismissed(keepDialogType: Int, keepDialogParams: JSONObject)
}

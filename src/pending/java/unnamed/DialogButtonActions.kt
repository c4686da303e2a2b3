/*
 * Builds click listeners for dialog buttons whose behaviour is chosen by an integer button type.
 * Every click first runs the optional callback. It then dismisses the dialog when
 * CustomerServiceLauncher.isNotEnterKey accepts the type. Only when an activity was given does it
 * branch on the type: some types notify a CJPayCallBackCenter handler and go back, some only go
 * back, one opens customer chat, and some do nothing more.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import kotlin.jvm.JvmStatic

object DialogButtonActions {

    /**
     * 创建按钮点击监听器（弹窗场景）
     * @param type 按钮类型（决定点击后的行为）
     * @param dialog 点击后可能关闭的弹窗实例
     * @param activity 宿主页面（用于回调和返回）
     * @param callback 点击时的回调
     */
    @JvmStatic
    fun createClickListener(
        type: Int,
        dialog: CJPayCommonDialog?,
        activity: Activity?,
        callback: Callback2?
    ): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callback runs first on every click, even when both activity and dialog are
                // null.
                callback?.onConfirm()

                if (CustomerServiceLauncher.isNotEnterKey(type)) {
                    dialog?.dismiss()
                }

                if (activity != null) {
                    when (type) {
                        1 -> {
                            // Type 1 passes the current callBackInfo to the handler looked up by
                            // code 104; if that lookup returns null the notification is skipped,
                            // but back navigation still happens.
                            CJPayCallBackCenter.getInstance().OoooOoo(104)?.OooOooo(
                                CJPayCallBackCenter.getInstance().OooOOO()?.callBackInfo
                            )
                            activity.onBackPressed()
                        }

                        2 -> activity.onBackPressed()
                        // Types 6 and 4 add nothing beyond the callback and the possible
                        // dismissal.
                        6 -> {}

                        13 -> {
                            CustomerServiceLauncher.openCustomerChat(activity, CJPaySdkContext())
                        }

                        3 -> {
                            // Same as type 1, but with code 113.
                            CJPayCallBackCenter.getInstance().OoooOoo(113)?.OooOooo(
                                CJPayCallBackCenter.getInstance().OooOOO()?.callBackInfo
                            )
                            activity.onBackPressed()
                        }

                        4 -> {}

                        5 -> {
                            activity.onBackPressed()
                        }

                        else -> {
                            // Unlisted types, e.g. 0 or 7, behave like type 1.
                            CJPayCallBackCenter.getInstance().OoooOoo(104)?.OooOooo(
                                CJPayCallBackCenter.getInstance().OooOOO()?.callBackInfo
                            )
                            activity.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击回调接口
     */
    interface Callback2 {
        fun onConfirm()
    }
}

/*
 * Runs a full-screen loading screen shown while a payment is handed to an outside app, and closes
 * it with a result or an error dialog. initPayFlow finds the views, reads the pay parameters from
 * the launching intent and checks the version string before showing the default user info.
 * showLoading parses the intent again, which restarts the timing clock, and starts the three-dot
 * animation. postPayResult, handlePayResult and showTipsOnUi stop that animation. Then they reveal
 * the user info that setUserInfo tagged, or show a dialog from the single dialog slot. Tracking
 * events along the way go to CashierParams.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.controller

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.integrated.counter.R

import unnamed.ActivityUtils
import unnamed.CJPayCallBackCenter
import unnamed.CashierParams
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.InterpolatorUtils
import unnamed.OuterPayLauncher
import unnamed.OuterPayResultType
import unnamed.OuterPayTracker
import unnamed.StatusBarUtil
import unnamed.ViewUtils
import unnamed.WindowFlags

import org.json.JSONObject

/*
 * 包外抖音支付中间屏通用Controller
 */
abstract class CJBaseOuterPayController(
    private val rootView: View?,
    private val activity: Activity?
) {
    /**
     * Subclasses supply the scene string that parseIntentData passes to OuterPayTracker together
     * with orderNo.
     */
    abstract val payScene: String

    var delayTime: Long = 0
    /**
     * Drives the three-dot loading cycle; startLoadingDots creates it and hideDyLoading ends it.
     */
    private var loadingAnimator: ValueAnimator? = null
    private var userInfoLayout: LinearLayout? = null
    private var avatarView: ImageView? = null
    private var nicknameView: TextView? = null
    private var dyLoadingLayout: LinearLayout? = null
    /**
     * One dialog slot shared by showErrorDialog and showTipDialog.
     */
    private var commonDialog: CJPayCommonDialog? = null
    /**
     * Query parameters from the intent Uri; a parse with no Uri keeps the previous value, which
     * starts as null.
     */
    private var payParams: Map<String, String>? = null
    /**
     * Only read and written through isFinishedState and setFinishedState.
     */
    private var isFinished: Boolean = false
    /**
     * Reset on every parseIntentData call; reportPayResult subtracts it to get loading_time.
     */
    private var startTime: Long = 0
    /**
     * Must be set before parseIntentData runs for the tracker to receive it.
     */
    var orderNo: String = ""
    var payChannel: String? = ""
    /**
     * Compared as a string with "3" in checkDouyinVersion; an empty value skips that check.
     */
    var douyinVersion: String = ""
    /**
     * Shown by showDefaultUserInfo whenever nickName is empty.
     */
    var defaultNickName: String = ""
    var nickName: String = ""
    var avatarUrl: String = ""

    abstract fun onOuterPayStatus(status: Int, extra: String)

    /**
     * The order matters: showDefaultUserInfo writes into views that stay null until initViews has
     * looked them up, and parseIntentData sets startTime and payParams before any later step.
     */
    fun initPayFlow() {
        initViews()
        parseIntentData()
        checkDouyinVersion()
    }

    fun isFinishedState(): Boolean = isFinished

    fun setFinishedState(finished: Boolean) {
        isFinished = finished
    }

    open fun initViews() {
        // With no activity no view is looked up, so later view updates do nothing through their
        // null-safe calls; the window flags are still applied.
        activity?.let { activity ->
            rootView?.setBackgroundColor(activity.resources.getColor(R.color.cj_pay_color_black_161823))
            userInfoLayout = rootView?.findViewById(R.id.ll_user_info)
            avatarView = rootView?.findViewById(R.id.iv_avatar)
            nicknameView = rootView?.findViewById(R.id.tv_nickname)
            dyLoadingLayout = rootView?.findViewById(R.id.ll_dy_loading)
        }
        applyWindowFlags()
    }

    fun showLoading() {
        // Parsing again resets startTime, so loading_time counts from when the loading screen is
        // shown.
        parseIntentData()
        rootView?.visibility = View.VISIBLE
        startLoadingDots()
        reportDouyinOpen()
    }

    /**
     * Switches to the UI thread. On success the dots fade out, the tagged user info appears and a
     * result "1" event is tracked. On failure an error dialog is shown, and its button sends the
     * default error result to the registered callback and finishes the activity.
     */
    fun postPayResult(result: Boolean, errorCode: String, errorMsg: String) {
        activity?.let { activity ->
            activity.runOnUiThread {
                hideDyLoading()
                if (result) {
                    restoreUserInfoVisibility()
                    reportPayResult("1", "", "")
                } else {
                    showErrorDialog(errorCode, errorMsg, R.style.CJ_Pay_Dialog_Without_Layer) {
                        CJPayCallBackCenter.getInstance().outerPayCallback?.onPayResult(
                            OuterPayResultType.buildResult(OuterPayResultType.defaultErrorResult())
                        )
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Same failure path as postPayResult but runs on the calling thread, which must already be the
     * UI thread because it touches views. On success it only hides the loading layout.
     */
    fun handlePayResult(result: Boolean, errorCode: String, errorMsg: String) {
        hideDyLoading()
        if (!result) {
            showErrorDialog(errorCode, errorMsg, R.style.CJ_Pay_Dialog_Without_Layer) {
                CJPayCallBackCenter.getInstance().outerPayCallback?.onPayResult(
                    OuterPayResultType.buildResult(OuterPayResultType.defaultErrorResult())
                )
                activity?.finish()
            }
        }
    }

    /**
     * The pair is turned into a result by OuterPayResultType.buildResult and sent only if an outer
     * pay callback is registered; the activity closes either way.
     */
    fun callbackAndFinish(result: Pair<String, String>) {
        CJPayCallBackCenter.getInstance().outerPayCallback?.onPayResult(OuterPayResultType.buildResult(result))
        activity?.finish()
    }

    fun setUserInfo(nickName: String?, avatar: String?) {
        // Tag 1 marks a filled field, and restoreUserInfoVisibility reveals only tagged fields; a
        // null or empty value leaves the tag unset.
        if (!nickName.isNullOrEmpty()) {
            nicknameView?.tag = 1
            nicknameView?.text = nickName
        }
        if (!avatar.isNullOrEmpty()) {
            avatarView?.tag = 1
            ImageLoader.getInstance().loadInto(activity, avatar, avatarView)
        }
    }

    private fun applyWindowFlags() {
        StatusBarUtil.applyPaddingForWindow(activity?.window, rootView, false)
        WindowFlags.addFlags(activity, 8192)
    }

    open fun parseIntentData() {
        activity?.let {
            startTime = System.currentTimeMillis()
            // The data arrives as a Uri extra; when it is missing, payParams is left unchanged but
            // the tracker below is still updated.
            val uri = it.intent?.getParcelableExtra<Uri>("tt_cj_pay_data_from_dy")
            if (uri != null) {
                payParams = OuterPayLauncher.parseQueryParams(uri)
            }
            OuterPayTracker.setOuterAppInfo(payScene, orderNo)
        }
    }

    fun checkDouyinVersion() {
        when {
            // Plain string comparison: "2.9" sorts before "3", so it shows the low-version dialog,
            // while "3.1" goes on to the user info.
            douyinVersion.isNotEmpty() && douyinVersion.compareTo("3") < 0 -> {
                showErrorDialog(
                    "-99",
                    "抖音版本过低，请升级后重试",
                    R.style.CJ_Pay_Dialog_Without_Layer
                ) {
                    // The button sends the version-too-low result and finishes the activity.
                    callbackAndFinish(OuterPayResultType.versionTooLowResult())
                }
            }
            else -> {
                showDefaultUserInfo()
            }
        }
    }

    /**
     * 显示默认用户信息
     */
    open fun showDefaultUserInfo() {
        // With nickName "" and defaultNickName "Guest", "Guest" is shown; an empty avatarUrl
        // leaves the avatar untagged.
        setUserInfo(
            if (TextUtils.isEmpty(nickName)) defaultNickName else nickName,
            avatarUrl
        )
    }

    /**
     * 显示错误弹窗
     */
    fun showErrorDialog(errCode: String, errorMsg: String, style: Int, action: () -> Unit) {
        activity?.let {
            // The dialog is shared with showTipDialog. Any earlier dialog is dismissed and a new
            // one is built here, so its title, style and click action are those of this call.
            commonDialog?.dismiss()
            commonDialog = null
            if (commonDialog == null) {
                commonDialog = DialogFactory.createDialog(
                    DialogFactory.createBuilder(it)
                        .setTitle(
                            if (TextUtils.isEmpty(errorMsg))
                                it.getString(R.string.cj_pay_network_error)
                            else
                                errorMsg
                        )
                        .setSubTitle("")
                        .setCancelText("")
                        .setConfirmText("")
                        .setSingleText(it.getString(R.string.cj_pay_i_know))
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .setSingleClickListener(object : View.OnClickListener {
                            // The dialog is dismissed before the action runs, so the action may
                            // safely finish the activity.
                            override fun onClick(view: View?) {
                                commonDialog?.dismiss()
                                action.invoke()
                            }
                        })
                        .setDialogWidth(0)
                        .setDialogHeight(0)
                        .setCancelColor(it.resources.getColor(R.color.cj_pay_color_gray_202))
                        .setCancelBold(false)
                        .setConfirmColor(it.resources.getColor(R.color.cj_pay_color_new_blue))
                        .setConfirmBold(false)
                        .setSingleColor(it.resources.getColor(R.color.cj_pay_color_new_blue))
                        .setSingleBold(false)
                        .setDialogStyle(style)
                )
            }
            commonDialog?.let { dialog -> ActivityUtils.showDialog(dialog, it) }
        }
    }

    fun showTipDialog(errorMsg: String, action: () -> Unit) {
        activity?.let {
            // Unlike showErrorDialog, an existing dialog is reused. A dialog built earlier by
            // either method is shown again with its own title and action, so this call's message
            // and action apply only when the slot is empty.
            if (commonDialog == null) {
                commonDialog = DialogFactory.createDialog(
                    DialogFactory.createBuilder(it)
                        .setTitle(
                            if (TextUtils.isEmpty(errorMsg))
                                it.getString(R.string.cj_pay_network_error)
                            else
                                errorMsg
                        )
                        .setTitleColor(it.resources.getColor(R.color.cj_pay_color_black_161823))
                        .setTitleBold(true)
                        .setSubTitle("")
                        .setCancelText("")
                        .setConfirmText("")
                        .setSingleText(it.getString(R.string.cj_pay_i_know))
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .setSingleClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                commonDialog?.dismiss()
                                action.invoke()
                            }
                        })
                        .setDialogWidth(280)
                        .setDialogHeight(0)
                        .setSingleTextSize(15F)
                        .setSingleColor(it.resources.getColor(R.color.cj_pay_color_black_161823))
                        .setSingleBold(true)
                        .setUseHeavyTypeface(true)
                        .setDialogStyle(R.style.CJ_Pay_Dialog_With_Layer)
                )
            }
            commonDialog?.let { dialog -> ActivityUtils.showDialog(dialog, it) }
        }
    }

    fun getPayParams(): Map<String, String>? = payParams

    /**
     * 在主线程显示授权失败提示框
     */
    fun showTipsOnUi(tips: String) {
        // Switches to the UI thread. The impression event is tracked as soon as the tip is shown,
        // and the click event is tracked with the button label only when the user presses it.
        activity?.let { act ->
            act.runOnUiThread {
                hideDyLoading()
                showTipDialog(tips) {
                    reportAuthFailClick(act.getString(R.string.cj_pay_i_know))
                }
                reportAuthFailToast(tips)
            }
        }
    }

    fun hideDyLoading() {
        // end() jumps the animator to its final value. The layout then fades out over 200 ms and
        // becomes GONE only when the fade ends.
        loadingAnimator?.end()
        val alpha = AlphaAnimation(1.0f, 0f).apply {
            duration = 200
            InterpolatorUtils.getDefaultInterpolator()?.let { interpolator = it }
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    dyLoadingLayout?.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        dyLoadingLayout?.startAnimation(alpha)
    }

    private fun startLoadingDots() {
        // With no root view no dots are found and loadingAnimator stays null.
        rootView ?: return
        val dots = listOf<ImageView>(
            rootView.findViewById(R.id.dy_brand_loading_dot_iv1),
            rootView.findViewById(R.id.dy_brand_loading_dot_iv2),
            rootView.findViewById(R.id.dy_brand_loading_dot_iv3)
        )
        activity?.let { act ->
            loadingAnimator = ValueAnimator.ofInt(0, 3).apply {
                duration = 750
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    for (dot in dots) {
                        dot.background = act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot)
                        val value = animation.animatedValue as Int
                        if (value in 0..2) {
                            dots[value].background = act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot_white)
                        }
                    }
                }
            }
            loadingAnimator?.start()
        }
    }

    fun restoreUserInfoVisibility() {
        // Tags are set only by setUserInfo, so only fields that received data are revealed.
        if (nicknameView?.tag == 1) {
            nicknameView?.visibility = View.VISIBLE
            userInfoLayout?.visibility = View.VISIBLE
        }
        if (avatarView?.tag == 1) {
            avatarView?.visibility = View.VISIBLE
            userInfoLayout?.visibility = View.VISIBLE
        }
        // Animates only when at least one field made the layout visible.
        if (userInfoLayout?.visibility == View.VISIBLE) {
            showUserInfoAnimation()
        }
    }

    private fun showUserInfoAnimation() {
        val uiInfoLayout = userInfoLayout
        val act = activity
        // Nothing is animated without the layout or a live activity.
        if (uiInfoLayout == null || !ActivityUtils.isActivityAlive(act)) return

        // Measuring with UNSPECIFIED gives the layout's natural size even before it has been laid
        // out.
        uiInfoLayout.measure(
            View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED)
        )

        // Scaling from 0.8 pivots on the left edge, so shifting by the lost width re-centres it: a
        // 200 px wide layout starts 200*0.2/2 = 20 px to the right.
        val distanceX = (uiInfoLayout.measuredWidth * (1 - 0.8f) / 2)
        // Example: a 2000 px screen, a 100 px tall layout, a 100 px navigation bar and 88 dp as
        // 264 px give 1000 - 40 - 100 - 264 = 596 px. The layout starts that far down and slides
        // up into place.
        val distanceY = (ViewUtils.getScreenHeight(act) / 2 - (uiInfoLayout.measuredHeight * 0.8f / 2)
                - ViewUtils.getNavigationBarHeight(act) - DensityUtils.dpToPx(88f, act).toFloat())

        val translateAnimation = TranslateAnimation(distanceX, 0f, distanceY, 0f).apply {
            duration = 300
        }

        val scaleAnimation = ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f).apply {
            duration = 300
        }

        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }

        // The set shares one interpolator across all three animations; fillAfter keeps the final
        // position, scale and opacity.
        val animationSet = AnimationSet(true).apply {
            addAnimation(scaleAnimation)
            addAnimation(translateAnimation)
            addAnimation(alphaAnimation)
            val interpolator = InterpolatorUtils.getDefaultInterpolator()
            if (interpolator != null) {
                setInterpolator(interpolator)
            }
            fillAfter = true
        }
        uiInfoLayout.startAnimation(animationSet)
    }

    private fun reportDouyinOpen() {
        val jsonObject = JSONObject()
        // Any exception from put is dropped, and the event is still sent with whatever fields were
        // added.
        try {
            jsonObject.put("result", "0")
            jsonObject.put("douyin_version", ViewUtils.getDouyinVersion(activity))
        } catch (ignored: Exception) {
        }
        CashierParams.trackEvent("wallet_cashier_opendouyin_loading", jsonObject)
    }

    private fun reportPayResult(result: String, errorCode: String, errorMessage: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("result", result)
            jsonObject.put("error_code", errorCode)
            jsonObject.put("error_message", errorMessage)
            jsonObject.put("douyin_version", ViewUtils.getDouyinVersion(activity))
            // Milliseconds since the latest parseIntentData call.
            jsonObject.put("loading_time", System.currentTimeMillis() - startTime)
        } catch (ignored: Exception) {
        }
        CashierParams.trackEvent("wallet_cashier_douyincashier_result", jsonObject)
    }

    private fun reportAuthFailToast(msg: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("toast_msg", msg)
        } catch (ignored: Exception) {
        }
        // Impression event for the tip dialog, carrying its message.
        CashierParams.trackEvent("wallet_payment_auth_fail_imp", jsonObject)
    }

    private fun reportAuthFailClick(buttonName: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("button_name", buttonName)
        } catch (ignored: Exception) {
        }
        // Click event carrying the label of the button that was pressed.
        CashierParams.trackEvent("wallet_payment_auth_fail_click", jsonObject)
    }
}

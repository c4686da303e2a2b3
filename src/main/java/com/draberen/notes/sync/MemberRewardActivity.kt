/*
 * Hosts a Compose reward and invitation page, drawn by showReward, and answers its callbacks.
 * These fetch reward data over HTTP with the account token, open promotion dialogs, share an
 * invite link, and open the buy sheet, order list and rules. Launch extras, read again after
 * onNewIntent, can open a promotion dialog, start the pay flow or run openShare() in the page. The
 * pay flow runs from handleShowPay in ShowPay.kt through the loading dialog, then startPay, and
 * ends in onPayResult. onPayResult stores VIP info, refreshes the page through JsBridge and shows
 * a promotion dialog.
 */
package com.draberen.notes.sync

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bd.libpay.Subscription
import com.bytedance.keva.Keva
import com.draberen.common.sync.vip.BuyVipFragment
import com.draberen.common.sync.vip.BuyVipViewModel
import com.draberen.libcommon.CommonDialog
import com.draberen.notes.LawDetailActivity
import com.draberen.notes.R
import java.io.IOException
import unnamed.AiEventReporter
import unnamed.ApiException as ApiErrorException
import unnamed.OptionalContextHolder
import unnamed.CustomToast
import unnamed.HttpApi
import unnamed.JsBridge
import unnamed.NoteLog
import unnamed.NotesCallback
import unnamed.NotesTheme
import unnamed.HttpApiCallback
import unnamed.RewardDialogInfoModel
import unnamed.RewardInfoModel
import unnamed.ScreenUtil
import unnamed.ThemeColors
import unnamed.ToastUtils
import unnamed.CloudAccountManager as UserAccountManager
import unnamed.VipInfoManager
import unnamed.showReward

class MemberRewardActivity : FragmentActivity() {
    /**
     * Activity-scoped view model; handleShowPay receives this same instance and loads
     * subscriptions and loading state from it, and startPay creates orders through it.
     */
    private val viewModel: BuyVipViewModel by viewModels()
    /**
     * Created on the first showLoadingDialog and reused afterwards; while null,
     * dismissLoadingDialog does nothing.
     */
    private var commonDialog: CommonDialog? = null
    private val TAG = "MemberRewardActivity"


    /**
     * The source comes from the current intent's from extra, or is empty when that extra is
     * absent, so after onNewIntent clicks carry the newer intent's source.
     */
    private fun reportActivityClick(item: String) {
        val from = intent.getStringExtra("from") ?: ""
        AiEventReporter.reportClick(item, "", "share_activities_page", null, from = from)
    }

    /**
     * Lays content out under a transparent status bar and hides the navigation bar; the
     * light-status-bar flag asks for dark status icons.
     */
    private fun setImmersiveStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * The LiveData from createAndPay is observed with this activity as owner, so a result arriving
     * while stopped is held until the activity is started again, then handed to onPayResult.
     */
    fun startPay(subscription: Subscription, from: String) {
        viewModel.createAndPay(
            from,
            subscription,
            "4.3.1",
            1883
        ).observe(this@MemberRewardActivity) {
            onPayResult(it)
        }
    }

    private fun onPayResult(ht: Result<Any?>) {
        // Results are dropped while finishing or below STARTED, so no dialog or toast is raised on
        // a page that is going away.
        if (!isFinishing && lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            if (ht.isSuccess) {
                // Stores a clone of the returned VIP info; if the result or its vipInfoResult is
                // null, null is stored.
                VipInfoManager.setVipInfo(
                    (ht.getOrNull() as BuyVipViewModel.CreateAndPayResult?)?.vipInfoResult?.clone())
                JsBridge.evaluate("refetchData()")
                // Bonus days come from the promotion repo, not from the pay result, and default to
                // 0 when no pay_bonus_days entry exists.
                val bonusDays = Keva.getRepo("promotion").getInt("pay_bonus_days", 0)
                NoteLog.logInfoTag(TAG, "pay success bonusDays = $bonusDays")
                ReportLoginViewModel.startMemberPromotionDialog(this, 4, bonusDays, null, false)
            } else {
                NoteLog.logInfoTag(TAG, "pay failed")
                // A failed result without an attached exception ends the method silently.
                val exception = ht.exceptionOrNull() ?: return
                // IOException shows a connection-error toast and API code 10011 shows the
                // order-in-progress toast; every other failure is only printed as a stack trace.
                if (exception is IOException) {
                    CustomToast.makeText(
                        this, resources.getString(smartisan.widget.R.string.networkConnectError), Toast.LENGTH_LONG
                    )?.show()
                } else if (exception is ApiErrorException) {
                    if (exception.code == 10011) {
                        CustomToast.makeText(
                            this, resources.getString(R.string.err_order_in_progress),
                            Toast.LENGTH_LONG
                        )?.show()
                    } else {
                        exception.printStackTrace()
                    }
                } else {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * Does nothing while finishing, before any dialog was built, or when the dialog is already
     * hidden.
     */
    fun dismissLoadingDialog() {
        if (isFinishing) return
        val dialog = commonDialog
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }

    /**
     * Repeated calls do not stack dialogs: one non-cancelable dialog is built once, and the
     * message is set and the dialog shown only when it is not already showing.
     */
    fun showLoadingDialog() {
        if (isFinishing) return
        if (commonDialog == null) {
            commonDialog = CommonDialog.Builder(this)
                .setCancelable(false)
                .create()
        }
        commonDialog?.run {
            if (!isShowing) {
                setProgressMessage(getString(R.string.loading))
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveStatusBar()
        ScreenUtil.setStatusBarStyle(window)
        // The application context is set before setContent, and the launch extras are handled only
        // after the content is set.
        OptionalContextHolder.context = applicationContext
        setContent {
            NotesTheme(color = ThemeColors.backgroundColor) {
                showReward(
                    object : NotesCallback {
                        override fun onFetchAliPay() {
                            handleShowPay(viewModel)
                        }

                        // Stores the reward id, or -1 when it is null, under invitation_record_id,
                        // then opens dialog type 4 when isVip is 1 and type 3 otherwise.
                        override fun showRewardDialog(model: RewardDialogInfoModel) {
                            NoteLog.logInfoTag(TAG, "showRewardDialog model = $model")
                            Keva.getRepo("promotion").storeInt("invitation_record_id", model.rewardId ?: -1)
                            ReportLoginViewModel.startMemberPromotionDialog(this@MemberRewardActivity,
                                if (model.isVip == 1) 4 else 3, model.bonusDays
                            )
                        }

                        override fun requestStatusBarHeight(onContent: (String) -> Unit) {
                            // The page receives the value returned by ScreenUtil unchanged,
                            // converted to a string.
                            val statusBarHeight = ScreenUtil.getStatusBarHeight(applicationContext)
                            NoteLog.logDebugTag(TAG, "statusHeight = $statusBarHeight")
                            onContent(statusBarHeight.toString())
                        }

                        override fun showToast(content: String) {
                            ToastUtils.showToast(applicationContext, content)
                        }

                        // Saves the user's own code under invitation_code_self, then opens an
                        // invite-mode share sheet whose link path ends with the code; for example,
                        // code AB12 yields .../m/invite/share/AB12.
                        override fun shareInvitation(invitationCode: String) {
                            Keva.getRepo("promotion").storeString("invitation_code_self", invitationCode)
                            ShareView(this@MemberRewardActivity)
                                .apply {
                                    inviteMode = true
                                    shareUrl = "https://www.app.example/m/invite/share/$invitationCode"
                                    loadShareTargets()
                                    show()
                                }
                            reportActivityClick("invite_btn")
                        }

                        override fun openBuyVip() {
                            // Uses the same lifecycle guard as onPayResult; the click is reported
                            // as renewal_btn for current VIPs and as vip_btn when VIP info is
                            // missing or not VIP.
                            if (!isFinishing && lifecycle.currentState
                                    .isAtLeast(Lifecycle.State.STARTED)
                            ) {
                                BuyVipFragment().show(supportFragmentManager, BuyVipFragment.TAG)
                                if (VipInfoManager.getVipInfo()?.isVip == true) {
                                    reportActivityClick("renewal_btn")
                                } else {
                                    reportActivityClick("vip_btn")
                                }
                            }
                        }

                        override fun openOrderList() {
                            startActivity(Intent(this@MemberRewardActivity, OrderListActivity::class.java))
                        }

                        override fun close() {
                            finish()
                        }

                        override fun fetchRewardInfo(
                            rewardInfoModel: RewardInfoModel,
                            onContent: (String) -> Unit
                        ) {
                            val accountInfo =
                                UserAccountManager.getInstance(baseContext).loadAccountInfo()
                            // Without stored account info, the page gets an empty string at once
                            // and no request is sent.
                            if (accountInfo == null) {
                                onContent("")
                                return
                            }
                            HttpApi.request(
                                applicationContext,
                                rewardInfoModel.url,
                                object : HttpApiCallback {
                                    override fun onRawResponse(url: String?) {
                                        NoteLog.logDebugTag(TAG, "onStart url = $url")
                                    }

                                    override fun onSuccess(result: String?, extra: HashMap<String, String>?) {
                                        NoteLog.logDebugTag(TAG, "result = $result")
                                        // A null body becomes an empty string, so the page
                                        // receives a string in either case.
                                        if (result != null) {
                                            onContent(result)
                                        } else {
                                            onContent("")
                                        }
                                    }

                                    // On error a log line is written and the page gets an empty
                                    // string.
                                    override fun onError(errorCode: Int, errorInfo: String?) {
                                        NoteLog.logDebugTag(TAG, "onError = $errorCode")
                                        onContent("")
                                    }
                                },
                                accountInfo.getToken(), null, false
                            )
                        }

                        override fun openRules() {
                            LawDetailActivity.startPromotionRules(this@MemberRewardActivity)
                        }
                    }
                )
            }
        }
        handleLaunchIntent()
        reportPageView()
    }

    /**
     * Every action returns, so at most one runs per intent. If show_dialog is set but neither
     * dialog condition holds, the pay and share extras are still checked.
     */
    private fun handleLaunchIntent() {
        val showDialog = intent.getBooleanExtra("show_dialog", false)
        val showPayOneCoin = intent.getBooleanExtra("show_pay_one_coin", false)
        val showShare = intent.getBooleanExtra("show_share", false)
        NoteLog.logInfoTag(
            TAG,
            "showDialogOrNot showDialog = $showDialog, showPayOneCoin = $showPayOneCoin, showShare = $showShare"
        )
        val isVip = VipInfoManager.getVipInfo()?.isVip
        if (showDialog) {
            // Known non-VIPs and members whose lastPayPrice equals 100 get dialog type 2; a null
            // isVip falls through to the price check.
            if (isVip == false) {
                ReportLoginViewModel.startMemberPromotionDialog(this, 2)
                return
            } else if (VipInfoManager.getVipInfo()?.lastPayPrice == 100) {
                ReportLoginViewModel.startMemberPromotionDialog(this, 2)
                return
            }
        }
        if (showPayOneCoin) {
            handleShowPay(viewModel)
            return
        }
        if (showShare) {
            JsBridge.evaluate("openShare()")
            return
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the first launch intent, and
        // handleLaunchIntent and the click reports would read stale extras.
        setIntent(intent)
        handleLaunchIntent()
    }

    /**
     * Called only from onCreate, so an intent delivered through onNewIntent records no further
     * page view.
     */
    private fun reportPageView() {
        val from = intent.getStringExtra("from") ?: ""
        AiEventReporter.reportShowFrom("share_activities_page", from)
    }

}

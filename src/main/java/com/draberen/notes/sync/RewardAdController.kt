/*
 * Runs a rewarded-video offer for MoreActivity, gated by VipManager. handleAdRequest shows either
 * a choice dialog or an expiry dialog. In the choice dialog, the video button starts loading the
 * ad behind a blocking progress dialog. The loader callbacks then close the progress and either
 * play the ad, report the failure, or, on reward, refresh state through the activity's shared
 * ServerTimeViewModel before calling rewardObtained. launchReadyCheck fetches server time in the
 * activity's lifecycle scope with a two-second limit before calling onReady, and destroy closes
 * the progress, cancels that job and releases the loader.
 */
package com.draberen.notes.sync

import android.content.DialogInterface
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.reward.RewardAdEventListener
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.ad.reward.RewardVideoLoader
import com.meishu.sdk.core.utils.AdErrorInfo
import com.draberen.libcommon.CommonDialog
import com.ss.android.update.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import mitara.app.SmartisanProgressDialogCompat
import unnamed.AiEventReporter
import unnamed.RewardMediaListener
import unnamed.VipManager

class RewardAdController(
    private val activity: MoreActivity,
    private val rewardObtained: () -> Unit,
    val requestAdFailed: () -> Unit
) {
    /**
     * A new loader is built on each showRewardAd call, and the previous one is destroyed first, so
     * only one loader at a time holds the listener.
     */
    private var rewardVideoLoader: RewardVideoLoader? = null
    /**
     * ViewModelProvider scopes this to the activity, so other code in the same activity asking for
     * ServerTimeViewModel gets this same instance.
     */
    private val viewModel = ViewModelProvider(activity).get(ServerTimeViewModel::class.java)
    /**
     * Created lazily by the first showProgress and reused afterward.
     */
    private var progressDialog: SmartisanProgressDialogCompat? = null
    /**
     * Tracks the ready-check coroutine so launchReadyCheck starts at most one at a time and
     * destroy can cancel it.
     */
    private var job: Job? = null

    /**
     * syncState runs before the callback, so rewardObtained always runs after
     * VipManager.refreshSyncState.
     */
    private fun notifyRewardObtained() {
        viewModel.syncState()
        rewardObtained()
    }

    /**
     * A no-op handler whose signature matches the click listener, so it can be passed by reference
     * as the expiry dialog's cancel action.
     */
    private fun ignoreClick(dialog: DialogInterface, which: Int) = Unit

    /**
     * Uses the same startMainSync arguments as the VIP button in showRewardAd.
     */
    private fun onSettingsConfirmClick(dialog: DialogInterface, which: Int) {
        activity.startMainSync(true, "setting_page,video_btn")
        dialog.dismiss()
    }

    /**
     * Nothing is shown when ads are disabled; otherwise canWatchRewardVideo chooses between the
     * offer dialog and the expiry dialog.
     */
    fun handleAdRequest(onAdClick: () -> Unit) {
        if (!VipManager.isAdEnabled()) {
            return
        }
        if (VipManager.canWatchRewardVideo()) {
            showRewardAd(onAdClick)
        } else {
            showExpiryDialog()
        }
    }

    /**
     * Returns early for a finishing activity, because showing a window for it can throw.
     */
    private fun showProgress() {
        if (activity.isFinishing) {
            return
        }
        if (progressDialog == null) {
            progressDialog = SmartisanProgressDialogCompat(activity)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setCancelable(false)
        }
        // The isShowing check keeps repeated calls from showing the dialog twice.
        progressDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun showRewardAd(onAdClick: () -> Unit) {
        rewardVideoLoader?.destroy()
        // 初始化激励视频加载器
        rewardVideoLoader = RewardVideoLoader(
            activity,
            MsAdSlot.Builder()
                .setPid("REWARD_VIDEO_PID")
                .setVideoMute(false) // 激励视频是否静音
                .build(),
            object : RewardAdEventListener {
                // The progress closes first; if ad is null, only the progress is dismissed and
                // nothing plays.
                override fun onAdReady(ad: RewardVideoAd?) {
                    dismissProgress()
                    ad?.setMediaListener(RewardMediaListener())
                    ad?.showAd(activity)  // 显示激励视频
                }

                /** 广告请求失败回调 */
                override fun onAdError(adInfo: AdErrorInfo?) {
                    // A null adInfo is reported as the text "null", because toString on a null
                    // Kotlin value yields that string.
                    dismissProgress()
                    requestAdFailed()
                    AiEventReporter.reportShowCard(
                        "rv_request_fail",
                        "reward_video",
                        "reward_video_page",
                        adInfo?.code.toString()
                    )
                }

                // The reward map is ignored; the reward is delivered before the event is reported.
                override fun onReward(map: Map<String, Any>?) {
                    notifyRewardObtained()
                    AiEventReporter.reportShowCard(
                        "rv_reward",
                        "reward_video",
                        "reward_video_page"
                    )
                }

                override fun onVideoCached(ad: RewardVideoAd?) {
                    // 激励视频缓存已成功的回调
                }
            }
        )

        // The negative button only reports a click and is given no other action.
        val builder1 = CommonDialog.Builder(activity).setTitle(2131953043)
            .setViewResId(2131493057)
            .setMessage(VipManager.getRewardMessage())
            .setNegativeButton(R.string.cancel) { dialog2, _ ->
                AiEventReporter.reportClick(
                    "cancel_btn",
                    "ads_free_card",
                    "setting_page"
                )
            }.setCancelable(false)
        val alertDialog1 = builder1.create()
        alertDialog1.show()

        // The buttons are looked up after show(); the !! throws NullPointerException if the layout
        // lacks either id.
        val vipButton: TextView = alertDialog1.findViewById<TextView>(R.id.physics_button_1)!!
        vipButton.setOnClickListener {
            AiEventReporter.reportClick("vip_btn", "ads_free_card", "setting_page")
            activity.startMainSync(true, "setting_page,video_btn")
            alertDialog1.dismiss()
        }
        vipButton.text = VipManager.getVipButtonText()

        val videoButton: TextView = alertDialog1.findViewById<TextView>(R.id.physics_button_2)!!
        // The order is: notify the caller, start loading, report, then block with progress.
        // onAdReady or onAdError later dismisses that progress.
        videoButton.setOnClickListener {
            AiEventReporter.reportClick("video_btn", "ads_free_card", "setting_page")
            onAdClick()
            rewardVideoLoader?.loadAd()
            AiEventReporter.reportShowCard(
                "rv_request",
                "reward_video",
                "reward_video_page"
            )
            showProgress()
            alertDialog1.dismiss()
        }
        videoButton.text = VipManager.getVideoButtonText()
    }

    fun showExpiryDialog() {
        val alertDialogBuilderOrNull = CommonDialog.Builder(activity)
        val expireTime = VipManager.getExpireTime()
        // A non-positive expiry time gives an empty date string; otherwise, for an expiry on the
        // 5th at 14:30 local time, the result is "05 日 14 时".
        val formatString = if (expireTime > 0) {
            // 日期字符串
            val dateString = SimpleDateFormat("dd 日 HH 时").format(Date(expireTime))
            dateString
        } else {
            ""
        }
        val builder = alertDialogBuilderOrNull
            .setTitle(activity.getString(2131953039))
            .setMessage(
                activity.getString(
                    2131953040,
                    formatString,
                    VipManager.getRemainingDays().toString()
                )
            ).setPositiveButton(VipManager.getVipButtonText(), ::onSettingsConfirmClick)
            .setNegativeButton(R.string.cancel, ::ignoreClick).setCancelable(false)
        val alertDialog = builder
            .create()
        alertDialog.show()
    }

    /**
     * Clearing the fields lets later calls behave as if fresh: showRewardAd builds a new loader,
     * and launchReadyCheck can start again.
     */
    fun destroy() {
        dismissProgress()
        job?.cancel()
        job = null
        rewardVideoLoader?.destroy()
        rewardVideoLoader = null
    }

    /**
     * Safe to call before any progress has been created, because the null case is skipped.
     */
    fun dismissProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    fun launchReadyCheck(onReady: () -> Unit) {
        if (!VipManager.shouldCheckAdReady()) return
        if (job?.isActive == true) return
        // withTimeout throws after 2000 ms; that exception, like any fetch failure, is caught
        // below, printed, and skips onReady.
        job = activity.lifecycleScope.launch {
            try {
                withTimeout(2000) {
                    viewModel.fetchServerTime()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                return@launch
            }

            // onReady runs only when the fetch succeeded and ads are still enabled afterward.
            if (VipManager.isAdEnabled()) {
                onReady()
            }
        }
    }
}

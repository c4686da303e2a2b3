/*
 * Shows the launch splash, decides whether to request a full-screen splash ad, and then forwards
 * to the notes list or the note editor. onCreate picks a launch type from the static launchTime
 * and the force_show_ad extra, and skips ads for VIP users, when an ad config is missing, or when
 * shouldShowAd refuses. Otherwise it starts a server-time fetch alongside the ad request.
 * requestAd races the ad loader against a timeout job, and AdEventListener reacts to SDK
 * callbacks, waiting on the server-time result before showing the ad. Each exit path funnels into
 * navigateToMain, which defers itself while the activity is paused.
 */
package com.draberen.notes

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.draberen.notes.sync.ServerTimeViewModel
import com.mitara.notes.CreateNotesActivity
import com.mitara.notes.utils.NotesUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import me.jessyan.autosize.internal.CancelAdapt
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.AdSdkManager
import unnamed.AdState
import unnamed.AiEventReporter
import unnamed.AppSettingsReader
import unnamed.LaunchType
import unnamed.NoteLog
import unnamed.VipInfoManager

class Splash : AppCompatActivity(), CancelAdapt {

    private var vipButton: TextView? = null
    /**
     * Timeout coroutine from requestAd; cancelling it on exposure or navigation stops its fallback
     * failure report and navigation.
     */
    private var adJob: Job? = null
    private var adContainer: ViewGroup? = null
    private var splashContainer: ViewGroup? = null
    private var adState: AdState? = null
    /**
     * Starts true, so a navigateToMain call from onCreate, before the first onResume, proceeds at
     * once instead of being deferred.
     */
    private var resumed = true
    /**
     * Set in onAdReady; makes onResume navigate, so coming back to this activity after an ad
     * leaves the splash.
     */
    private var adShown = false
    /**
     * From the force_show_ad extra; when true, navigateToMain only finishes this activity without
     * starting another, and a non-first launch counts as HOT.
     */
    private var forceShowAd = false
    private var adSkipped = false
    /**
     * Set when navigateToMain runs while paused; onResume then retries the navigation.
     */
    private var navigationPending = false
    /**
     * Result of the server-time fetch, awaited by onAdReady before the ad is shown; stays null
     * when no fetch was started, and then a ready ad is never shown.
     */
    private var serverTimeDeferred: Deferred<Result<Unit>>? = null
    private lateinit var viewModel: ServerTimeViewModel

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSSZ")

    companion object {
        // Process-wide: zero means no splash has run yet in this process, so the launch is COLD;
        // each onCreate sets it at its end.
        private var launchTime: Long = 0

        /**
         * 上次展示时间
         */
        private var lastShownTime: Long = 0
    }

    /**
     * Share intents (ACTION_SEND or ACTION_SEND_MULTIPLE) are retargeted to CreateNotesActivity,
     * keeping their extras; anything else opens NewNotesActivity carrying the incoming data URI.
     */
    private fun createNextIntent(): Intent {
        val action = intent?.action
        if (action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE) {
            return getIntent().setComponent(
                ComponentName(
                    this,
                    CreateNotesActivity::class.java
                )
            )
        } else {
            return Intent(this, NewNotesActivity::class.java).apply {
                data = intent?.data

                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * When the SDK manager's show-disabled flag is set, the ad is refused once and the flag is
     * cleared, so the next launch reaches Launch.canShowAppOpenAd; isList is only forwarded there.
     */
    private fun shouldShowAd(type: LaunchType, isList: Boolean): Boolean {
        val pf = AdSdkManager
        if (!pf.isShowDisabled()) {
            return Launch.canShowAppOpenAd(type, isList)
        } else {
            NoteLog.logDebug("Ads will not be shown during the first launch")
        }
        pf.setShowDisabled(false);
        return false
    }

    /**
     * Runs as adJob: starts loading, then sleeps for loadTimeout. Unless onAdExposure or
     * navigateToMain cancels it first, it reports a splash failure with note_101 and navigates on.
     * The loader gets its own 5000 argument, separate from loadTimeout.
     */
    private fun requestAd(type: LaunchType, loadTimeout: Long) {
        adJob = lifecycleScope.launch {
            // Real metrics include the areas under the system bars, which onCreate hides, so the
            // slot matches the full screen.
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            // Cold launches use one placement id; warm and hot launches share the other.
            val pid = when (type) {
                LaunchType.COLD -> "1051360"
                else -> "1051588"
            }
            val adSlot = MsAdSlot.Builder()
                .setPid(pid)
                .setFetchCount(3)
                .setWidth(metrics.widthPixels)
                .setHeight(metrics.heightPixels)
                .setSplashIsFullScreen(true)
                .setIsHideSkipBtn(false)
                .build()
            NoteLog.logDebug(
                "showAd setup pid: $pid, width: ${adSlot.width}, height: ${adSlot.height}, last shown at: "
                        + if (lastShownTime > 0) dateFormat.format(
                    Date(
                        lastShownTime
                    )
                ) else 0
            )
            // Launch type code sent with the request and exposure events: COLD is 0, WARM is 1,
            // HOT is 2.
            var other = "0"
            when (type) {
                LaunchType.COLD -> other = "0"
                LaunchType.WARM -> other = "1"
                LaunchType.HOT -> other = "2"
            }
            val loader = SplashAdLoader(
                this@Splash, splashContainer,
                adSlot, AdEventListener(this@Splash, other),
                5000
            )
            AiEventReporter.reportShowCard(
                "splash_request",
                "splash_ad",
                "splash_page",
                other
            )

            Launch.startModuleTask("splash", "requestAd")
            loader.loadAd()
            // Example: with a splashTimeout of 3000, an ad not exposed within 3 s of this point
            // leads to the failure report and navigation below.
            delay(loadTimeout)
            AiEventReporter.reportShowCard(
                "splash_fail",
                "splash_ad",
                "splash_page",
                "note_101"
            )
            Launch.endModuleTask("splash", "requestAd")
            navigateToMain()
        }
    }

    /**
     * Starts two coroutines: an async server-time fetch capped at 2000 ms, and the ad request.
     * runCatching turns a timeout or error into a failed Result, so awaiting the deferred does not
     * throw.
     */
    private fun fetchServerTimeAndAd(type: LaunchType, loadTimeout: Long) {
        serverTimeDeferred = lifecycleScope.async<Result<Unit>> {
            Launch.startModuleTask("splash", "fetchServerTime")
            val result = runCatching {
                withTimeout(2000L) {
                    viewModel.fetchServerTime()
                }
            }
            Launch.endModuleTask("splash", "fetchServerTime")
            result.exceptionOrNull()?.printStackTrace()
            // On failure it leaves the splash at once, dropping any ad still loading; the Result
            // is still returned so a waiting onAdReady can resume.
            if (result.isFailure) {
                navigateToMain()
            }
            result // 失败或成功都放行
        }
        lifecycleScope.launch {
            Launch.markAdShown()
            requestAd(type, loadTimeout)
            AiEventReporter.reportPageShow("", "splash_page", "0")
        }
    }

    /**
     * Shared exit path for clicks, SDK callbacks, timeouts and onResume. The isFinishing check
     * makes calls after the first finish() do nothing, so at most one next activity is started.
     */
    private fun navigateToMain() {
        if (isFinishing) return
        adJob?.cancel()
        // While paused, nothing navigates. onResume retries when an ad has been shown, for
        // example after returning from a clicked ad, or when a navigation was deferred here.
        if (!resumed) {
            navigationPending = true
            return
        }

        // Sets the shared application flag that onCreate cleared.
        adState?.isSplashActive = true

        // 如果不是强制展示广告, 则进入主界面
        if (!forceShowAd) {
            startActivity(
                createNextIntent().apply {
                    putExtra("ad_skipped", adSkipped)
                }
            )
        }
        // In the forced case only this activity closes, returning to whatever started it.
        finish()

        // Applied right after finish to replace the default exit transition.
        overridePendingTransition(R.anim.notes_remain_still, R.anim.notes_remain_still)
    }

    private fun onVipClick(view: View) {
        Launch.reportLaunchEnd(this, "cold_launch_with_ad_click_vip")
        openVipPage()
    }

    private fun onSkipClick(view: View) {
        Launch.reportLaunchEnd(this, "cold_launch_with_ad_click_close")
        // Set before navigating so the ad_skipped extra carries it.
        adSkipped = true
        AiEventReporter.reportClick("splash_skip_btn", "splash_ad", "splash_page")
        navigateToMain()
    }

    /**
     * Skips createNextIntent and always opens NewNotesActivity with a fixed deep link carrying
     * show_pay_dialog=1, ignoring any share action or data URI from the incoming intent.
     */
    private fun openVipPage() {
        AiEventReporter.reportClick("splash_vip_btn", "splash_ad", "splash_page")
        adState?.isSplashActive = true
        startActivity(Intent(this, NewNotesActivity::class.java).apply {
            data = Uri.parse("snssdk1883://com.bytedance.notes/accounts?show_pay_dialog=1&from=splash_page,splash_vip_btn")
        })
        finish()

        overridePendingTransition(R.anim.notes_remain_still, R.anim.notes_remain_still)
    }

    /**
     * Back is ignored, so only the skip or VIP buttons, ad callbacks, the timeout or the early
     * exits in onCreate leave the splash.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so that the layout inflated below goes through the skin
        // factory.
        SkinInflaterFactory.installActivityFactory(this)

        Launch.startModuleTask("splash", "onCreate")

        forceShowAd = intent?.getBooleanExtra("force_show_ad", false) ?: false
        val isList = intent?.getBooleanExtra("launch_at_list", true) ?: true
        if (!forceShowAd) {
            Launch.resetLaunchState()
        } else {
            Launch.resetTracking()
        }

        viewModel = ViewModelProvider(this).get(ServerTimeViewModel::class.java)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val decorView = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView);
        // Requires the Application class to implement AdState; otherwise the cast throws
        // ClassCastException.
        adState = application as AdState
        // Kept false while the splash is up; navigateToMain and openVipPage set it back to true on
        // exit.
        adState!!.isSplashActive = false

        //不显示状态栏和导航栏
        controller.setSystemBarsBehavior(
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        )
        controller.hide(WindowInsetsCompat.Type.systemBars())

        // enable splash screen prior to setup the content view
        installSplashScreen()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.notes_splash_activity)
        if (!NotesUtil.isDarkMode()) {
            NotesUtil.restoreDefaultSkin()
        }

        splashContainer = findViewById(R.id.splash_container)
        adContainer = findViewById(R.id.ad_container)
        vipButton = findViewById(R.id.vip_button)
        vipButton?.setOnClickListener(this::onVipClick)
        val skipButton = findViewById<View>(R.id.skip_btn)
        skipButton?.setOnClickListener(this::onSkipClick)

        val vipInfo = VipInfoManager.getVipInfo()
        val isVip = vipInfo != null && (vipInfo.isVip)

        val text = Launch.adPlacement
        // The VIP button shows Launch.adPlacement when it is non-empty and keeps the layout text
        // otherwise.
        if (!TextUtils.isEmpty(text)) vipButton?.text = text

        // Example: the first onCreate in a process gives COLD even with force_show_ad; later ones
        // give HOT with that extra and WARM without it.
        val type =
            if (launchTime == 0L) LaunchType.COLD
            else if (forceShowAd) LaunchType.HOT
            else LaunchType.WARM

        val adConfig = AppSettingsReader.getAdConfig()
        // Initializes the SDK only if it has no config yet, then reads the config again.
        if (AdSdk.adConfig() == null){
            // 广告SDK未初始化
            AdSdkManager.init(applicationContext)
        }
        val config = AdSdk.adConfig()
        // VIP users, a missing SDK config, a missing app ad config or a refusal from shouldShowAd
        // each go straight to navigateToMain; only the remaining case requests an ad.
        if (isVip) {
            AiEventReporter.reportSkipAds("vip")
            navigateToMain()
        } else if (config == null) {
            navigateToMain()
        } else if (adConfig == null) {
            navigateToMain()
        } else if (shouldShowAd(type, isList)) {
            fetchServerTimeAndAd(type, adConfig.splashTimeout)
        } else {
            navigateToMain()
        }

        // Set after the decision, so the type chosen above still sees the previous launch's value.
        launchTime = System.currentTimeMillis()
        Launch.endModuleTask("splash", "onCreate")
    }

    override fun onDestroy() {
        Launch.startModuleTask("splash", "onDestroy")
        super.onDestroy()
        Launch.endModuleTask("splash", "onDestroy")
    }

    override fun onPause() {
        Launch.startModuleTask("splash", "onPause")
        super.onPause()
        // From here navigateToMain defers instead of starting the next activity.
        resumed = false
        Launch.endModuleTask("splash", "onPause")
    }

    override fun onResume() {
        Launch.startModuleTask("splash", "onResume")
        super.onResume()
        resumed = true
        // Retries navigation after an ad was ready or after a call deferred while paused.
        if (adShown || navigationPending) navigateToMain()
        Launch.endModuleTask("splash", "onResume")
    }


    override fun onStart() {
        Launch.startModuleTask("splash", "onStart")
        // The onVisible task spans onStart to onStop.
        Launch.startModuleTask("splash", "onVisible")
        super.onStart()
        Launch.endModuleTask("splash", "onStart")
    }

    override fun onStop() {
        Launch.endModuleTask("splash", "onVisible")
        Launch.startModuleTask("splash", "onStop")
        super.onStop()
        Launch.endModuleTask("splash", "onStop")
    }

    /**
     * The splash parameter is the activity that created it; extra is the launch type code from
     * requestAd.
     */
    private inner class AdEventListener(val splash: Splash, val extra: String) :
        SplashAdEventListener {

        override fun onAdError(errorInfo: AdErrorInfo) {
            // Runs on the UI thread before touching the activity.
            splash.runOnUiThread {
                Launch.resetTracking()
                NoteLog.logDebug(
                    "onAdError() called with: errorInfo(" + errorInfo.code + ") = " + errorInfo.message
                            + ", isFinish: " + splash + ".isFinishing"
                )
                if (splash.isFinishing) return@runOnUiThread
                AiEventReporter.reportShowCard(
                    "splash_fail", "splash_ad", "splash_page",
                    errorInfo.code.toString()
                )
                splash.navigateToMain()
            }
        }

        /**
         * Shows the container and sets adShown at once, but calls showAd only after the
         * server-time deferred completes; when viewModel.isAdFree() is true it reports a skip and
         * navigates instead.
         */
        override fun onAdReady(splashAd: ISplashAd<InteractionListener>) {
            val sdkName = splashAd.data?.sdkName ?: "Unknown"
            Launch.endModuleTask("splash", "requestAd")
            Launch.startModuleTask("splash", "showAd")
            splash.splashContainer?.visibility = View.VISIBLE
            splash.adShown = true
            NoteLog.logDebug("onAdReady: " + splashAd.data?.ecpm + ", sdkName: " + sdkName)
            splashAd.setInteractionListener(object : InteractionListener {
                override fun onAdClosed() {
                    NoteLog.logDebug("onAdClosed() called")
                    splash.navigateToMain()
                }

                override fun onAdExposure() {
                    splash.runOnUiThread {
                        Launch.endModuleTask("splash", "showAd")
                        NoteLog.logDebug(
                            "onAdExposure() called, ecpm= " + splashAd.data.ecpm + " , isFinish: "
                                    + splash + ".isFinishing"
                        )
                        if (splash.isFinishing) return@runOnUiThread
                        // Stops the timeout so it cannot close the splash while the ad plays; from
                        // then on the splash leaves through close, some clicks, the skip button or
                        // onResume.
                        splash.adJob?.cancel()
                        splash.adContainer?.visibility = View.VISIBLE
                        AiEventReporter.reportShowCard(
                            "splash_ad", "splash_ad",
                            "splash_page", extra
                        )
                        // Read only by the debug log in requestAd.
                        lastShownTime = System.currentTimeMillis()
                    }
                }

                override fun onAdClicked() {
                    NoteLog.logDebug("onAdClicked() called")
                    AiEventReporter.reportClick(
                        "splash_ad_content",
                        "splash_ad",
                        "splash_page"
                    )
                    Launch.reportLaunchEnd(splash, "cold_launch_with_ad_click_ad")
                    // Only interaction type 1 navigates on click; for other types the splash
                    // stays, and onResume navigates when the user returns because adShown is set.
                    if (splashAd.data?.interactionType == 1) {
                        splash.navigateToMain()
                    }
                }
            })

            lifecycleScope.launch {
                val serverDef = serverTimeDeferred
                // With no deferred, the ready ad is never shown and the timeout job still decides
                // when to leave.
                if (serverDef != null) {
                    serverDef.await()             // Activity 内，成功或失败都返回
                    if (!viewModel.isAdFree()) {
                        splashAd.showAd(splash.splashContainer)
                    } else {
                        AiEventReporter.reportSkipAds("reward_video")
                        navigateToMain()
                    }
                }
            }
        }

        override fun onAdTimeOver(splashAd: ISplashAd<*>?) {
            NoteLog.logDebug("onAdTimeOver() called with: splashAd = $splashAd")
        }

        override fun onAdTick(leftMilliseconds: Long) {
            NoteLog.logDebug("onAdTick() called with: leftMilliseconds = $leftMilliseconds")
        }

        override fun onAdPresent(splashAd: ISplashAd<*>?) {
            NoteLog.logDebug("onAdPresent() called with: splashAd = $splashAd")
        }

        /**
         * Only records the skip and reports the click; this callback does not navigate.
         */
        override fun onAdSkip(splashAd: ISplashAd<*>?) {
            NoteLog.logDebug("onAdSkip() called with: splashAd = $splashAd")
            splash.adSkipped = true
            AiEventReporter.reportClick(
                "splash_skip_btn", "splash_ad",
                "splash_page"
            )
        }

    }
}

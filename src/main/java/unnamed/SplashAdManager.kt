/*
 * Decides whether a launch should show a splash ad and, if so, loads the ad within a timeout,
 * checks the reward-based ad-free state, and hands the session to an activity container while
 * reporting its events. showSplashAd first runs synchronous gates: VIP status, SDK config, the
 * first-launch flag, launch rules and the app ad config. It then calls showSplashAdAsync, which
 * starts a single coroutine and ignores new requests while that coroutine is active. Inside the
 * coroutine, loadSplashAdWithTimeout loads the ad while refreshRewardRecord updates server time in
 * parallel, and collectSplashEvents reports clicks and shows until a dismiss. The manager is its
 * own ViewModelStoreOwner, so the ServerTimeViewModel lives in a store held by this singleton.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.meishu.sdk.core.AdSdk
import com.draberen.notes.Launch
import com.draberen.notes.sync.ServerTimeViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow

/**
 * 开屏广告管理器：加载并显示开屏广告，使用协程处理异步任务
 */
@Singleton
class SplashAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loadSplashAd: SplashAdUseCase,
    private val showAdContainer: SplashAdActivityResolver
) : ViewModelStoreOwner {

    /**
     * SupervisorJob keeps one failed splash job from cancelling the scope, and Main.immediate runs
     * the launch body at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val viewModelStoreLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { createViewModelStore() }
    private val syncViewModelLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { createSyncViewModel() }

    private val syncViewModel: ServerTimeViewModel
        get() = syncViewModelLazy.value

    private fun createViewModelStore(): ViewModelStore = ViewModelStore()
    /**
     * ViewModelProvider(this) reads viewModelStore, so the store lazy is initialised first, and
     * later gets return the same instance from that store.
     */
    private fun createSyncViewModel(): ServerTimeViewModel = ViewModelProvider(this)[ServerTimeViewModel::class.java]
    override val viewModelStore: ViewModelStore
        get() = viewModelStoreLazy.value

    /**
     * Holds the current splash coroutine, so that showSplashAdAsync can refuse to start
     * overlapping requests.
     */
    private var splashJob: Job? = null

    /**
     * 在超时时间内加载开屏广告；加载失败或因激励视频免广告时返回 null
     */
    private suspend fun loadSplashAdWithTimeout(
        width: Int,
        height: Int,
        timeout: Long
    ): SplashSession? {
        // Any failure, including a timeout, is logged here and turned into null, so callers only
        // ever get a session or null.
        return try {
            coroutineScope {
                var splashAd: SplashSession? = null

                // Closes an already loaded session if the scope ends with an error. This includes
                // a failed reward refresh, which cancels the load and makes the method return
                // null.
                this.coroutineContext[Job]?.invokeOnCompletion { throwable ->
                    if (throwable != null) {
                        splashAd?.close()
                    }
                }

                // Runs alongside the ad load so that the ad-free check after join sees fresh
                // server time.
                val refreshJob = launch {
                    refreshRewardRecord()
                }

                try {
                    withTimeout(timeout) {
                        // getOrThrow turns a failed Result into an exception for the catch below,
                        // and withTimeout throws once timeout milliseconds have passed.
                        splashAd = loadSplashAd.loadSplashAd(width, height).getOrThrow()
                    }

                    NoteLog.logInfoTag(TAG, "loadSplashAd success: $splashAd")

                    refreshJob.join()

                    val isAdFree = syncViewModel.isAdFree()
                    if (!isAdFree) {
                        splashAd
                    } else {
                        NoteLog.logInfoTag(TAG, "skip showSplashAd by reward")
                        AiEventReporter.reportSkipAds("reward_video")
                        splashAd?.close()
                        null
                    }
                } catch (e: Exception) {
                    // For a SplashAdException carrying code 4001, the report gets "4001".
                    // Timeouts, cancellations and other errors get "note_101".
                    val reportError = (e as? SplashAdUseCase.SplashAdException)?.e?.code?.toString() ?: "note_101"
                    AiEventReporter.reportShowCard(
                        "splash_fail",
                        "splash_ad",
                        "insert_splash_page",
                        reportError
                    )
                    // Rethrowing fails the coroutineScope, which triggers the close handler and
                    // the outer catch that returns null.
                    throw RuntimeException("loadSplashAd failed", e)
                }
            }
        } catch (e: Exception) {
            NoteLog.logErrorTag(TAG, "showSplashAd failed", e)
            null
        }
    }

    /**
     * Throws on failure or after 2000 ms, and that exception fails refreshJob and with it the
     * enclosing load.
     */
    private suspend fun refreshRewardRecord() {
        try {
            withTimeout(2000) {
                syncViewModel.fetchServerTime()
            }
        } catch (e: Exception) {
            throw RuntimeException("refreshRewardRecord failed", e)
        }
    }

    /**
     * 收集开屏广告事件并上报，跳过广告时结束收集
     */
    private suspend fun collectSplashEvents(events: Flow<SplashSession.Event>, launchType: LaunchType) {
        // A collect can only be left early by throwing, so SplashSkippedException acts as a stop
        // signal and is swallowed below. Other exceptions still propagate.
        try {
            events.collect { event ->
                when (event) {
                    SplashSession.Event.OnClick -> {
                        AiEventReporter.reportClick(
                            "splash_ad_content",
                            "splash_ad",
                            "insert_splash_page"
                        )
                    }

                    SplashSession.Event.OnShow -> {
                        AiEventReporter.reportShowCard(
                            "splash_ad",
                            "splash_ad",
                            "insert_splash_page",
                            launchType.key
                        )
                    }

                    is SplashSession.Event.OnDismiss -> {
                        // Any dismiss ends collection, but only a dismiss by skip also reports a
                        // click.
                        if (event.bySkip) {
                            AiEventReporter.reportClick(
                                "splash_skip_btn",
                                "splash_ad",
                                "insert_splash_page"
                            )
                        }
                        throw SplashSkippedException()
                    }
                }
            }
        } catch (e: SplashSkippedException) {
            // 正常退出
        }
    }

    /**
     * The first-launch flag suppresses exactly one call and then clears itself, so the next call
     * falls through to Launch.canShowSplashAd.
     */
    private fun shouldShowSplashAd(type: LaunchType, isList: Boolean): Boolean {
        val manager = AdSdkManager
        return if (manager.isShowDisabled()) {
            NoteLog.logInfoTag(TAG, "Ads will not be shown during the first launch")
            manager.setShowDisabled(false)
            false
        } else {
            Launch.canShowSplashAd(type, isList)
        }
    }

    private fun showSplashAdAsync(current: Activity, launchType: LaunchType, timeout: Long): Boolean {
        // Returning false starts nothing, and showSplashAd does not check the result.
        if (splashJob?.isActive == true) {
            NoteLog.logInfoTag(TAG, "showSplashAd job is active, skip")
            return false
        }

        // The full display size in pixels is passed as the requested ad size.
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        splashJob = scope.launch {
            NoteLog.logInfoTag(TAG, "showSplashAd job start")

            var splashAd: SplashSession? = null

            // Closes the session however the job ends, whether it completes normally, is cancelled
            // or fails.
            this.coroutineContext[Job]?.invokeOnCompletion { throwable ->
                NoteLog.logInfoTag(TAG, "showSplashAd job complete @${splashAd?.sessionId}")
                splashAd?.close()
            }

            // Null means no ad (a failure, a timeout or an ad-free state), so the job ends without
            // showing anything.
            splashAd = loadSplashAdWithTimeout(width, height, timeout) ?: return@launch

            // The collector runs while the container shows the ad, and the finally block cancels
            // it once that call returns or throws.
            val eventJob = launch {
                collectSplashEvents(splashAd!!.eventFlow, launchType)
            }

            try {
                NoteLog.logInfoTag(TAG, "showSplashAdContainer")
                val container = showAdContainer.resolveSplashActivity(current)
                // With no container, nothing is shown, and the session is closed when the job
                // completes.
                if (container != null) {
                    NoteLog.logInfoTag(TAG, "showSplashAdUtilClosed E")
                    container.showSplashAdUtilClosed(splashAd!!)
                    NoteLog.logInfoTag(TAG, "showSplashAdUtilClosed X")
                }
            } finally {
                eventJob.cancel()
            }
        }

        return true
    }

    /**
     * 显示开屏广告
     */
    fun showSplashAd(current: Activity, launchType: LaunchType, isList: Boolean) {
        // VIP is checked first and reported as "vip", which is separate from the reward skip
        // reported during loading.
        val vipInfo = VipInfoManager.getVipInfo()
        if (vipInfo != null && vipInfo.isVip) {
            AiEventReporter.reportSkipAds("vip")
            NoteLog.logInfoTag(TAG, "skip showSplashAd isVip")
            return
        }

        if (AdSdk.adConfig() == null) {
            NoteLog.logInfoTag(TAG, "skip showSplashAd AdSdk.adConfig is null")
            return
        }

        if (!shouldShowSplashAd(launchType, isList)) {
            NoteLog.logInfoTag(TAG, "skip showSplashAd needShow = false")
            return
        }

        // splashTimeout becomes the withTimeout limit in milliseconds for the ad load.
        val cfg = AppSettingsReader.getAdConfig()
        if (cfg == null) {
            NoteLog.logInfoTag(TAG, "skip showSplashAd adCfg is null")
            return
        }

        showSplashAdAsync(current, launchType, cfg.splashTimeout)
    }

    companion object {
        private const val TAG = "noteAD[splash]"
    }
}

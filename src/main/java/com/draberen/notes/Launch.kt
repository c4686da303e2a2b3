/*
 * Tracks app launches and decides whether to show an opening ad. A lifecycle callback keeps the
 * set of started activities and stamps the moment that set empties. Launch events then combine
 * that time away with the ad config to decide whether to reopen Splash with a forced ad, and they
 * report the launch mode, scene and duration. A separate state (800–804) records cold or warm
 * launch and whether an ad was shown, and reports the launch end once until resetLaunchState
 * rearms it. initLaunchTracking must run in the main process before any events arrive.
 */
package com.draberen.notes

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import com.ss.android.message.util.ToolUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import unnamed.ActivityTracker
import unnamed.EmptyActivityLifecycleCallbacks
import unnamed.AiEventReporter
import unnamed.AppSettingsReader
import unnamed.LaunchAdConfig
import unnamed.IntentExtractor
import unnamed.LaunchEventListener
import unnamed.LaunchType
import unnamed.NoteLog
import unnamed.ObservedEvent
import unnamed.SplashAdHolder
import unnamed.SplashAdManager
import unnamed.TraceManager
import unnamed.VipInfoManager
import unnamed.VipManager

/**
 * 应用冷/温/热启动处理工具，跟踪启动状态、决定启动后是否展示开屏广告并上报启动埋点
 */
object Launch {
    // 800 冷启动无广告，801 温启动无广告，802 冷启动带广告，803 温启动带广告，804 已上报启动结束
    private var launchState: Int = 800

    /**
     * Elapsed-realtime stamp of when the last started activity stopped, so changes to the wall
     * clock do not affect the measured time away; it is null until the app first goes to the
     * background.
     */
    private var backgroundTimestamp: Long? = null

    /**
     * Hex identity hashes of activities that are started but not yet stopped; onActivityStopped
     * rebuilds the same string to remove an entry, so both places must derive it identically.
     */
    private val activeActivityHashes: MutableSet<String> = LinkedHashSet()

    /**
     * Cold launches depend only on the cold flag. Warm and hot launches also need the app to have
     * been away longer than a configured interval, and hot launches outside the list use the
     * detail interval. Example: an interval of 5 gives 300000 ms, so 240000 ms away returns false
     * and 360000 ms returns true. An app that was never in the background counts as 0 ms.
     */
    private fun shouldShowAdForLaunch(type: LaunchType, isList: Boolean, config: LaunchAdConfig): Boolean {
        val invisibleDurationMs = getInvisibleDurationMillis()
        NoteLog.logDebug("invisibleDurationRealtimeMillis : $invisibleDurationMs ms")

        return when (type) {
            LaunchType.COLD -> config.isColdAdEnabled

            LaunchType.WARM -> {
                if (!config.isWarmAdEnabled) return false
                val interval = config.listIntervalMinutes
                interval * 60000 < (invisibleDurationMs ?: 0L)
            }

            LaunchType.HOT -> {
                if (!config.isHotAdEnabled) return false
                if (isList) {
                    val interval = config.listIntervalMinutes
                    interval * 60000 < (invisibleDurationMs ?: 0L)
                } else {
                    if (!config.isDetailAdEnabled) return false
                    val interval = config.detailIntervalMinutes
                    interval * 60000 < (invisibleDurationMs ?: 0L)
                }
            }
        }
    }

    private fun recordBackgroundTime() {
        backgroundTimestamp = SystemClock.elapsedRealtime()
    }

    /**
     * Acts only on launch events, and only while some activity is on top. Eligible launches may
     * reopen Splash with a forced ad, and the skip is reported instead for VIP or ad-free users.
     * The launch is then reported, and launches whose top activity is not Splash also record the
     * launch end.
     */
    private fun handleLaunchEvent(event: ObservedEvent) {
        val topActivity = ActivityTracker.getTopActivity() ?: return

        if (event is ObservedEvent.LaunchEvent) {
            val isList = topActivity is NewNotesActivity && topActivity.isInListState()

            if (isEligibleForLaunchReward(event)) {
                val vipInfo = VipInfoManager.getVipInfo()
                if (vipInfo != null && vipInfo.isVip) {
                    AiEventReporter.reportSkipAds("reward_video")
                } else if (canShowAppOpenAd(LaunchType.HOT, isList)) {
                    if (!VipManager.isAdFree()) {
                        val intent = Intent(topActivity, Splash::class.java)
                        intent.putExtra("force_show_ad", true)
                        intent.putExtra("launch_at_list", isList)
                        topActivity.startActivity(intent)
                        topActivity.overridePendingTransition(0, 0)
                    } else {
                        AiEventReporter.reportSkipAds("reward_video")
                    }
                }
            }

            val launchMode = when (event.launchInfo.launchType) {
                LaunchType.COLD -> "0"
                LaunchType.WARM -> "1"
                LaunchType.HOT -> "2"
            }

            val launchScene = if (isList || topActivity is Splash) {
                "list_page"
            } else {
                topActivity.javaClass.name
            }

            // Cold launches report 0, and other launches report whole seconds, so 2500 ms becomes
            // 2.
            val duration = if (event.launchInfo.launchType == LaunchType.COLD) {
                0L
            } else {
                (event.durationMillis ?: 0L) / 1000L
            }
            AiEventReporter.reportAppLaunch(launchMode, launchScene, duration.toInt())

            if (topActivity !is Splash) {
                reportLaunchWithAdState(topActivity)
            }
        }
    }

    private fun getInvisibleDurationMillis(): Long? {
        return if (backgroundTimestamp != null) {
            SystemClock.elapsedRealtime() - backgroundTimestamp!!
        } else {
            null
        }
    }

    /**
     * Cold launches never qualify, and warm launches qualify only when the event came from the
     * list.
     */
    private fun isEligibleForLaunchReward(event: ObservedEvent.LaunchEvent): Boolean {
        return when {
            event.launchInfo.launchType == LaunchType.HOT -> true
            event.launchInfo.launchType == LaunchType.WARM -> event.isFromList
            else -> false
        }
    }

    private fun addActivityHash(activity: Activity) {
        val hash = Integer.toHexString(System.identityHashCode(activity))
        if (!activeActivityHashes.contains(hash)) {
            activeActivityHashes.add(hash)
        }
    }

    fun resetTracking() {
        TraceManager.stopTrace()
    }

    /**
     * Needs a config with the splash switch on; after that it applies the same timing rules as
     * canShowAppOpenAd, which checks the app-open switch instead.
     */
    fun canShowSplashAd(type: LaunchType, isList: Boolean): Boolean {
        val config = AppSettingsReader.getAdConfig() ?: return false
        if (!config.isSplashEnabled) {
            return false
        }
        return shouldShowAdForLaunch(type, isList, config)
    }

    fun canShowAppOpenAd(type: LaunchType, isList: Boolean): Boolean {
        val config = AppSettingsReader.getAdConfig() ?: return false
        if (!config.isAppOpenEnabled) {
            return false
        }
        return shouldShowAdForLaunch(type, isList, config)
    }

    /**
     * Restarts the launch trace only when a pending intent targets Splash; a missing intent or
     * component gives an empty name, which never matches.
     */
    fun handleSplashReturn() {
        val intent = IntentExtractor.findAnyPendingIntent()
        val className = intent?.getComponent()?.className ?: ""
        val splashClassName = Splash::class.java.name

        if (className.startsWith(splashClassName)) {
            TraceManager.startLaunchTrace()
        }
    }

    fun startModuleTask(moduleName: String, taskName: String) {
        TraceManager.addTag(moduleName, "$moduleName:$taskName")
    }

    val adPlacement: String?
        get() =
            AppSettingsReader.getAdConfig()?.adPlacement

    /**
     * Returns early outside the main process, so other processes track nothing. The Hilt entry
     * point supplies the SplashAdManager because this object is not injected.
     */
    fun initLaunchTracking(application: Application) {
        if (!ToolUtils.isMainProcess(application)) {
            return
        }
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        LaunchEventListener.makeListener { event ->
            handleLaunchEvent(event)
        }

        val helper = EntryPointAccessors.fromApplication(application, Dependency::class.java)
        SplashAdHolder.setSplashAdManager(helper.insertSplashAdController())
    }

    /**
     * skipped：已展示广告时表示广告是否被跳过；未展示广告时不影响上报的启动模式
     */
    fun reportLaunchWithAdState(activity: Activity, skipped: Boolean = false) {
        // Once the end of a launch is recorded (804), further reports are dropped until
        // resetLaunchState. Example: the state starts at 800, markAdShown makes it 802, and
        // skipped=true then reports cold_launch_with_ad_skip.
        if (launchState == 804) {
            return
        }
        val launchMode = when (launchState) {
            802 -> if (skipped) "cold_launch_with_ad_skip" else "cold_launch_with_ad"

            803 -> if (skipped) "warm_launch_with_ad_skip" else "warm_launch_with_ad"

            800 -> "cold_launch_without_ad"

            801 -> "warm_launch_without_ad"

            else -> "launch_without_ad"
        }
        reportLaunchEnd(activity, launchMode)
    }

    fun reportLaunchEnd(activity: Activity, launchMode: String) {
        NoteLog.logDebug("launchEnd(launchMode): $launchMode")

        // Setting the state here means a direct call also blocks later reportLaunchWithAdState
        // calls.
        launchState = 804

        TraceManager.recordSection(launchMode, activity.javaClass.name, 20000L)
    }

    /**
     * Only the two no-ad states move to their with-ad counterparts; a launch that is already
     * marked or ended keeps its state.
     */
    fun markAdShown() {
        launchState = when (launchState) {
            800 -> 802
            801 -> 803
            else -> launchState
        }
    }

    fun endModuleTask(moduleName: String, taskName: String) {
        TraceManager.addAnnotation(moduleName, "$moduleName:$taskName")
    }

    /**
     * Acts only after a launch has ended: the next launch counts as warm without an ad, and its
     * trace restarts. A launch that has not ended keeps its state.
     */
    fun resetLaunchState() {
        if (launchState == 804) {
            launchState = 801
            TraceManager.startLaunchTrace()
        }
    }

    private class ActivityLifecycleTracker : EmptyActivityLifecycleCallbacks() {
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            addActivityHash(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            activeActivityHashes.remove(Integer.toHexString(System.identityHashCode(activity)))
            // An empty set means no activity of the app is started, so this stamp begins the
            // time-away interval.
            if (activeActivityHashes.isEmpty()) {
                recordBackgroundTime()
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependency {
        fun insertSplashAdController(): SplashAdManager
    }
}

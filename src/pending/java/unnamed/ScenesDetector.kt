/*
 * Computes an integer bitmask of the app's scene state (background, privacy consent, basic mode,
 * teen mode, hot and cold launch) and caches it in cachedFlags. Each query reads AppStateTracker
 * and the flag objects when isEnabled() holds, and the registered provider lambdas and
 * appStateMonitor otherwise. init must run first: it records the start time, builds cold-launch
 * flags, installs a foreground monitor, and schedules recomputation 30 seconds later and after
 * each state change. initSilentDetection calls init, then creates the silent-mode detector and
 * registers the broadcast receiver on an IO thread.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import com.bytedance.timonbase.scene.SensesUpdateBroadcastReceiver

/**
 * 场景检测器
 */
object ScenesDetector {

  /**
   * Last mask from buildSceneFlags. It is rewritten by init, by init's delayed task and by the
   * app-state listener.
   */
  var cachedFlags: Int = 0

  var teenModeFlag = false

  var privacyAgreedProvider: (() -> Boolean)? = null

  var teenModeProvider: (() -> Boolean)? = null

  var basicModeProvider: (() -> Boolean)? = null

  private var oldModeProvider: (() -> Boolean)? = null

  /** 应用前后台状态监视器 */
  var appStateMonitor: AppStateMonitor? = null
    private set

  private var silentDetector: SilentModeDetector? = null
  private var senseReceiver: SensesUpdateBroadcastReceiver? = null

  /**
   * elapsedRealtime captured in init. Before init this is 0, so getElapsedSinceStart returns time
   * since boot.
   */
  private var startTimeMillis = 0L

  private var backgroundCount = 0

  /**
   * Stamped when the listener reports a switch to foreground. Zero means no such switch yet.
   */
  private var backgroundTimeMillis = 0L

  private const val HOT_LAUNCH_WINDOW = 30 * 1000

  private const val COLD_LAUNCH_WINDOW = 30 * 1000

  /**
   * Silent-mode duration used when ConfigStore has no silent_mode_duration key.
   */
  private var defaultSilentDuration = 60 * 1000L

  private var initialized = false

  fun getElapsedSinceStart(): Long {
    return SystemClock.elapsedRealtime() - startTimeMillis
  }

  /**
   * Returning Long.MAX_VALUE before any foreground switch keeps the hotLaunch default false.
   */
  private fun getTimeSinceBackground(): Long {
    if (backgroundTimeMillis <= 0L) {
      return Long.MAX_VALUE
    }
    return SystemClock.elapsedRealtime() - backgroundTimeMillis
  }

  /**
   * Without a monitor, or with no recorded background timestamp, the result is 0, so the default
   * background argument of buildSceneFlags stays false.
   */
  fun getBackgroundDuration(): Long {
    if (isEnabled()) {
      return AppStateTracker.getInstance().getBackgroundDuration()
    }
    val monitor = appStateMonitor ?: return 0L
    if (monitor.getBackgroundTimestamp() == 0L) {
      return 0L
    }
    return SystemClock.elapsedRealtime() - monitor.getBackgroundTimestamp()
  }

  /**
   * If the network is ready, a missing detector silently gives 0. If it is not, disabled silent
   * mode gives 0, and enabled silent mode without a detector logs an error and gives 0.
   */
  fun getSilentElapsed(): Long {
    if (TimonAppConfig.isNetworkReady()) {
      if (silentDetector == null) {
        return 0L
      }
    } else if (!SceneSettings.isSilentModeEnabled()) {
      return 0L
    }
    val elapsed: Long
    if (silentDetector != null) {
      elapsed = silentDetector!!.getElapsedTime()
    } else {
      elapsed = 0L
      TimonLogger.instance.error("ScenesDetector", "静默检测模块未完成初始化")
    }
    return elapsed
  }

  /**
   * Bit 1 is always set. Background adds 16, declined privacy 2, basic mode 4, teen mode 8, hot
   * launch 64 and cold launch 32. For example, declined privacy during a cold launch yields 1 | 2
   * | 32 = 35. The default background value needs at least 30 s in background.
   */
  fun buildSceneFlags(
      background: Boolean = isAppBackground() && getBackgroundDuration() >= 30 * 1000,
      agreedPrivacy: Boolean = isPrivacyAgreed(),
      basicMode: Boolean = isBasicMode(),
      teenMode: Boolean = isTeenModeLimited(),
      hotLaunch: Boolean = getTimeSinceBackground() < HOT_LAUNCH_WINDOW,
      coldLaunch: Boolean = getElapsedSinceStart() < COLD_LAUNCH_WINDOW
  ): Int {
    var flags = 1
    if (background) {
      flags = flags or 16
    }
    if (!agreedPrivacy) {
      flags = flags or 2
    }
    if (basicMode) {
      flags = flags or 4
    }
    if (teenMode) {
      flags = flags or 8
    }
    if (hotLaunch) {
      flags = flags or 64
    }
    if (coldLaunch) {
      flags = flags or 32
    }
    return flags
  }

  /**
   * When crash reporting is enabled, teen mode counts only if teenModeFlag is also set.
   */
  private fun isTeenModeLimited(): Boolean {
    if (TimonAppConfig.isCrashReportingEnabled()) {
      return teenModeFlag && isTeenMode()
    }
    return isTeenMode()
  }

  /**
   * With no registered provider, an error is logged and teen mode is reported as off.
   */
  fun isTeenMode(): Boolean {
    if (isEnabled()) {
      return BooleanFlag.getValue()
    } else {
      val provider = teenModeProvider
      if (provider != null) {
        val result = provider.invoke()
        if (result != null) {
          return result
        }
      }
      TimonLogger.instance.error("ScenesDetector", "未注册青少年模式")
      return false
    }
  }

  fun isAppBackground(): Boolean {
    if (isEnabled()) {
      return AppStateTracker.getInstance().isAppBackground(SceneSettings.getBackgroundConfig())
    }
    return appStateMonitor?.isAppBackground() == true
  }

  /**
   * An unregistered provider defaults to agreed, so bit 2 stays clear in the mask.
   */
  fun isPrivacyAgreed(): Boolean {
    if (isEnabled()) {
      return EnabledStatus.getEnabled()
    }
    val provider = privacyAgreedProvider
    if (provider != null) {
      val result = provider.invoke()
      if (result != null) {
        return result
      }
    }
    TimonLogger.instance.error("ScenesDetector", "未注册隐私协议")
    return true
  }

  fun isBasicMode(): Boolean {
    if (isEnabled()) {
      return BasicModeStatus.getValue()
    }
    val provider = basicModeProvider
    if (provider != null) {
      val result = provider.invoke()
      if (result != null) {
        return result
      }
    }
    TimonLogger.instance.error("ScenesDetector", "未注册基础模式")
    return false
  }

  /**
   * Gated the same way as getSilentElapsed, returning false wherever that returns 0.
   */
  fun isSilentMode(): Boolean {
    if (TimonAppConfig.isNetworkReady()) {
      if (silentDetector == null) {
        return false
      }
    } else if (!SceneSettings.isSilentModeEnabled()) {
      return false
    }
    val silent: Boolean
    if (silentDetector != null) {
      silent = silentDetector!!.isSilent()
    } else {
      silent = false
      TimonLogger.instance.error("ScenesDetector", "静默检测模块未完成初始化")
    }
    return silent
  }

  fun isEnabled(): Boolean {
    return TimonAppConfig.isTestModeEnabled() && SceneSettings.isSenseEnabled()
  }

  /**
   * The initialized guard makes repeat calls no-ops. The delayed rebuild clears the cold-launch
   * bit once COLD_LAUNCH_WINDOW (30 s) has passed.
   */
  fun init(application: Application) {
    if (initialized) {
      return
    }
    initialized = true
    startTimeMillis = SystemClock.elapsedRealtime()
    cachedFlags = buildSceneFlags(coldLaunch = true)
    EventDispatcher.runOnMainThreadDelayed(30 * 1000L) {
      cachedFlags = buildSceneFlags(coldLaunch = false)
    }
    // A monitor already assigned is kept. Otherwise the type depends on
    // TimonAppConfig.isTopActivity.
    if (appStateMonitor == null) {
      if (TimonAppConfig.isTopActivity()) {
        appStateMonitor = AppForegroundMonitor()
      } else {
        appStateMonitor = ActivityLifecycleMonitor(application)
      }
    }
    // On a switch to foreground, the timestamp makes hotLaunch true for the next 30 s, and the
    // flags are rebuilt at once with hot launch set. Every transition also schedules a full
    // rebuild 30 s later.
    appStateMonitor?.addListener { isBackground ->
      if (!isBackground) {
        backgroundTimeMillis = SystemClock.elapsedRealtime()
        backgroundCount++
        cachedFlags = buildSceneFlags(background = false, hotLaunch = true)
      }
      EventDispatcher.runOnMainThreadDelayed(30 * 1000L) {
        cachedFlags = buildSceneFlags()
      }
    }
  }

  fun initSilentDetection(application: Application) {
    init(application)
    // When the network is ready, the detector comes from ConfigStore keys and settings load off
    // the main thread. Otherwise SceneSettings is loaded synchronously and supplies both the
    // enable switch and the duration.
    if (TimonAppConfig.isNetworkReady()) {
      val enabled = ConfigStore.getBoolean("scene_config.silent_mode", false)
      if (enabled) {
        val duration = ConfigStore.getLong("silent_mode_duration", defaultSilentDuration)
        silentDetector = SilentModeDetector(duration)
      }
      EventDispatcher.executeIo {
        SceneSettings.loadConfig()
        registerSenseReceiver(application)
      }
    } else {
      val sceneConfig = SceneSettings
      sceneConfig.loadConfig()
      if (sceneConfig.isSilentModeEnabled()) {
        val duration = sceneConfig.getSilentModeDuration()
        silentDetector = SilentModeDetector(duration)
      }
    }
    EventDispatcher.executeIo {
      registerSenseReceiver(application)
    }
  }

  /**
   * Runs on an IO thread and only updates the duration of an existing detector. It never creates
   * one.
   */
  fun scheduleSilentRefresh() {
    EventDispatcher.executeIo {
      val sceneConfig = SceneSettings
      sceneConfig.refreshConfig()
      if (TimonAppConfig.isNetworkReady()) {
        val duration =
            ConfigStore.getLong("silent_mode_duration", defaultSilentDuration)
        silentDetector?.updateDuration(duration)
      } else {
        val duration = sceneConfig.getSilentModeDuration()
        silentDetector?.updateDuration(duration)
      }
    }
  }

  /**
   * When the network is ready, dropping the detector makes the silent queries return false or 0.
   * Otherwise disabling silent mode in settings gates them the same way. The error is reported in
   * both cases.
   */
  fun onError(errorMsg: String, errorCode: Int) {
    if (TimonAppConfig.isNetworkReady()) {
      silentDetector = null
    } else {
      SceneSettings.disableSilentMode()
    }
    ErrorReporter.reportError(errorCode, errorMsg)
  }

  /**
   * Does nothing unless isEnabled() holds. It initializes the tracker, registers the receiver,
   * then pushes each registered provider's current value to the receiver's companion.
   */
  private fun registerSenseReceiver(application: Application) {
    if (!isEnabled()) {
      return
    }
    AppStateTracker.initialize(application, SceneSettings.getTrackerConfig())
    senseReceiver = SensesUpdateBroadcastReceiver(application)
    // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering this action to
    // the receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      application.registerReceiver(
          senseReceiver,
          IntentFilter("com.bytedance.timon.base.APP_SENSE_UPDATE_ACTION"),
          Context.RECEIVER_NOT_EXPORTED
      )
    } else {
      application.registerReceiver(
          senseReceiver,
          IntentFilter("com.bytedance.timon.base.APP_SENSE_UPDATE_ACTION")
      )
    }
    val privacyProvider = privacyAgreedProvider
    if (privacyProvider != null) {
      applyAgreedPrivacy(privacyProvider.invoke())
    }
    val teenProvider = teenModeProvider
    if (teenProvider != null) {
      applyTeenMode(teenProvider.invoke())
    }
    val basicProvider = basicModeProvider
    if (basicProvider != null) {
      applyBasicMode(basicProvider.invoke())
    }
    val oldProvider = oldModeProvider
    if (oldProvider != null) {
      applyOldMode(oldProvider.invoke())
    }
  }

  private fun applyAgreedPrivacy(isAgreed: Boolean) {
    SensesUpdateBroadcastReceiver.OooO0Oo.OooO0o0(isAgreed)
  }

  private fun applyBasicMode(basicFlag: Boolean) {
    SensesUpdateBroadcastReceiver.OooO0Oo.OooO0O0(basicFlag)
  }

  private fun applyTeenMode(flag: Boolean) {
    SensesUpdateBroadcastReceiver.OooO0Oo.OooO0o(flag)
  }

  private fun applyOldMode(flag: Boolean) {
    SensesUpdateBroadcastReceiver.OooO0Oo.OooO0OO(flag)
  }
}

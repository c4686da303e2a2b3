/*
 * Holds sensing settings mapped from JSON by Gson through the serialized key names. The Kotlin
 * constructor defaults leave every optional scene off and allow the running-app-processes query.
 * The silence threshold is in milliseconds: 10 * 60 * 1000 = 600000.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The three scene fields are nullable and default to null, so code reading them must handle an
 * absent scene. The other fields are primitives with defaults.
 */
internal data class SenseConfig(
    /**
     * 静默场景。
     */
    @SerializedName("silent_scene_enable")
    val silenceEnable: Boolean = false,

    /**
     * 静默场景阈值，10 分钟。
     */
    @SerializedName("silent_scene_threshold")
    val silenceThreshold: Long = 10 * 60 * 1000L,

    /**
     * 多进程优化，默认关闭。
     */
    @SerializedName("multi_process_enable")
    val multiProcessEnable: Boolean = false,

    /**
     * 是否使用广播，默认关闭。
     */
    @SerializedName("foreground_use_broadcast")
    val foregroundUseBroadcast: Boolean = false,

    /**
     * 是否可以使用 ActivityManager.getRunningAppProcesses 接口。
     */
    @SerializedName("use_running_app_processes")
    val canUseRunningAppProcesses: Boolean = true,

    /**
     * 后台可容忍的时长，默认 0。
     */
    @SerializedName("background_tolerable_duration")
    val backgroundTolerableDuration: Long = 0L,

    /**
     * 严格后台场景。
     */
    @SerializedName("strict_background_scene")
    val strictBackgroundScene: StrictBackgroundScene? = null,

    /**
     * 冷启动场景。
     */
    @SerializedName("cold_launch_scene")
    val coldLaunchScene: ColdLaunchScene? = null,

    /**
     * 热启动场景。
     */
    @SerializedName("hot_launch_scene")
    val hotLaunchScene: HotLaunchScene? = null
)

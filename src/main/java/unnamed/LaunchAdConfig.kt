package unnamed

/**
 * The launch ad settings (remote setting "splash_ad"): which launches may show the splash or
 * app-open ad, how many minutes the app must have been hidden before a warm or hot launch shows one
 * again (list and note detail apart), how long the splash waits for an ad in ms, and the text of the
 * splash's VIP button. A missing setting leaves every ad off.
 */
data class LaunchAdConfig(
    val isSplashEnabled: Boolean = false,
    val isAppOpenEnabled: Boolean = false,
    val isColdAdEnabled: Boolean = false,
    val isWarmAdEnabled: Boolean = false,
    val isHotAdEnabled: Boolean = false,
    val isDetailAdEnabled: Boolean = false,
    val listIntervalMinutes: Long = 0,
    val detailIntervalMinutes: Long = 0,
    val splashTimeout: Long = 0,
    val adPlacement: String? = null,
)

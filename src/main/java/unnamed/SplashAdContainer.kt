package unnamed

/** A screen that shows a loaded splash ad and returns once the ad is over. */
interface SplashAdContainer {
    suspend fun showSplashAdUtilClosed(splashAd: SplashSession)
}

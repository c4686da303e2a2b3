package unnamed

/** Holds the app's hot-start splash ad manager, set when launch tracking starts. */
object SplashAdHolder {
    private var manager: SplashAdManager? = null

    fun setSplashAdManager(manager: SplashAdManager) {
        this.manager = manager
    }
}

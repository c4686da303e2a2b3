package unnamed

/**
 * Implemented by the Application: whether the splash has handed off to the app, so the hot-start
 * splash ad is not stacked on the launch splash.
 */
interface AdState {
    var isSplashActive: Boolean
}

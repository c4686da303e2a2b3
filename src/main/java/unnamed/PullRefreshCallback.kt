package unnamed

/**
 * The header view of a pull-to-refresh layout (RecyclerRefreshLayout), told how the pull goes.
 */
interface PullRefreshCallback {
    /** Pulled, not yet far enough to refresh on release. */
    fun showPullHint()

    /** Pulled far enough: releasing now refreshes. */
    fun showReleaseHint()

    /** [pullProgress] is the pull distance over the refresh distance (1 = far enough). */
    fun onPullProgress(pullDistance: Float, pullProgress: Float)

    fun startRefreshing()

    fun stopRefreshing()

    fun reset()
}

/*
 * Defines read-only queries about navigation state: back/forward availability, the current page,
 * loading, refreshing and security. NoOp is a fixed implementation that reports enabled but
 * otherwise nothing: no history, no page, not loading and not secure.
 */
package unnamed

interface Navigation {
    val isEnabled: Boolean
    fun canGoBack(): Boolean
    fun canGoForward(): Boolean
    fun getCurrentPage(): Page?
    fun isLoading(): Boolean
    fun isRefreshing(): Boolean

    fun isSecure(): Boolean

    object NoOp : Navigation {
        override val isEnabled: Boolean = true
        override fun canGoBack(): Boolean = false
        override fun canGoForward(): Boolean = false
        override fun getCurrentPage(): Page? = null
        override fun isLoading(): Boolean = false
        override fun isRefreshing(): Boolean = false
        override fun isSecure(): Boolean = false
    }
}

/*
 * Mirrors WebView navigation events into a shared BrowserState and BrowserNavigator. Page start
 * resets progress, errors and title, page finish marks loading done, and history updates refresh
 * back and forward availability. Resource errors are recorded only on API 23 and newer. Each page
 * start also injects a viewport meta tag built from the configured scale. state and navigator are
 * lateinit and must be set before callbacks arrive.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class BrowserWebViewClient : WebViewClient() {
    internal open lateinit var state: BrowserState
    internal open lateinit var navigator: BrowserNavigator
    /**
     * When true, the next shouldOverrideUrlLoading call skips notifying the navigator; that call
     * always resets it.
     */
    private var skipNextLoad: Boolean = false

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        val logger = AppLogger
        val tag = logger.tag
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, tag, null, "doUpdateVisitedHistory: $url")
        }
        super.doUpdateVisitedHistory(view, url, isReload)
        // Queried on every history update so the navigator's flags follow the WebView's own
        // history.
        navigator.canGoBack = view.canGoBack()
        navigator.canGoForward = view.canGoForward()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val logger = AppLogger
        val tag = logger.tag
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, tag, null, "onPageFinished: $url")
        }

        state.importState = ImportState.Finished
        state.url = url
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val logger = AppLogger
        val tag = logger.tag
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, tag, null, "onPageStarted: $url")
        }
        // Progress restarts at 0, the previous page's errors are dropped, and title stays null
        // until onReceivedTitle supplies one.
        state.importState = ImportState.Loading(0F)
        state.resourceErrors.clear()
        state.title = null
        state.url = url
        // inject a viewport meta tag using the configured initial scale
        val viewport = "var meta = document.createElement('meta');" +
                "meta.setAttribute('name', 'viewport');" +
                "meta.setAttribute('content', 'width=device-width, initial-scale=${state.settings.scale}, " +
                "maximum-scale=10.0, minimum-scale=0.1,user-scalable=yes');" +
                "document.getElementsByTagName('head')[0].appendChild(meta);"
        // Example: with scale 1.5 the content reads initial-scale=1.5, while zoom stays fixed
        // between 0.1 and 10; the tag is appended to the document's first head element.
        navigator.evaluateJavascript(
            viewport
        )
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // WebResourceError getters need API 23, so older devices only log the error and record
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val logger = AppLogger
            val tag = logger.tag
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, tag, null, "onReceivedError: $error")
            }
            return
        } else {
            val logger = AppLogger
            val tag = logger.tag
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, tag, null, "onReceivedError: ${error?.description}")
            }
        }
        // A null error adds nothing; a null request counts as not from the main frame.
        error?.let {
            state.resourceErrors.add(
                ResourceError(
                    code = it.errorCode,
                    description = it.description.toString(),
                    isFromMainFrame = request?.isForMainFrame ?: false
                )
            )
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val logger = AppLogger
        val tag = logger.tag
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(
                LogSeverity.Debug,
                tag,
                null,
                "shouldOverrideUrlLoading: ${request?.url} ${request?.isForMainFrame} ${request?.isRedirect} ${request?.method}"
            )
        }

        // Only a non-null request not flagged by skipNextLoad notifies the navigator; clearing the
        // flag on every call limits it to one request, and super's result leaves loading to the
        // WebView.
        if (!skipNextLoad && request != null) {
            navigator.onLoadRequested()
        }
        skipNextLoad = false
        return super.shouldOverrideUrlLoading(view, request)
    }
}

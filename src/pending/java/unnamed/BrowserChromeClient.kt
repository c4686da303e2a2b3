/*
 * Copies WebView progress, title and url into a shared BrowserState, and supplies a blank video
 * poster in full screen. state is lateinit and must be assigned before the WebView calls any
 * override.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

open class BrowserChromeClient : WebChromeClient() {
    internal open lateinit var state: BrowserState
    internal lateinit var context: Context

    private var lastUrl = ""
    override fun getDefaultVideoPoster(): Bitmap? {
        // In full screen a new 50x50 ARGB bitmap, fully transparent, replaces the platform's
        // default poster.
        return if (state.settings.display.isFullScreen) {
            Bitmap.createBitmap(
                50,
                50,
                Bitmap.Config.ARGB_8888
            )
        } else {
            super.getDefaultVideoPoster()
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // skip further reports once loading has finished for the same url
        if (state.importState is ImportState.Finished && view.url == lastUrl) {
            return
        }
        // Progress in 0..100 becomes a fraction, so 40 gives Loading(0.4); exactly 100 gives
        // Finished.
        state.importState = when (newProgress) {
            100 -> ImportState.Finished
            else -> ImportState.Loading(newProgress / 100.0F)
        }
        // Remembered so the finished check above can skip repeats for this url; a null url is
        // stored as empty.
        lastUrl = view.url ?: ""
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        val logger = AppLogger
        val tag = logger.tag
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, tag, null, "onReceivedTitle: ${title} url:${view.url}")
        }
        state.title = title
        state.url = view.url ?: ""
    }

}

/*
 * Exposes the process-wide WebView CookieManager through a CookieProvider singleton.
 */
package unnamed

import android.webkit.CookieManager

object WebViewCookieProvider : CookieProvider {
    private val cookieManager: CookieManager = CookieManager.getInstance()
}

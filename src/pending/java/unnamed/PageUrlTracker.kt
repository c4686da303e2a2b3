/*
 * Web page callback that evicts a URL from the cache when its page starts loading.
 */
package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView

object PageUrlTracker : PageCallback {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Null or empty URLs are skipped, so the !! below cannot throw.
        if (!TextUtils.isEmpty(url)) {
            UrlCache.remove(url!!)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }
}

/*
 * Abstracts a web view for a JavaScript bridge: it reads and loads URLs, runs scripts with a
 * result callback, exposes host objects to scripts, and reaches the hosting Activity.
 */
package unnamed

import android.app.Activity

interface WebViewJsBridge {
    /**
     * 返回当前的url
     */
    fun getUrl(): String?

    fun loadUrl(url: String)

    fun evaluateScript(script: String, resultCallback: Any?)

    /**
     * 得到activity
     */
    fun getActivity(): Activity?

    /**
     * 添加JavaScript接口
     */
    fun addJavascriptInterface(`object`: Any, name: String)

}

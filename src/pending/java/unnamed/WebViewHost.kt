/*
 * Abstraction over a web view covering loading, script evaluation, navigation and state saving,
 * plus default logic that installs a JavaScript object for calling native code. Implementations
 * supply addJsBridge and evaluateJavaScript, which the defaults build on.
 */
package unnamed

import android.os.Bundle

internal interface WebViewHost {
    fun saveState(): Bundle?
    fun reattachJsBridge() {
        // Does nothing when no bridge is set.
        jsBridge?.let { addJsBridge(it) }
    }
    val jsBridge: JsBridge?
    fun injectJsBridge() {
        if (jsBridge == null) return
        val name = jsBridge!!.webViewJsBridgeName
        val tag = WebViewLogger.tag
        // The severity check comes first, so the message is logged only when the minimum severity
        // is Debug or lower.
        if (WebViewLogger.config.minSeverity <= LogSeverity.Debug) {
            WebViewLogger.processLog(LogSeverity.Debug, tag, null, "IWebView injectJsBridge")
        }
        // The script replaces window.name with an object whose callNative sends a JSON message of
        // methodName, params and callbackId through its postMessage. Calls with a callback get
        // increasing ids, others get -1, and onCallback runs a stored callback once, then deletes
        // it.
        evaluateJavaScript(
            """
            window.$name = {
                callbacks: {},
                callbackId: 0,
                callNative: function (methodName, params, callback) {
                    var message = {
                        methodName: methodName,
                        params: params,
                        callbackId: callback ? window.$name.callbackId++ : -1
                    };
                    if (callback) {
                        window.$name.callbacks[message.callbackId] = callback;
                        console.log('add callback: ' + message.callbackId + ', ' + callback);
                    }
                    window.$name.postMessage(JSON.stringify(message));
                },
                onCallback: function (callbackId, data) {
                    var callback = window.$name.callbacks[callbackId];
                    console.log('onCallback: ' + callbackId + ', ' + data + ', ' + callback);
                    if (callback) {
                        callback(data);
                        delete window.$name.callbacks[callbackId];
                    }
                }
            };
            """.trimIndent()
        )
    }

    fun addJsBridge(webViewJsBridge: JsBridge)

    fun loadDataWithBaseUrl(
        html: String?,
        baseUrl: String?,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    )

    fun evaluateJavaScript(script: String, callback: ((String) -> Unit)? = null)
    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>)
    val scrollOffset: Pair2<Int, Int>
    fun postUrl(url: String, postData: ByteArray)
    fun goBack()
    suspend fun saveToFile(fileName: String)
}

/*
 * Forwards JavaScript to the last set WebViewController; without one, evaluateJs does nothing.
 */
package unnamed

object JsEvalBridge {
    private var bridge: WebViewController? = null

    fun evaluateJs(jsCode: String) {
        bridge?.evaluateJavaScript(jsCode)
    }

    fun setBridge(webViewController: WebViewController?) {
        bridge = webViewController
    }
}

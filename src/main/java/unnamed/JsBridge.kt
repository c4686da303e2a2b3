package unnamed

/**
 * The script channel of the reward web page: while the page shows, its bridge is set here, and
 * screens around it (the promotion dialog, the reward screen) ask it to run a script such as
 * "refetchData()". With no page open the script is dropped.
 */
object JsBridge {
    var bridge: WebViewJsBridge? = null

    fun evaluate(script: String) {
        bridge?.evaluateScript(script, null)
    }
}

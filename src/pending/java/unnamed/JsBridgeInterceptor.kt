/*
 * Base interceptor whose shouldIntercept hook declines every message unless overridden.
 */
package unnamed

open class JsBridgeInterceptor : EventDispatcher3() {
    open fun shouldIntercept(originInfo: BridgeMessage, jsBridgeContext: WebViewCallback2): Boolean {
        return false
    }
}

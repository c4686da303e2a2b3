/*
 * Collects the events that WebViewController.handleNavigationEvents pulls from its shared flow on
 * the main dispatcher. It turns each event into exactly one call on the wrapped web view and
 * passes the event's fields through unchanged.
 */
package unnamed

import com.multiplatform.webview.web.OooO0O0
import kotlinx.coroutines.flow.FlowCollector
import unnamed.WebViewController.NavigationEvent

// Applies each queued navigation event to the web view.
internal class NavigationCollector(
    private val webView: OooO0O0,
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        // This when is exhaustive over the sealed NavigationEvent interface, so a new event
        // variant will not compile until it gets a branch here.
        when (value) {
            NavigationEvent.Back -> webView.OooO0o0()
            NavigationEvent.Reload -> webView.OooO0oo()
            is NavigationEvent.EvaluateJavaScript -> webView.OooOO0(value.script, value.callback)
            is NavigationEvent.LoadHtml ->
                webView.OooO0oO(value.html, value.baseUrl, value.mimeType, value.encoding, value.historyUrl)
            is NavigationEvent.LoadHtmlFile -> webView.OooO0Oo(value.fileName)
            is NavigationEvent.LoadUrl -> webView.OooO0O0(value.url, value.additionalHttpHeaders)
            is NavigationEvent.PostUrl -> webView.OooO00o(value.url, value.postData)
        }
    }
}

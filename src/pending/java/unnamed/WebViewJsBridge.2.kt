/*
 * The bridge is created once per composition from the first controller passed; later controller
 * changes are ignored.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberWebViewJsBridge(controller: WebViewController? = null): WebViewJsBridge {
	return remember { WebViewJsBridge(controller) }
}

/*
 * Compose wrappers hosting an Android WebView: the outer one derives layout params from its
 * constraints, the inner one creates, configures and binds the view. Clients receive the current
 * state and navigator on every recomposition, while the AndroidView factory builds the WebView
 * once, restores saved state, applies settings from state.config and its platformConfig, picks
 * force dark from night mode, and binds a WebViewBinding to the state and the optional bridge.
 * Back presses reach the host only while capture is on and back history exists; onRelease passes
 * the view to onDispose.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

@Composable
fun AccompanistWebView(
    state: BrowserState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: BrowserNavigator = rememberBrowserNavigator(),
    webViewBridge: WebViewBridge? = null,
    onCreated: (WebView) -> Unit = {},
    onDispose: (WebView) -> Unit = {},
    client: BrowserWebViewClient = remember { BrowserWebViewClient() },
    chromeClient: BrowserChromeClient = remember { BrowserChromeClient() },
    factory: ((Context) -> WebView)? = null,
) {
    BoxWithConstraints(modifier = modifier) {

        // Each axis is decided separately; an unbounded dimension gets WRAP_CONTENT because there
        // is no finite parent size to match.
        val width = if (maxWidth != Dp.Infinity) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (maxHeight != Dp.Infinity) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

        val layoutParams = FrameLayout.LayoutParams(width, height)

        // The caller's modifier is already on the BoxWithConstraints, so a plain Modifier is
        // passed to avoid applying it twice.
        AccompanistWebViewWithParams(
            state = state,
            modifier = Modifier,
            captureBackPresses = captureBackPresses,
            navigator = navigator,
            webViewBridge = webViewBridge,
            layoutParams = layoutParams,
            onCreated = onCreated,
            onDispose = onDispose,
            client = client,
            chromeClient = chromeClient,
            factory = factory
        )
    }
}

/**
 * Entry point for callers that supply their own layout params; other parameters match
 * AccompanistWebView.
 */
@Composable
fun AccompanistWebViewWithParams(
    state: BrowserState,
    layoutParams: FrameLayout.LayoutParams,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: BrowserNavigator = rememberBrowserNavigator(),
    webViewBridge: WebViewBridge? = null,
    onCreated: (WebView) -> Unit = {},
    onDispose: (WebView) -> Unit = {},
    client: BrowserWebViewClient = remember { BrowserWebViewClient() },
    chromeClient: BrowserChromeClient = remember { BrowserChromeClient() },
    factory: ((Context) -> WebView)? = null
) {
    // May be null before a view is bound, in which case the back handler below does nothing.
    val webViewHost = state.webViewHost
    val scope = rememberCoroutineScope()

    // Enabled only when capture is requested and the navigator reports back history; otherwise the
    // system back action proceeds as usual.
    BackHandler(captureBackPresses && navigator.canGoBack) {
        webViewHost?.goBack()
    }

    // Reassigned on each recomposition so the clients always see the current state and navigator,
    // although the WebView itself is created only once.
    client.state = state
    client.navigator = navigator
    chromeClient.state = state

    // The factory runs when the view is first created; onReset is empty, so a reused view keeps
    // its previous setup.
    AndroidView(
        modifier = modifier,
        factory = { context ->

            // Create WebView
            val webView = factory?.invoke(context) ?: WebView(context)
            onCreated(webView)

            // Setup View
            webView.layoutParams = layoutParams

            // State: Restore
            state.viewState?.let { webView.restoreState(it) }

            chromeClient.context = context
            webView.webChromeClient = chromeClient
            webView.webViewClient = client

            // settings
            val config = state.config
            val config1 = config.platformConfig
            webView.setLayerType(config1.layerType, null)

            with(webView.settings) {
                // These come from config itself; the settings in the second block come from
                // platformConfig.
                javaScriptEnabled = config.javaScriptEnabled
                userAgentString = config.userAgent
                allowFileAccessFromFileURLs = config.allowFileAccessFromFileUrls
                allowUniversalAccessFromFileURLs = config.allowUniversalAccessFromFileUrls
                setSupportZoom(config.supportZoom)

                // safeBrowsingEnabled exists only from API 26, so older devices keep the WebView
                // default.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = config1.safeBrowsingEnabled
                }

                // isAlgorithmicDarkeningAllowed is available only from API 33.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    isAlgorithmicDarkeningAllowed = config1.algorithmicDarkeningAllowed
                }
            }

            webView.setBackgroundColor(config.backgroundColor.toArgb())
            with (webView.settings) {
                // textZoom is a percentage, where 100 means unscaled text.
                allowFileAccess = config1.allowFileAccess
                textZoom = config1.textZoom
                useWideViewPort = config1.useWideViewPort
                standardFontFamily = config1.standardFontFamily
                defaultFontSize = config1.defaultFontSize
                loadsImagesAutomatically = config1.loadsImagesAutomatically
                domStorageEnabled = config1.domStorageEnabled
                mediaPlaybackRequiresUserGesture = config1.mediaPlaybackRequiresUserGesture
            }

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Masking uiMode keeps only the night bits: UI_MODE_NIGHT_YES turns force dark on,
                // while NO and UNDEFINED both turn it off.
                when (webView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                    else -> {
                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                    }
                }

                // Set only when supported, restricting darkening to the page's own dark theme
                // instead of algorithmic inversion.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettingsCompat.setForceDarkStrategy(
                        webView.settings,
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                    )
                }
            }

            // Bind
            val binding = WebViewBinding(
                webView = webView,
                scope = scope,
                webViewBridge = webViewBridge
            )
            state.bindWebView(binding)
            webViewBridge?.bindWebView(binding)

            webView
        },
        onReset = {},
        onRelease = { webView ->
            onDispose(webView)
        },
    )
}

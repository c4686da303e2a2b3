/*
 * Shows a fixed invitation page in a Compose WebView and connects its JavaScript bridge to app
 * callbacks. basicWebViewWithHtml remembers the page state, navigator and bridge, then in a
 * one-time effect runs configureWebView and setupJsBridge. setupJsBridge registers the bridge
 * handlers and forwards each event from RewardDialogRepository to the matching ClickListener
 * method. A second effect calls JSBIsReady() in the page each time loading finishes. The small
 * helpers at the end write booleans into remembered MutableState holders.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import co.touchlab.kermit.Logger
import unnamed.WebViewJsBridge
import com.multiplatform.webview.jsbridge.rememberWebViewJsBridge
import com.multiplatform.webview.util.KLogSeverity
import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewState
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewState

fun configureWebView(webViewState: WebViewState) {
    webViewState.webSettings.apply {
        // Cross-origin access from file URLs stays off, but the Android layer still allows file
        // access.
        zoomLevel = 1.0
        allowFileAccessFromFileURLs = false
        logSeverity = KLogSeverity.Debug
        isJavaScriptEnabled = true
        allowUniversalAccessFromFileURLs = false
        this.androidWebSettings.apply {
            isAlgorithmicDarkeningAllowed = true
            safeBrowsingEnabled = true
            allowFileAccess = true
        }
    }
}

suspend fun setupJsBridge(
    webViewJsBridge: WebViewJsBridge,
    onDialogVisibilityChanged: (Boolean) -> Unit,
    clickListener: ClickListener,
    controller: NavController,
    onShowGenericWebView: () -> Unit
) {
    // All handlers are registered before event collection starts, so they are in place before any
    // event is dispatched.
    webViewJsBridge.register(JsBridgeHandler())
    webViewJsBridge.register(JsActionHandler())
    webViewJsBridge.register(JsRequestHandler())
    webViewJsBridge.register(ClosePluginDialogHandler())
    webViewJsBridge.register(PayOrderListHandler())
    webViewJsBridge.register(JsDataHandler())
    webViewJsBridge.register(RewardDialogRequestHandler())
    webViewJsBridge.register(RewardDialogHandler())

    // Each event type maps to exactly one ClickListener call; request-style events pass their
    // callback or payload through unchanged.
    RewardDialogRepository.events().collect { event ->
        when (event) {
            is JsRequestEvent -> clickListener.onJsRequest(event.data){
                event.callback(it)
            }

            is ClosePluginDialogEvent -> clickListener.closePluginDialog()

            is JsActionEvent -> clickListener.onJsAction()

            is BenefitsEvent -> {
                // Only types 1, 2 and 3 trigger a callback, and only type 3 passes targetUrl; for
                // example, type 4 does nothing but is still logged below.
                when(event.kind.type) {
                    1 -> clickListener.onBenefitOne()
                    2 -> clickListener.onBenefitTwo()
                    3 -> clickListener.onBenefitThree(event.kind.targetUrl)
                    else -> {}
                }
                Logger.d{"BenefitsEvent ${event.kind}"}
            }

            is PayOrderListEvent -> {
                clickListener.onPayOrderList()
                Logger.d{"PayOrderListEvent"}
            }

            is ShowDialogEvent -> clickListener.onShowDialog{
                event.callback(it)
                println("robin Received message from StatusBarHeight: $it")
            }

            is RewardDialogRequestEvent -> clickListener.onRequest(event.request.data)

            is RewardDialogRequest -> clickListener.onRewardDialog(event.request)

        }
    }
}

private fun setFlagValue(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}



@Composable
fun basicWebViewWithHtml(controller: NavController, clickListener: ClickListener) {
    val url = "https://notes.example/m/invite/my"
    val webViewState = rememberWebViewState(url)
    val webViewNavigator = rememberWebViewNavigator()
    val webViewJsBridge = rememberWebViewJsBridge(webViewNavigator)
    // Starts false and is set to true through updateState when onShowGenericWebView runs.
    val genericWebViewState = remember { mutableStateOf(false) }
    // Starts true and is later overwritten through updateFlag with whatever flag
    // onDialogVisibilityChanged receives.
    val dialogState = remember { mutableStateOf(true) }
    // WebView事件处理
    if (webViewState.loadingState is LoadingState.Loading) {
        WebViewLoadingHooks.onLoading(webViewNavigator)
    }
    // Keyed on loadingState, so the effect restarts on each state change and injects JSBIsReady()
    // only when the new state is Finished, such as after a reload.
    LaunchedEffect(webViewState.loadingState) {
        if (webViewState.loadingState is LoadingState.Finished) {
            webViewNavigator.evaluateJavaScript("JSBIsReady()")
        }
    }


    // The Unit key runs this once per composition entry. The suspending setupJsBridge keeps the
    // effect's coroutine busy until the composable leaves and the coroutine is cancelled.
    LaunchedEffect(Unit) {
        // 配置WebView
        configureWebView(webViewState)

        // 设置JS Bridge
        setupJsBridge(
            webViewJsBridge,
            { flag -> updateFlag(dialogState, flag) },
            clickListener,
            controller
        ) {
            // 这里是 onShowGenericWebView 的实现如果你需要添加逻辑
            updateState(genericWebViewState)
        }
    }

    MaterialTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // 展示WebView
                WebView(
                    state = webViewState,
                    modifier = Modifier.fillMaxSize(),
                    captureBackPresses = false,
                    navigator = webViewNavigator,
                    webViewJsBridge = webViewJsBridge
                )
            }
        }
    }

}

fun updateFlag(dialogState: MutableState<Boolean>, flag: Boolean) {
    setFlagValue(dialogState, flag)
}

/**
 * The default of true lets onShowGenericWebView switch the flag on without passing a value.
 */
fun updateState(genericWebViewState: MutableState<Boolean>, value: Boolean = true) {
    setStateValue(genericWebViewState, value)
}

/*
 * Hosts a web page in Compose whose scripts talk to native code. Each time a page finishes
 * loading, the JS bridge is injected and the page is told it is ready. A separate one-time effect
 * configures the web settings, registers the bridge handlers, and then routes JsEvents from
 * JsEventBus by type to a MemberClickListener. Dialog and generic-web-view flags live in
 * remembered MutableState, which event callbacks write through small setter helpers.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.FlowCollector

@Composable
fun BasicWebViewWithHTMLSample(controller: androidx.navigation.OooO0o, clickListener: MemberClickListener) {
    val webViewState = rememberBrowserState("https://www.app.example/m/invite/my")
    val navigator = rememberWebViewNavigator()
    val jsBridge = rememberJsBridge(navigator)
    var showGenericWebView = remember { mutableStateOf(false) }
    var showDialog = remember { mutableStateOf(true) }
    // Keyed on the loading state, so this runs once each time a load reaches Finished rather
    // than on every recomposition.
    LaunchedEffect(webViewState.loadingState) {
        when (webViewState.loadingState) {
            is LoadingState.Finished -> {
                // Injection comes before the JSBIsReady() call, so the script that call runs can
                // already reach the injected bridge.
                JsBridgeInjector.inject(navigator)
                navigator.evaluateJavaScript("JSBIsReady()")
            }
            else -> {}
        }
    }

    // Keyed on Unit, so this runs once while the composable stays in composition. It then stays
    // suspended in collect until it leaves composition, which cancels the collection.
    LaunchedEffect(Unit) {
        configureWebView(webViewState)
        collectJsEvents(
            jsBridge = jsBridge,
            onDialogVisible = {
                setDialogVisible(showDialog, it )
            },
            clickListener = clickListener,
            controller = controller,
            onShowGenericWebView = { setGenericWebViewVisible(showGenericWebView, true) }
        )
    }

    AppTheme {
        Column {
            Box(modifier = Modifier.fillMaxSize()) {
                BrowserWebView(
                    webViewState = webViewState,
                    captureBackPresses = false,
                    modifier = Modifier.Companion.fillMaxSize(),
                    navigator = navigator,
                    webViewJsBridge = jsBridge,
                )
            }
        }
    }
}

/**
 * Mutates the settings object of the given state in place; it is called from the Unit-keyed effect
 * before events are collected.
 */
fun configureWebView(webViewState: BrowserState) {
    webViewState.webSettings.apply {
        zoomIn(1.0)
        setVerticalScrollBarEnabled(true)
        setHorizontalScrollbarOverlayed(LogLevel.Debug)
        setScrollbarFadingEnabled(true)
        setLinearFontScaling(true)
        androidWebSettings.apply {
            setAllowContentAccess(true)
            setDatabaseEnabled(true)
            setGeolocationEnabled(true)
        }
    }

}


private fun setDialogState( st: MutableState<Boolean>, z: Boolean) {
    st.value = z
}
private fun setGenericWebViewState(
    st: MutableState<Boolean>,
    z: Boolean,
) {
    st.value = z
}

/**
 * These public wrappers write through the private setters, so composables reading the state
 * recompose.
 */
fun setGenericWebViewVisible(st: MutableState<Boolean>, z: Boolean) {
    setGenericWebViewState(st, z)
}

fun setDialogVisible(st: MutableState<Boolean>, z: Boolean) {
    setDialogState(st, z)
}
/**
 * Registers the bridge handlers and then collects JsEventBus.events, which does not return while
 * collection is active. Each event is matched against the types in order, and a type with no
 * branch is ignored.
 */
suspend fun collectJsEvents(
    jsBridge: Store2,
    onDialogVisible: (Boolean) -> Unit,
    clickListener: MemberClickListener,
    controller: androidx.navigation.OooO0o,
    onShowGenericWebView: () -> Unit
) {
    // Registration must come before collect, because collect suspends and code after it would not
    // run while collecting.
    jsBridge.register(RequestHandler())
    jsBridge.register(LoginHandler())
    jsBridge.register(CloseHandler())
    jsBridge.register(BenefitsHandler())
    jsBridge.register(PayOrderListHandler())
    jsBridge.register(StatusBarHeightHandler())
    jsBridge.register(MessageHandler())
    jsBridge.register(NavigateHandler())
    JsEventBus.events.collect(object : FlowCollector<JsEvent> {
        public override suspend fun emit(value: JsEvent) {
            val event = value
            if (event is RequestEvent) {
                // The listener receives a completion lambda that hands its result back to the
                // script through the event's own callback.
                clickListener.onRequest(event.data) { result ->
                    event.callback.invoke(result)
                }
            }else if(event is CloseEvent){
                clickListener.onClose()
            }else if(event is LoginEvent){
                clickListener.onLogin()
            }else if(event is BenefitsEvent){
                val benefitType = event.benefit
                // Types 1 and 2 map to fixed listener calls, and 3 passes the benefit's value
                // along. Any other type makes no listener call but is still logged below.
                if (benefitType.type == 1) {
                    clickListener.onPrimaryBenefit()
                } else if (benefitType.type == 2) {
                    clickListener.onSecondaryBenefit()
                } else if (benefitType.type == 3) {
                    clickListener.onBenefitSelected(benefitType.value)
                }
                val message = "BenefitsEvent " + event.benefit
                val tag = Logger.tag
                // The log call is made only when the configured minimum severity lets Debug
                // through.
                if (Logger.config.minSeverity <= Severity.Debug) {
                    Logger.log(Severity.Debug, tag, null, message)
                }
            }else if(event is PayOrderListEvent){
                clickListener.onPayOrderList()
                val tag = Logger.tag
                if (Logger.config.minSeverity <= Severity.Debug) {
                    Logger.log(Severity.Debug, tag, null, "PayOrderListEvent")
                }
            }  else if(event is StatusBarHeightEvent){
                // The result is returned to the script through the event callback first and is
                // then printed to standard output.
                clickListener.onStatusBarHeight{ result ->
                    event.callback.invoke(result)
                    println("alex Received message from StatusBarHeight: $result")
                }
            }
            else if (event is MessageEvent) {
                clickListener.onMessage(event.message.content)
            }
            else if (event is NavigateEvent) {
                clickListener.onNavigate(event.target)
            }
        }
    })

}

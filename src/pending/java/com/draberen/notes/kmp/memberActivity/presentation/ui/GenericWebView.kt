/*
 * Shows a URL full screen under a white top bar with a back button, with a progress bar while the
 * page loads. The web state and navigator are remembered across recompositions. A one-time effect
 * turns on debug logging and sets a fixed user agent on the state's settings. Back first steps
 * through the page history, and only when there is none does it pop the navigation back stack.
 */
package com.draberen.notes.kmp.memberActivity.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.multiplatform.webview.util.KLogSeverity
import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewState
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewState

@Composable
fun GenericWebView(url: String, navHostController: NavController) {
    val state = rememberWebViewState(url)
    // Keyed on Unit, so the settings are applied once per entry into composition rather than on
    // each recomposition.
    DisposableEffect(Unit) { configureWebView(state) }
    val navigator = rememberWebViewNavigator()
    MaterialTheme() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TopAppBar(title = {
                Text(text = "")
            }, navigationIcon = {
                IconButton(
                    onClick = {
                        if (navigator.canGoBack) {
                            navigator.navigateBack()
                        } else {
                            // With no web history left, the back button leaves this screen
                            // instead.
                            navHostController.popBackStack()
                        }
                    }
                ) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "")
                }
            }, backgroundColor = Color.White
            )
            // Copied to a local so the type check below can smart-cast it to Loading and read
            // progress. The bar disappears once the state is no longer Loading.
            val lodingState = state.loadingState
            // progress bar while the page is loading
            if (lodingState is LoadingState.Loading) LinearProgressIndicator(
                progress = lodingState.progress, modifier = Modifier.fillMaxWidth()
            )
            WebView(
                state = state,
                modifier = Modifier.fillMaxSize(),
                navigator = navigator
            )
        }
    }
}

private fun DisposableEffectScope.configureWebView(
    state: WebViewState,
): DisposableEffectResult {
    state.webSettings.apply {
        logSeverity = KLogSeverity.Debug
        // Overrides the platform's default user agent with this fixed string.
        customUserAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 11_1) AppleWebKit/625.20 (KHTML, like Gecko) Version/14.3.43 Safari/625.20"
    }
    // A DisposableEffect block must return onDispose; nothing is cleaned up here.
    return onDispose {
    }
}

/*
 * Holds Compose-observable web view state and queues navigation commands for a web view that is
 * attached later. goBack and evaluateJavaScript emit events into a shared flow from
 * coroutineScope. handleNavigationEvents, once given a web view, collects that flow on the main
 * dispatcher and passes each event to NavigationCollector. The loading flag is kept in Compose
 * state, so composables that read it recompose when setLoading changes it.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.multiplatform.webview.web.OooO0O0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Stable
class WebViewController(
    val coroutineScope: CoroutineScope,
    requestInterceptor: RequestInterceptor?,
) {
    // The interceptor passed in is not kept; none is ever reported.
    val requestInterceptor: RequestInterceptor?
        get() = null

    /**
     * replay = 1 keeps the latest event for a collector that subscribes later, so a command sent
     * before handleNavigationEvents runs is not lost. Only the last one is kept, though: after
     * goBack and then evaluateJavaScript with no collector yet, the collector receives only the
     * script event.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>(replay = 1)

    private val loadingState = mutableStateOf(false)

    /**
     * The setter is private, so setLoading is the only way code outside the property changes this
     * value.
     */
    var loading: Boolean
        get() = loadingState.value
        private set(value) {
            loadingState.value = value
        }

    private val canGoBackState = mutableStateOf(false)

    fun setCanGoBack(value: Boolean) {
        canGoBackState.value = value
    }

    internal fun setLoading(value: Boolean) {
        loading = value
    }

    /**
     * These are the commands carried through navigationEvents. Back and Reload hold no data, and
     * every other variant holds the arguments that NavigationCollector passes to the web view.
     */
    internal sealed interface NavigationEvent {
        data object Back : NavigationEvent
        data object Reload : NavigationEvent
        data class LoadHtml(
            val html: String,
            val baseUrl: String? = null,
            val mimeType: String? = null,
            val encoding: String? = null,
            val historyUrl: String? = null,
        ) : NavigationEvent

        data class LoadUrl(val url: String, val additionalHttpHeaders: Map<String, String> = emptyMap()) :
            NavigationEvent

        data class LoadHtmlFile(val fileName: String) : NavigationEvent

        /**
         * Equality is overridden because a generated equals would compare the ByteArray by
         * identity. Here, two PostUrl events with the same url and the same bytes in different
         * arrays are equal.
         */
        data class PostUrl(val url: String, val postData: ByteArray) : NavigationEvent {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as PostUrl
                if (url != other.url) return false
                if (!postData.contentEquals(other.postData)) return false
                return true
            }

            override fun hashCode(): Int {
                // The hash is built from url and array content, matching equals, so the arrays [1,
                // 2] and a separate [1, 2] give the same hash.
                return url.hashCode() * 31 + postData.contentHashCode()
            }
        }

        data class EvaluateJavaScript(val script: String, val callback: ((String) -> Unit)?) : NavigationEvent
    }

    fun evaluateJavaScript(script: String, callback: ((String) -> Unit)? = null) {
        // Emitting from a launched coroutine lets non-suspending callers use this method. If a
        // slow collector makes emit wait, the wait happens in coroutineScope, not in the caller.
        coroutineScope.launch {
            navigationEvents.emit(NavigationEvent.EvaluateJavaScript(script, callback))
        }
    }

    fun goBack() {
        coroutineScope.launch {
            navigationEvents.emit(NavigationEvent.Back)
        }
    }

    internal suspend fun handleNavigationEvents(webView: OooO0O0) {
        // Collecting a shared flow never completes, so this call suspends until the calling
        // coroutine is cancelled. Dispatchers.Main puts every web view call made by
        // NavigationCollector on the main thread.
        withContext(Dispatchers.Main) {
            navigationEvents.collect(NavigationCollector(webView))
        }
    }
}

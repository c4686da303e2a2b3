/*
 * Handles the "app_back" bridge method by logging the message at Info level and dispatching a
 * BackEvent on the navigator's scope.
 */
package unnamed

import kotlinx.coroutines.launch

class AppBackHandler : BridgeHandler {

    override fun methodName(): String = "app_back"

    override fun handle(
        message: BridgeMessage,
        navigator: BrowserNavigator?,
        callback: (String) -> Unit
    ) {
        val log = AppLog
        val tag = log.tag
        val severity = Severity.Info
        if (log.config.minSeverity <= severity) {
            log.processLog(severity, tag, null, "Greet Handler Get Message: $message")
        }
        // A null navigator or scope skips the dispatch; callback is never invoked.
        navigator?.scope?.launch {
            BackEventDispatcher.dispatch(BackEvent())
        }
    }
}

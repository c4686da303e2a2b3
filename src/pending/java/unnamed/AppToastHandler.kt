/*
 * Handles the app_toast bridge method. It logs each incoming message at Info level, decodes the
 * message data into a toast payload, and dispatches that payload from a coroutine.
 */
package unnamed

import kotlinx.coroutines.launch

class AppToastHandler : BridgeHandler {

    override fun methodName(): String = "app_toast"

    override fun handle(
        message: BridgeMessage,
        navigator: BrowserNavigator?,
        callback: (String) -> Unit
    ) {
        val logger = AppLogger.Companion
        val tag = logger.tag
        val level = LogLevel.Info
        if (logger.config.minLevel <= level) {
            logger.log(level, tag, null, "Greet Handler Get Message: $message")
        }
        val toast = JsonCodec.decode(ToastMessage.serializer(), message.data)

        // The dispatch runs only when a navigator with a coroutine scope is present; otherwise the
        // decoded toast is dropped.
        navigator?.scope?.launch {
            ToastDispatcher.dispatch(ToastSendTask(toast))
        }
    }
}

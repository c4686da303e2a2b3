/*
 * Answers the "app_statusBarHeight" bridge call by requesting the height and passing the callback
 * along. If the navigator or its scope is null, nothing is requested and the callback is never
 * called.
 */
package unnamed

import kotlinx.coroutines.launch

internal class StatusBarHeightHandler : BridgeHandler {

    override fun methodName(): String {
        return "app_statusBarHeight"
    }

    override fun handle(
        message: Message,
        navigator: BrowserNavigator?,
        callback: (String) -> Unit
    ) {
        Logger.i { "Greet Handler Get Message: $message" }
        navigator?.scope?.launch {
            PlatformHeightProvider.requestHeight(HeightCallback(callback))
        }
    }
}

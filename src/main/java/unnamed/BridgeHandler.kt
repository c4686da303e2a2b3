/*
 * Contract for handlers that take a bridge message and answer with a string through a callback.
 */
package unnamed

import org.jetbrains.annotations.NotNull

interface BridgeHandler {
    fun handle(
        message: BridgeMessage,
        navigator: BrowserNavigator?,
        callback: Function1<in String, Unit>
    )

    @NotNull
    fun methodName(): String
}

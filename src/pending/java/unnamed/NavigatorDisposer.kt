/*
 * Holds handlers grouped by navigator key, and disposeFor removes one navigator's group and
 * disposes each handler in it, doing nothing when the key has no group.
 */
package unnamed

import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi

@ExperimentalVoyagerApi
object NavigatorDisposer {
    private val handlers = HandlerRegistry<String, HandlerRegistry<FunctionCall, NavigatorHandler>>()

    @ExperimentalVoyagerApi
    fun disposeFor(navigator: Navigator2) {
        with(handlers) { remove(navigator.key)?.forEach { entry -> entry.value.dispose(navigator) } }
    }
}

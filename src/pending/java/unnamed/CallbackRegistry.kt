package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Keeps value-change callbacks by id so they can be invoked with a string value.
 */
@ExperimentalComposeUiApi
class CallbackRegistry {
    val callbacks = mutableMapOf<Int, ListState>()

    /**
     * Returns null when no callback is registered for the id.
     */
    fun invokeCallback(id: Int, value: String) = callbacks[id]?.onValueChange?.invoke(value)
}

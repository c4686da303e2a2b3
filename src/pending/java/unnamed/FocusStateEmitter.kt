/*
 * Collector that tracks open Focus interactions in a shared list and mirrors whether any remain
 * into a MutableState.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class FocusStateEmitter(
        private val list: MutableList<Focus>,
        private val isFocused: MutableState<Boolean>
) : FlowCollector2<Component> {
    override suspend fun emit(value: Component) {
        handleInteraction(value)
    }

    private suspend fun handleInteraction(value: Component) {
        when (value) {
            is Focus -> {
                list += (value)
            }

            is FocusWrapper -> {
                list -= value.focusState
            }
        }
        // Runs for every value, so other Component types just rewrite the current state.
        isFocused.value = list.isNotEmpty()
    }
}

/*
 * Connects a legacy text field to platform text input as a modifier node. It records the field's
 * layout coordinates, reads the keyboard controller and view configuration from composition
 * locals, and forwards start and stop input requests to the current ServiceAdapter, passing itself
 * as the callback.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TextFieldModifierNode(
    serviceAdapter: ServiceAdapter,
    legacyTextFieldState: LegacyTextFieldState,
    textFieldSelectionManager: TextFieldSelectionManager
) : Modifier.Node(),
    PlatformTextInputModifierNode,
    CompositionLocalConsumerModifierNode,
    GlobalPositionAwareModifierNode,
    ServiceAdapter.Callback {

    /**
     * When the node is attached, the old adapter is disposed and stopped before the swap and the
     * new one is started after it. When detached, only the field changes.
     */
    var serviceAdapter: ServiceAdapter = serviceAdapter
        set(value) {
            if (isAttached) {
                field.dispose()
                field.stopInput(this)
            }
            field = value
            if (isAttached) field.startInput(this)
        }

    override var legacyTextFieldState = legacyTextFieldState

    override var textFieldSelectionManager = textFieldSelectionManager

    /**
     * Held in snapshot state so that readers of coordinates observe each new position reported by
     * onGloballyPositioned.
     */
    private val coordinatesState = mutableStateOf<LayoutCoordinates?>(null)

    override val coordinates: LayoutCoordinates? get() = coordinatesState.value

    private fun setCoordinates(coordinates: LayoutCoordinates?) {
        coordinatesState.value = coordinates
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        setCoordinates(coordinates)
    }

    override val softwareKeyboardController: SoftwareKeyboardController?
        get() = currentValueOf(LocalSoftwareKeyboardController)

    override val viewConfiguration: ViewConfiguration
        get() = currentValueOf(LocalViewConfiguration)

    override fun startInput() {
        serviceAdapter.startInput(this)
    }

    override fun stopInput() {
        serviceAdapter.stopInput(this)
    }

    override fun textInputSession(
        block: suspend PlatformTextInputSession.() -> Nothing
    ): Job? {
        if (!isAttached) return null
        // UNDISPATCHED runs the session at once until it first suspends. Because block returns
        // Nothing, the job ends only through cancellation or an exception.
        return coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            platformSpecificTextInputSession(this@TextFieldModifierNode, block)
        }
    }
}

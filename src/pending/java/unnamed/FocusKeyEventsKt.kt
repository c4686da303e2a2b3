/*
 * Maps D-pad key-down events to focus moves in four directions. The center key shows the keyboard
 * of the field state and reports the event as handled. Events from other devices, other event
 * types and unlisted keys return false.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.OooO00o

private fun KeyInputEvent.isKeyCode(keyCode: Int): Boolean = key.nativeKeyCode == keyCode

/**
 * Moves focus on D-pad key-down events from a non-virtual D-pad device (keyboards excluded);
 * the center key shows the keyboard of [state].
 */
internal fun UiModifier.handleFocusKeyEvents(
    state: InputFieldState,
    focusManager: FocusNavigator,
): UiModifier = OooO00o.OooO0O0(this) { event ->
    when {
        // Example: a DPAD_UP key-up, or any key from a device that lacks DPAD support, is virtual
        // or is null, returns false before any key code is checked.
        event.nativeKeyEvent.device?.let { it.supportsSource(InputDevice.SOURCE_DPAD) && !it.isVirtual } != true ||
            event.type != KeyInputEventType.KeyDown ||
            event.nativeKeyEvent.source == InputDevice.SOURCE_KEYBOARD -> {
            false
        }
        event.isKeyCode(KeyEvent.KEYCODE_DPAD_UP) -> focusManager.moveFocus(FocusDirection.Up)
        event.isKeyCode(KeyEvent.KEYCODE_DPAD_DOWN) -> focusManager.moveFocus(FocusDirection.Down)
        event.isKeyCode(KeyEvent.KEYCODE_DPAD_LEFT) -> focusManager.moveFocus(FocusDirection.Left)
        event.isKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT) -> focusManager.moveFocus(FocusDirection.Right)
        event.isKeyCode(KeyEvent.KEYCODE_DPAD_CENTER) -> {
            state.keyboardController?.show()
            true
        }
        else -> false
    }
}

/*
 * Helpers that sort key events into click or press on an enter-style key, and test whether a view
 * has an ancestor that delays its children's pressed state. The tap timeout is read once from
 * ViewConfiguration when this file's top-level values are initialized.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

private val TAP_TIMEOUT = ViewConfiguration.getTapTimeout().toLong()

fun getTapTimeout(): Long = TAP_TIMEOUT

fun KeyEvent.isClick(): Boolean {
    return this.type == Level.ONE && isEnterKey()
}

fun KeyEvent.isPress(): Boolean {
    return this.type == Level.TWO && isEnterKey()
}

private fun KeyEvent.isEnterKey(): Boolean {
    return when (this.keyValue.nativeKeyCode) {
        // Enter, D-pad center and numpad enter count as enter; every other key code does not.
        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> true
        else -> false
    }
}

fun SpecHolder.isPressDelayed(): Boolean {
    return requireView().shouldDelayPressedState()
}

private fun View.shouldDelayPressedState(): Boolean {
    var parent = parent
    // Climbs the parent chain until a parent is not a ViewGroup; the first ancestor that delays
    // pressed state returns true.
    while (parent is ViewGroup) {
        if (parent.shouldDelayChildPressedState()) {
            return true
        }
        parent = parent.parent
    }
    return false
}

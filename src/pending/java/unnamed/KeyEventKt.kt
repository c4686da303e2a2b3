/*
 * Adapts Android key events. Key codes are packed through packNativeKeyCode, down and up actions
 * map to Level.two and Level.one with anything else mapped to Level.zero, and character and
 * modifier queries are forwarded.
 */
package unnamed

import android.view.KeyEvent

fun KeyEvent.getKeyValue(): Long {
    return packNativeKeyCode(this.keyCode)
}

fun KeyEvent.getKeyEventType(): Int {
    return when (action) {
        KeyEvent.ACTION_DOWN -> Level.two
        KeyEvent.ACTION_UP -> Level.one
        else -> Level.zero
    }
}

fun KeyEvent.getUtf16CodePoint(): Int {
    return unicodeChar
}

fun KeyEvent.checkAltPressed(): Boolean {
    return isAltPressed
}

fun KeyEvent.checkShiftPressed(): Boolean {
    return isShiftPressed
}

fun KeyEvent.checkCtrlPressed(): Boolean {
    return isCtrlPressed
}

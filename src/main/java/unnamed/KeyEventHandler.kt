/*
 * Declares one callback that maps a key event to a nullable KeyEventResult.
 */
package unnamed

import android.view.KeyEvent

interface KeyEventHandler {
    fun handleKeyEvent(event: KeyEvent): KeyEventResult?
}

/*
 * Maps Alt and Shift+Alt with left, right, home or end to line-navigation and selection actions,
 * deferring every other event to KeyHandlers.default.
 */
package unnamed

import android.view.KeyEvent

object KeyBindings {
  val defaultHandler = object : KeyEventHandler {
    override fun handleKeyEvent(event: KeyEvent): KeyAction? {
      return when {
        // Shift+Alt must be tested first, since the Alt-only branch would also match it and lose
        // the selection.
        event.checkShiftPressed() && event.checkAltPressed() -> when (event.getKeyValue()) {
          KeyCodes.left() -> KeyAction.SELECT_LINE_LEFT
          KeyCodes.right() -> KeyAction.SELECT_LINE_RIGHT
          KeyCodes.home() -> KeyAction.SELECT_HOME
          KeyCodes.end() -> KeyAction.SELECT_END

          else -> null
        }

        event.checkAltPressed() -> when (event.getKeyValue()) {
          KeyCodes.left() -> KeyAction.LINE_LEFT
          KeyCodes.right() -> KeyAction.LINE_RIGHT
          KeyCodes.home() -> KeyAction.HOME
          KeyCodes.end() -> KeyAction.END

          else -> null
        }

        else -> null
      }
        ?: KeyHandlers.default.handleKeyEvent(event)
    }
  }
}

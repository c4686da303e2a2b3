/*
 * Routes keyboard IME actions to user callbacks, and falls back to default focus and keyboard
 * handling when no callback is set. runImeAction is the entry point, and onImeAction is the
 * fallback.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction

class ImeActionHandler(
    private val keyboardController: SoftwareKeyboardController?
) {
    /**
     * Both must be assigned before runImeAction runs; reading them while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: FocusManager

    fun onImeAction(imeAction: ImeAction) {
        when (imeAction) {
            ImeAction.Default,
            ImeAction.None,
            ImeAction.Go,
            ImeAction.Search,
            ImeAction.Send -> { // No default handling for these actions.
            }
            ImeAction.Previous -> focusManager.moveFocus(FocusDirection.Previous)
            ImeAction.Next -> focusManager.moveFocus(FocusDirection.Next)
            ImeAction.Done -> keyboardController?.hide()
        }
    }

    /**
     * A set callback is invoked with this handler as its receiver, and the default is skipped. A
     * null callback, or Default or None, falls back to onImeAction. For example, Next with no
     * onNext moves focus forward.
     */
    fun runImeAction(imeAction: ImeAction) =
        when (imeAction) {
            ImeAction.Done -> keyboardActions.onDone
            ImeAction.Go -> keyboardActions.onGo
            ImeAction.Next -> keyboardActions.onNext
            ImeAction.Previous -> keyboardActions.onPrevious
            ImeAction.Search -> keyboardActions.onSearch
            ImeAction.Send -> keyboardActions.onSend
            ImeAction.Default, ImeAction.None -> null
            else -> error("invalid ImeAction")
        }?.invoke(this) ?: onImeAction(imeAction)
}

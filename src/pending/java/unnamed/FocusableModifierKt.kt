package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.OooO0O0
import androidx.compose.ui.focus.o000oOoO

/**
 * Attaches [focusRequester], reports focus changes to [onFocusChanged] and makes the component
 * focusable.
 *
 * @param enabled whether this component can be focused
 * @param interactionSource [MutableInteractionSource] passed on to the focusable modifier
 */
fun Modifier2.focusable(
    enabled: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource?,
    onFocusChanged: (FocusState) -> Unit
): Modifier2 {
    // The receiver is wrapped by the two calls before focusable is appended, so focusable comes
    // last in the chain.
    return OooO0O0.OooO00o(o000oOoO.OooO00o(this, focusRequester), onFocusChanged)
        .focusable(enabled, interactionSource)
}

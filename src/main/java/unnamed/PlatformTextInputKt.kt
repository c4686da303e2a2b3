/*
 * Three top-level functions take a platform text input service and its arguments but do nothing,
 * so starting input, stopping input and reporting a focused rectangle have no effect.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue

fun startInput(
    service: PlatformTextInputService,
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    onValueChange: (Any) -> Unit,
    rect: Rect,
    otherRect: Rect,
) {
    // No-op.
}

fun stopInput(service: PlatformTextInputService) {
    // No-op.
}

fun notifyFocusedRect(service: PlatformTextInputService, rect: Rect) {
    // No-op.
}

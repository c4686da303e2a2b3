/*
 * Connects a text field to the input method. startInput stores the value, options, callbacks and
 * node state. createInputConnection uses that stored state to fill EditorInfo and build a
 * RecordingInputConnection. That connection's handler forwards key events to a lazily built
 * BaseInputConnection, cursor requests to CursorAnchorInfoController, and actions and edit
 * commands to the stored callbacks. Each connection is kept by weak reference so that updateValue
 * can push later values to it, or restart input when the text or composition changes.
 */
package unnamed

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.ui.text.input.OooO00o
import androidx.compose.ui.text.input.OooO0O0
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal class TextFieldImeBridge(
    val view: View,
    localToScreen: (Matrix4Utils) -> Unit,
    private val inputMethodManager: TextInputService
) : SessionRequest {
    private var nodeLayout: TextFieldSelectionManager? = null
    private var inputNodeState: LegacyTextFieldState? = null
    private var viewConfig: ColorSpec? = null
    private var candidateRect: Rect? = null
    /**
     * Both callbacks are no-ops until startInput replaces them.
     */
    private var onEditCommand: (List<EditOperation>) -> Unit = {}
    private var onImeAction: (OooO00o) -> Unit = {}
    private var textFieldValue = TextFieldState2("", TextRange.Zero)
    private var imeOptions = OooO0O0.OooO0oO.OooO00o()
    /**
     * Weak references let dropped connections be collected. Cleared entries stay in the list and
     * are skipped by the `get()?.` calls.
     */
    private val connections = mutableListOf<WeakReference<RecordingInputConnection>>()
    private val textFieldHelper = CursorAnchorInfoController(localToScreen, inputMethodManager)
    /**
     * NONE mode does no locking. The BaseInputConnection is created on the first key event.
     */
    private val baseConnectionLazy = lazy(LazyThreadSafetyMode.NONE) {
        BaseInputConnection(view, false)
    }

    private val baseConnection by baseConnectionLazy

    private fun restartInput() {
        inputMethodManager.restartInput()
    }

    override fun createInputConnection(outAttributes: EditorInfo): RecordingInputConnection {
        // EditorInfo is filled from the value and options stored at that moment, so a call before
        // startInput uses the empty default value.
        updateEditorInfo(outAttributes, textFieldValue.text, textFieldValue.selection, imeOptions)
        configureEditorInfo(outAttributes)
        return RecordingInputConnection(
            textFieldValue,
            object : ImeInputHandler {
                override fun sendKeyEvent(event: KeyEvent) {
                    baseConnection.sendKeyEvent(event)
                }

                override fun requestCursorUpdates(
                    immediate: Boolean,
                    monitor: Boolean,
                    includeInsertionMarker: Boolean,
                    includeCharacterBounds: Boolean,
                    includeEditorBounds: Boolean,
                    includeLineBounds: Boolean
                ) {
                    textFieldHelper.requestUpdate(
                        immediate = immediate,
                        monitor = monitor,
                        includeInsertionMarker = includeInsertionMarker,
                        includeCharacterBounds = includeCharacterBounds,
                        includeEditorBounds = includeEditorBounds,
                        includeLineBounds = includeLineBounds
                    )
                }

                override fun performEditorAction(imeAction: Int) = onImeAction(
                    OooO00o.OooOO0(imeAction)
                )

                override fun applyEditCommands(editCommands: List<EditOperation>) =
                    onEditCommand(editCommands)

                // This removes the first tracked reference whose referent equals the given
                // connection. Nothing is removed if none matches.
                override fun setInputConnection(inputConnection: RecordingInputConnection) {
                    connections.indexOfFirst { it.get() == inputConnection }
                        .takeIf { it >= 0 }
                        ?.let { connections.removeAt(it) }
                }

            },
            imeOptions.OooO0O0(),
            inputNodeState,
            nodeLayout,
            viewConfig
        ).apply {
            // The new connection is tracked only after construction, so later updateValue calls
            // reach it.
            connections.add(WeakReference(this))
        }
    }

    fun updateCandidateRect(rect: BoundsRect) {
        // Each edge is rounded half up. For example, left 10.4 becomes 10 and right 20.5 becomes
        // 21.
        candidateRect = Rect(
            rect.left.roundToInt(),
            rect.top.roundToInt(),
            rect.right.roundToInt(),
            rect.bottom.roundToInt()
        )
        // The view is asked to show the rectangle only while no connection is tracked. It is given
        // a copy, not the stored candidateRect.
        if (connections.isEmpty()) {
            candidateRect?.let { view.requestRectangleOnScreen(Rect(it)) }
        }
    }

    fun startInput(
        value: TextFieldState2,
        textInputNode: ServiceAdapter.TextInputNode?,
        imeOptions: OooO0O0,
        onEditCommand: (List<EditOperation>) -> Unit,
        onImeActionPerformed: (OooO00o) -> Unit
    ) {
        textFieldValue = value
        this.imeOptions = imeOptions
        this.onEditCommand = onEditCommand
        this.onImeAction = onImeActionPerformed
        // A null node sets the state, selection manager and view configuration to null, and later
        // connections receive those nulls.
        inputNodeState = textInputNode?.getLegacyTextFieldState()
        nodeLayout = textInputNode?.getTextFieldSelectionManager()
        viewConfig = textInputNode?.getViewConfiguration()
    }

    fun updateTextLayout(
        textFieldValue: TextFieldState2,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayout,
        innerTextFieldBounds: BoundsRect,
        decorationBoxBounds: BoundsRect
    ) {
        textFieldHelper.updateTextState(
            value = textFieldValue,
            offsetMapping = offsetMapping,
            textLayoutResult = textLayoutResult,
            innerTextFieldBounds = innerTextFieldBounds,
            decorationBoxBounds = decorationBoxBounds
        )
    }

    fun updateValue(oldValue: TextFieldState2?, newValue: TextFieldState2) {
        // The selection change is measured against the stored value before it is overwritten
        // below, so these steps must stay in this order.
        val selectChange =
            (textFieldValue.selection != newValue.selection ||
                    textFieldValue.composition != newValue.composition)
        textFieldValue = newValue
        // Every live connection receives the new value through OooO0oO.
        for (i in 0 until connections.size) {
            connections[i].get()?.OooO0oO(newValue)
        }
        textFieldHelper.reset()

        // When oldValue equals newValue, the IME is told only about a selection or composition
        // change. A missing composition is sent as -1, so selection 3..5 gives updateSelection(3,
        // 5, -1, -1).
        if (oldValue == newValue) {
            if (selectChange) {
                val composition = textFieldValue.composition
                inputMethodManager.updateSelection(
                    newValue.selection.min,
                    newValue.selection.max,
                    composition?.min ?: -1,
                    composition?.max ?: -1
                )
            }
        } else {
            // Input restarts when the text changed, or when the selection is unchanged but the
            // composition differs. A null oldValue counts as no change. For example, "ab"→"abc"
            // restarts, while the same text with a moved selection goes to the connections through
            // OooO0oo.
            val isCompositionChanged = oldValue?.let {
                it.text != newValue.text ||
                        (it.selection == newValue.selection && it.composition != newValue.composition)
            } ?: false
            if (isCompositionChanged) {
                restartInput()
            } else {
                for (i in 0 until connections.size) {
                    connections[i].get()?.OooO0oo(
                        textFieldValue,
                        inputMethodManager,
                    )
                }
            }
        }
    }
}

package unnamed

import android.graphics.Matrix
import android.view.inputmethod.CursorAnchorInfo

/**
 * Updates the cursor anchor info of the input method based on the most recent values it received.
 */
class CursorAnchorInfoController(
    private val localToScreen: (Matrix4Utils) -> Unit,
    private val inputMethodManager: TextInputService,
) {

    /**
     * Whether an update requested with the immediate flag has not been sent to the input method yet.
     */
    private var updatePending: Boolean = false

    /**
     * This variable Indicating whether the updated cursor anchor Info is required continuously
     * from the IME whenever the tracking notifies any change.
     */
    private var monitor: Boolean = false

    // Which parts of the cursor anchor info to include.
    // lock must be acquired to read/write these variables
    private var includeInsertionMarker = false
    private var includeCharacterBounds = false
    private var includeEditorBounds = false
    private var includeLineBounds = false

    // Latest text field value, offset mapping, text layout result and bounds.
    // lock must be acquired to read/write these variables.
    private var textFieldValue: TextFieldState2? = null
    private var offsetMapping: OffsetMapping? = null
    private var textLayoutResult: TextLayout? = null
    private var innerTextFieldBounds: BoundsRect? = null
    private var decorationBoxBounds: BoundsRect? = null

    private val lock = Any()
    private val cursorAnchorInfoBuilder = CursorAnchorInfo.Builder()
    private val matrixValues = Matrix4Utils.identityValues()
    private val matrix = Matrix()

    private fun updateCursorAnchorInfo() {
        if (!inputMethodManager.isActive) return

        // Local-to-screen transform, shifted by the decoration box position.
        Matrix4Utils.resetMatrix(matrixValues)

        localToScreen(Matrix4Utils(matrixValues))
        Matrix4Utils.translateBy(matrixValues, -decorationBoxBounds!!.left, -decorationBoxBounds!!.top, 0f)
        matrix.setFromValues(matrixValues)

        val cursorAnchorInfo = CursorAnchorInfoHelper.buildCursorAnchorInfo(
            builder = cursorAnchorInfoBuilder,
            textFieldValue = textFieldValue!!,
            offsetMapping = offsetMapping!!,
            textLayoutResult = textLayoutResult!!,
            textFieldToRootTransform = matrix,
            innerTextFieldBounds = innerTextFieldBounds!!,
            decorationBoxBounds = decorationBoxBounds!!,
            includeInsertionMarker = includeInsertionMarker,
            includeCharacterBounds = includeCharacterBounds,
            includeEditorBounds = includeEditorBounds,
            includeLineBounds = includeLineBounds
        )

        inputMethodManager.updateCursorAnchorInfo(cursorAnchorInfo)
        updatePending = false // Successfully updated. Clear the "updatePending" request.
    }

    /**
     * Reset text, text layout, innerTextFieldBounds, and decorationBoxBounds.
     */
    fun reset() {
        synchronized(lock) {
            textFieldValue = null
            offsetMapping = null
            textLayoutResult = null
            innerTextFieldBounds = null
            decorationBoxBounds = null
        }
    }

    fun requestUpdate(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean,
    ) {
        synchronized(lock) {
            this.includeInsertionMarker = includeInsertionMarker
            this.includeCharacterBounds = includeCharacterBounds
            this.includeEditorBounds = includeEditorBounds
            this.includeLineBounds = includeLineBounds

            if (immediate) {
                updatePending = true
                if (textFieldValue != null) updateCursorAnchorInfo()
            }
            this.monitor = monitor
        }
    }

    fun updateTextState(
        textFieldValue: TextFieldState2,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayout,
        innerTextFieldBounds: BoundsRect,
        decorationBoxBounds: BoundsRect,
    ) {
        synchronized(lock) {
            this.textFieldValue = textFieldValue
            this.offsetMapping = offsetMapping
            this.textLayoutResult = textLayoutResult
            this.innerTextFieldBounds = innerTextFieldBounds
            this.decorationBoxBounds = decorationBoxBounds

            if (updatePending || monitor) updateCursorAnchorInfo()
        }
    }
}

package unnamed

/**
 * Receives pointer events and related notifications.
 */
interface PointerInputHandler : SpecHolder {

    /**
     * Processes a pointer event during the given pass.
     *
     * @param pointerEvent The pointer event to process
     * @param pass The event propagation pass
     * @param bounds The bounds of the pointer input region
     */
    fun processPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long)

    /**
     * True while pointer input awaits handling.
     */
    val hasPendingPointerInput: Boolean

    fun onPointerReleased()

    /**
     * Cancellation is reported here, separately from onPointerReleased.
     */
    fun onPointerCancelled()

    val isPointerCaptured: Boolean

    fun requestPointerUpdate()
}

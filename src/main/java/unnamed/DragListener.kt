/*
 * Callbacks for a drag gesture's start, movement, end, cancellation and stop.
 */
package unnamed

interface DragListener {
    fun onDragStart(startPoint: Long)

    fun onDragEnd()

    fun onDragDelta(delta: Long)

    fun onDragTo(point: Long)

    fun onCancel()

    fun onStop()
}

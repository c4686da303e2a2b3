/*
 * Callback contract receiving DragEventWrapper events for lifecycle stages and keys; onKeyEvent
 * alone returns a Boolean.
 */
package unnamed

interface WebViewEventListener {
    fun onCreate(event: DragEventWrapper)
    fun onDestroy(event: DragEventWrapper)
    fun onStart(event: DragEventWrapper)
    fun onStop(event: DragEventWrapper)
    fun onKeyEvent(event: DragEventWrapper): Boolean
    fun onEvent(event: DragEventWrapper)
}

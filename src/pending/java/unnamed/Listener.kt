/*
 * Receives LogWriterSeverity values through its single callback, onEvent.
 */
package unnamed

interface Listener : TypeHolder {
    fun onEvent(event: LogWriterSeverity)
}

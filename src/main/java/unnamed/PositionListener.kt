/*
 * Callback interface through which an implementer receives a selected integer position.
 */
package unnamed

interface PositionListener {
    fun onPositionSelected(position: Int)
}

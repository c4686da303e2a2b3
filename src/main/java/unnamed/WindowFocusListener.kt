/*
 * Callback told whether a window has gained or lost focus.
 */
package unnamed

interface WindowFocusListener {
    fun onWindowFocusChanged(hasFocus: Boolean)
}

/*
 * Declares a callback with one action that takes no arguments and returns nothing.
 */
package unnamed

interface ActionCallback {
    fun execute()
}

/*
 * Extends Container with a way to get the Java class behind it.
 */
package unnamed

interface ClassContainer : Container {
    fun getContainerClass(): Class<*>
}

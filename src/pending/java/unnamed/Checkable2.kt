/*
 * A ValueDescriptor that also reports, through isReady(), whether it is ready.
 */
package unnamed

interface Checkable2 : ValueDescriptor {
    fun isReady(): Boolean
}

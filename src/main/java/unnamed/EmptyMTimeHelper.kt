/*
 * Declares a private open subclass of EmptyMarker3 that adds no members of its own.
 */
package unnamed

private open class EmptyMTimeHelper : EmptyMarker3()

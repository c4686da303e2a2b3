/*
 * Declares an open, internal class with no members that other classes can extend.
 */
package unnamed

internal open class EmptyMarker3

/*
 * Declares an empty internal class with no members and no behavior.
 */
package unnamed

internal class EmptyHolder

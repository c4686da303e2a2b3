/*
 * Declares a private open class with no members or state.
 */
package unnamed

private open class EmptyHolder

/*
 * Empty internal open class; declares no members and can be subclassed.
 */
package unnamed

internal open class Placeholder5

/*
 * A private, open subclass of BaseClass that adds no members of its own.
 */
package unnamed

private open class BaseClassImpl : BaseClass()

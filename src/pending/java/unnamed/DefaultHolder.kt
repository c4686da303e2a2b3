/*
 * Declares an open, module-internal subclass of za8 that adds no members.
 */
package unnamed

internal open class DefaultHolder : za8()

/*
 * Declares an Event subtype that adds no members of its own.
 */
package unnamed

class DefaultWrapper : Event()

/*
 * Signals an illegal state through a distinct subtype of IllegalStateException that carries a
 * message.
 */
package unnamed

class InvalidStateException(message: String) : IllegalStateException(message)

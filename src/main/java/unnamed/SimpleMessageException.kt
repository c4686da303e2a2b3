/*
 * An exception that carries only a message, passed to Exception.
 */
package unnamed

class SimpleMessageException(
    msg: String
) : Exception(msg)

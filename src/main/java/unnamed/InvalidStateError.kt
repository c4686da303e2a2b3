/*
 * IllegalStateException subtype carrying only a message, so existing IllegalStateException
 * handlers catch it.
 */
package unnamed

internal class InvalidStateError(msg: String): IllegalStateException(msg)

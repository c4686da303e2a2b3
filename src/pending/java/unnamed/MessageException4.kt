/*
 * Open BaseException subtype that carries only a message and can be subclassed.
 */
package unnamed

open class MessageException4(message: String) : BaseException(message)

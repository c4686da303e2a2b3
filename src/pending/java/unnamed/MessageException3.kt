/*
 * Internal exception that passes its message straight to MessageException4.
 */
package unnamed

internal class MessageException3(message: String) : MessageException4(message)

/*
 * Exception type built only from a message, handed to MessageException4.
 */
package unnamed

class MessageException2 : MessageException4 {

    constructor(message: String) : super(message = message)
}

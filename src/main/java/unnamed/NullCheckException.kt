/*
 * Defines an open NullPointerException subtype that can be built with or without a message.
 */
package unnamed

public open class NullCheckException : NullPointerException {
    public constructor() : super()
    public constructor(message: String?) : super(message)
}

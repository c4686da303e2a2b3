/*
 * IllegalArgumentException subtype with four constructors, each passing its arguments straight to
 * the matching superclass constructor.
 */
package unnamed

class ValidationException : IllegalArgumentException {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}

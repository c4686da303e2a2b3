/*
 * An unchecked exception offering RuntimeException's four constructor forms, so callers need not
 * declare it.
 */
package unnamed

class UncheckedAppException: RuntimeException {
    constructor(message: String): super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
    constructor() : super()

}

/*
 * Deprecated exception type whose only state is the message it passes to Exception.
 */
package unnamed

@Deprecated("Will be renamed in ApplicationAlreadyStartedException")
class AlreadyStartedException : Exception {
    constructor(
        msg: String
    ) : super(
        msg
    )
}

package unnamed

/**
 * An error indicating that an operation is not implemented.
 *
 * @param message The error message.
 */
class OperationNotImplementedError(message: String = "An operation is not implemented.") : Error(message)

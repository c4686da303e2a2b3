/*
 * Unchecked internal exception exposing the four RuntimeException constructors, each forwarding
 * message and/or cause.
 */
package unnamed

internal class InternalException : RuntimeException {
  constructor() : super()
  constructor(message: String) : super(message)
  constructor(message: String, cause: Throwable) : super(message, cause)
  constructor(cause: Throwable) : super(cause)
}

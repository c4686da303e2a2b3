/*
 * Declares a RuntimeException subclass whose four constructors pass message and cause straight to
 * the superclass.
 */
package unnamed

@PublishedApi
@SinceKotlin("1.4")
internal class PublishedRuntimeException : RuntimeException {
  constructor() : super()

  constructor(message: String?) : super(message)

  constructor(message: String?, cause: Throwable?) : super(message, cause)

  constructor(cause: Throwable?) : super(cause)
}

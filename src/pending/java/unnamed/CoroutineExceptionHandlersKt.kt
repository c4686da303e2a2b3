package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Passes [exception] to the exception handler found in [context]. Without such a handler the
 * global handler receives it; if the handler itself throws, the global handler receives both
 * exceptions combined.
 */
@InternalCoroutinesApi
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        // The return inside let runs only when a handler exists. Otherwise control falls through
        // to the global handler.
        context[ExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // Use suppressed exception mechanism to keep original exception and this exception
        handleUncaughtCoroutineException(context, combineExceptions(exception, t))
        return
    }
    // If a handler is not present in the context, fallback to the global handler
    handleUncaughtCoroutineException(context, exception)
}

/**
 * Combines two exceptions into a single one: if [originalException] is the same as
 * [thrownException], returns [originalException]; otherwise constructs a new exception whose cause
 * is [thrownException] and whose suppressed exception is [originalException].
 *
 * @param originalException original exception
 * @param thrownException new exception thrown from exception handler
 * @return combined exception
 */
public fun combineExceptions(
    originalException: Throwable,
    thrownException: Throwable
): Throwable {
    // A handler that rethrows the same exception gets it passed on unwrapped, not nested inside
    // itself.
    if (originalException === thrownException) return originalException
    val exception = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    // The new exception's cause is the handler's exception, and the original is kept as
    // suppressed.
    exception.addSuppressed(originalException)
    return exception
}

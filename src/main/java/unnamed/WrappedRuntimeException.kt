/*
 * A RuntimeException that always needs both a message and a cause.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
public class WrappedRuntimeException(message: String, cause: Throwable) : RuntimeException(message, cause)

/*
 * Closes a nullable resource after a block ends, so the block's own exception stays the primary
 * one.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin

@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // A failure from close is kept as suppressed.
            cause.addSuppressed(closeException)
        }
}

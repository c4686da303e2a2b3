/*
 * Rethrows a failed Result's CancellationException and otherwise returns the same Result
 * unchanged.
 */
package unnamed

import java.util.concurrent.CancellationException

internal inline fun <T> Result<T>.throwOnCancellation(): Result<T> {
    exceptionOrNull()?.let { e ->
        if (e is CancellationException) {
            throw e
        }
    }
    return this
}

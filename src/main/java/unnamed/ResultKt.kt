/*
 * These are extension shorthands that wrap a value or a throwable in Kotlin's Result.
 */
package unnamed

internal fun <T> T.toSuccess(): Result<T> = Result.success(this)

internal fun <T> Throwable.toFailure(): Result<T> = Result.failure(this)

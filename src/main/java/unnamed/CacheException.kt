/*
 * An unchecked exception that always carries both a message and a cause.
 */
package unnamed

class CacheException(message: String, cause: Throwable) : RuntimeException(message, cause)

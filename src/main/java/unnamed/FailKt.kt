/*
 * Throws IllegalStateException through error, for code paths that must never return.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

private val cache: ConcurrentHashMap<Function0<*>, Any> = ConcurrentHashMap()

fun fail(message: String = "should not be called"): Nothing {
    error(message)
}

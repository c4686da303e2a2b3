/*
 * Single-method source of the current time in milliseconds, supplied as a lambda.
 */
package unnamed

fun interface ClockSource {
    fun getTimeMillis(): Long
}

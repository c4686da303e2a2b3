/*
 * Returns the current wall-clock time in milliseconds since the Unix epoch.
 */
package unnamed

fun now(): Long {
    return System.currentTimeMillis()
}

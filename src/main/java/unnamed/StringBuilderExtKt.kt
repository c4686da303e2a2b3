/*
 * Appends each string in order and returns the same builder.
 */
package unnamed

fun StringBuilder.appendAll(vararg value: String): StringBuilder {
    value.forEach { v -> append(v) }
    return this
}

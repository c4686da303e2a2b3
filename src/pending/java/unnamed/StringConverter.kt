/*
 * Wraps a function that turns a T into a String as a Formatter2.
 */
package unnamed

internal class StringConverter<T>(private val string: (T) -> String) : Formatter2<T> {
}

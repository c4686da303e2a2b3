/*
 * Implements Formatter2 for any T and holds a single private String value.
 */
package unnamed

internal class StringValue<T>(private val value: String): Formatter2<T>

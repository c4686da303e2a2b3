/*
 * Wraps a caller-supplied function from T to String behind the ValueFormatter type.
 */
package unnamed

class ConvertingAdapter<T>(private val string: (T) -> String) : ValueFormatter<T>

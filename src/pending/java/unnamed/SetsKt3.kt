/*
 * Exposes a SetSource as a Set by wrapping it in ReadOnlySet.
 */
package unnamed

fun <T> SetSource<T>.asSet(): Set<T> = ReadOnlySet(this)

/*
 * Reads a semantics property and yields null instead of failing when the key is absent.
 */
package unnamed

fun <T : Any> SemanticsConfiguration.getOrNull(key: SemanticsPropertyKey<T>): T? {
    return getOrElseNullable(key) { null }
}

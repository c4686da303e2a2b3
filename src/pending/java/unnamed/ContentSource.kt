/*
 * Builds a ServiceOwner for this provider. It passes isCache as isRetry and wraps any tag in a
 * one-element set.
 */
package unnamed

internal fun ContentSourceProvider.create(
    isCache: Boolean = false,
    isSync: Boolean = false,
    tag: OwnerTag? = null
): ServiceOwner {
    return ServiceOwner(
        contentSource = this,
        isSync = isSync,
        isRetry = isCache,
        tag = tag?.let { setOf(it) }
    )
}

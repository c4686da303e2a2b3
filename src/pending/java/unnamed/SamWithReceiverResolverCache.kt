/*
 * Holds the resolver list and a cache from storageManager mapping lb0 to nullable rp6.
 */
package unnamed

import kotlin.collections.Iterable

class SamWithReceiverResolverCache(
        storageManager: StorageManager2,
        private val samWithReceiverResolvers: Iterable<Any>
) : SamResolverProvider {
    private val cache: s50<lb0, rp6?> = storageManager.createCache()
}

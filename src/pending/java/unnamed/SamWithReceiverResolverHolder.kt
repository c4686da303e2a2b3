/*
 * Keeps the given resolvers and a cache created by the given storage manager.
 */
package unnamed

import kotlin.collections.Iterable

class SamWithReceiverResolverHolder(
    storageManager: StorageManager2,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamWithReceiverResolverSource {
    private val cache: MemoizedFunction<LinkNode, fk8?> = storageManager.createCache()
}

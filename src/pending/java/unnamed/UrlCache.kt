/*
 * Deletes the given url key from UrlRegistry.items on request.
 */
package unnamed

object UrlCache {

    private var cache: CacheStore? = CacheStore()

    fun remove(url: String) {
        UrlRegistry.items.remove(url)
    }


}

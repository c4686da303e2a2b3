/*
 * Lists three cache modes; the companion holds a private default of HASH_MAP.
 */
package unnamed

enum class CacheStrategy {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;

    companion object {
        private val DEFAULT = HASH_MAP
    }
}

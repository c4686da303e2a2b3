/*
 * Enumerates four places data can be cached or fetched from.
 */
package unnamed

public enum class CacheLocation {
    MEMORY_CACHE, MEMORY, DISK, NETWORK
}

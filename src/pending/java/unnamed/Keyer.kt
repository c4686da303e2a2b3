package unnamed

/**
 * Maps data of type [T] to a cache key.
 */
fun interface Keyer<T : Any> {

    /**
     * Convert [data] to a cache key.
     *
     * @return The cache key, or null.
     */
    fun key(data: T, options: Options): String?
}

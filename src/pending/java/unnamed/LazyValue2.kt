package unnamed

/**
 * Lazily resolves to the given [valueProducer].
 *
 */
class LazyValue2<out T>(
    valueProducer: () -> T
) : MapConverter<T> {
    private val lazyValue by lazy(valueProducer)

    /**
     * map is ignored. valueProducer runs on the first convert, and every later call returns that
     * same value.
     */
    override fun convert(map: MapSource): T {
        return lazyValue
    }
}

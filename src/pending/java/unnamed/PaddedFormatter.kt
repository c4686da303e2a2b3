package unnamed

/**
 * Wraps [formatter] together with [padding].
 */
class PaddedFormatter<T>(private val formatter: ValueFormatter<in T>, private val padding: Int) :
    ValueFormatter<T>

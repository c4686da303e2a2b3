package unnamed

/**
 * A type-safe key/value store. Keys are bound to a particular value type.
 */
interface TypedStore {
    /**
     * T binds the value to the key's type, so mismatched values don't compile.
     */
    fun <T> put(key: TypedKey<T>, value: T)
}

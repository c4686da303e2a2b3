/*
 * Holds one late-assigned non-null value that only this class can set.
 */
package unnamed

internal class ValueHolder<T: Any> {
    /**
     * Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var value: T
        private set
}

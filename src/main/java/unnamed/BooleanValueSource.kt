/*
 * Supplies a value of type T when invoked and reports whether it is valid.
 */
package unnamed

internal interface BooleanValueSource<T> : () -> T {
    fun isValid(): Boolean
}

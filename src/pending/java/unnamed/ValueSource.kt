/*
 * Mutable value state that can also be viewed as a ConflictResolver of the same type.
 */
package unnamed

interface ValueSource<T> : MutableValueState<T> {



    fun asFlow(): ConflictResolver<T>
}

/*
 * A Supplier of T that adds no members of its own.
 */
package unnamed

interface TypedHolder2<T>: Supplier<T>

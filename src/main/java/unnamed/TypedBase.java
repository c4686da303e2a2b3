/*
 * Declares an empty abstract base class with two type parameters.
 */
package unnamed;

public abstract class TypedBase<T, B> {
}

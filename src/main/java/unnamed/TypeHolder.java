/*
 * Empty generic class carrying only its type parameter T, with no fields or methods.
 */
package unnamed;

public class TypeHolder<T> {
}

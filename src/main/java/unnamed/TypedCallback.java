/*
 * Single-method generic callback that receives one value of type T.
 */
package unnamed;

public interface TypedCallback<T> {
    void accept(T t);
}

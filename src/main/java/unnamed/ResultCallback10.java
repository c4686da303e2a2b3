/*
 * Generic callback that passes one result of type T to onResult.
 */
package unnamed;

public interface ResultCallback10<T> {

    void onResult(T result);
}

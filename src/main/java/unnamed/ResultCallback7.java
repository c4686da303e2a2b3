/*
 * Single-method callback that delivers one result of type S.
 */
package unnamed;

public interface ResultCallback7<S> {
    void onResult(S t);
}

/*
 * Declares no methods and only carries a type parameter T.
 */
package unnamed;

public interface TypedMarker<T> {

}

/*
 * Declares no methods; T and R are not used inside it.
 */
package unnamed;

public interface ValueMapper<T,R> {
}

/*
 * Generic supplier contract: each call to create returns a value of type T.
 */
package unnamed;

public interface Factory<T> {
   T create();
}

/*
 * Generic factory whose create method supplies a value of type T.
 */
package unnamed;

public interface Factory4<T> {
    T create();
}

/*
 * Declares one generic factory method returning an instance typed by the given Class.
 */
package unnamed;

public interface ClassFactory {
    <T> T create(Class<T> clazz);
}

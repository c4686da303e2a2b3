/*
 * Callback receiving either a typed element with a prefix or a string key-value pair.
 */
package unnamed;

public interface TypedJsonCallback<T> {
    void write(T elem, String prefix);
    void writeString(String key, String value);
}

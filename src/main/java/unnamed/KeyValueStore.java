/*
 * A string store contract with get (taking a fallback default), put, and remove (returning a
 * String).
 */
package unnamed;

public interface KeyValueStore {
    String get(String key, String defaultValue);

    void put(String key, String value);

    String remove(String key);
}

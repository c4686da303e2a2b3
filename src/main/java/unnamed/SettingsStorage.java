/*
 * Declares a string key-value store with lookup, presence check, write and apply.
 */
package unnamed;

public interface SettingsStorage {
    void apply();

    boolean contains(String key);

    String getString(String key);

    void putString(String key, String value);
}

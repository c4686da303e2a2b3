/*
 * Mutable holder for a key string and a value string.
 */
package unnamed;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

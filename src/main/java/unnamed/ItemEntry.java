/*
 * Mutable holder pairing a key and value string with an integer width and height.
 */
package unnamed;

public class ItemEntry {
    public int height;
    public String key;
    public String value;
    public int width;
}
